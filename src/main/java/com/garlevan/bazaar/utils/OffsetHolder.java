package com.garlevan.bazaar.utils;

/**
 * The board's layout in pixels, worked out from its width and height. Places are given in units
 * of a board 320 wide and 480 high and scaled to fit: the robot's hand and stats at the top, the
 * user's at the bottom, the center pile in the middle and the trump stack at its left.
 */
public class OffsetHolder {
	/** Steps of one card move; even, since the card flip turns at half of them. */
	public int moves = 12;
	public float scale;
	public int cardWidth, cardHeight;
	public int played_x, played_y;
	public int player_card_x, player_card_y;
	public int robot_card_x, robot_card_y;
	public int trump_x, trump_y;
	public int magic_card_x, magic_card_y, magic_card_width, magic_card_height, magic_text_offset_x;
	public int total_robot_y, total_player_y, total_offset, stats_offset_x;
	public int instruction_y, robot_instruction_y;
	public int text_jack_x, text_jack_y, text_queen_x, text_queen_y;
	public int text_king_x, text_king_y, text_ace_x, text_ace_y;

	public OffsetHolder(int width, int height) {
		// The smaller ratio keeps the whole board on screen: 640 x 1280 gives min(2.0, 2.67) =
		// 2.0, leaving spare height.
		scale = Math.min(width / 320F, height / 480F);
		cardWidth = units(50);
		cardHeight = units(70);

		// the robot's hand fans down-right from the top left corner
		robot_card_x = units(10);
		robot_card_y = units(10);
		// the user's hand fans down-left, at most 18 units, so it ends at the same left margin
		player_card_x = units(28);
		// Measured from the real bottom, so any spare height falls above the user's hand.
		player_card_y = height - cardHeight - units(28);

		// Centered on the real screen, not in board units.
		played_x = (width - cardWidth) / 2;
		played_y = (height - cardHeight) / 2;
		trump_x = units(10);
		trump_y = played_y - units(40);
		magic_card_x = played_x;
		magic_card_y = played_y;
		magic_card_width = cardWidth / 2;
		magic_card_height = cardHeight / 2;
		magic_text_offset_x = units(90);

		stats_offset_x = units(190);
		total_offset = units(4);
		total_robot_y = units(20);
		total_player_y = player_card_y + units(10);
		instruction_y = player_card_y - units(12);
		robot_instruction_y = robot_card_y + cardHeight + units(40);

		// the buy buttons stand in a row right of the user's hand, each count below its button
		text_jack_x = units(110);
		text_queen_x = units(162);
		text_king_x = units(214);
		text_ace_x = units(266);
		text_jack_y = text_queen_y = text_king_y = text_ace_y = player_card_y + cardHeight + units(12);
	}

	private int units(float units) {
		// Truncates: 50 units is 75 px at scale 1.5 and 66 px at scale 1.33.
		return (int) (units * scale);
	}
}
