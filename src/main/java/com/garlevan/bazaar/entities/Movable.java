package com.garlevan.bazaar.entities;

/**
 * Something drawn at a position that can be moved and stepped through an animation frame count.
 */
public interface Movable {

	/**
	 * @return the position_x
	 */
	public int getPosition_x();

	/**
	 * @return the position_y
	 */
	public int getPosition_y();

	/**
	 * Advances the animation counter by one frame; resetAnimation sets it back to zero.
	 */
	public void incrementAnimation();

	public void resetAnimation();

	public int getAnimation();

	/**
	 * @param position_x
	 *            the position_x to set
	 */
	public void setPosition_x(int position_x);

	/**
	 * @param position_y
	 *            the position_y to set
	 */
	public void setPosition_y(int position_y);

}
