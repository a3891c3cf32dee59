package com.garlevan.bazaar.utils;

import com.garlevan.bazaar.entities.Movable;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves entities in a straight line from where they stand to their targets, one step a frame.
 */
public class Animator {

	public static void animate(Movable entity, int x, int y, int moves, AnimableView view) {
		List<Triplet<Movable, Integer, Integer>> entities = new ArrayList<Triplet<Movable, Integer, Integer>>();
		entities.add(new Triplet<Movable, Integer, Integer>(entity, x, y));
		animate(entities, moves, view);
	}

	/**
	 * Each triplet is an entity and its target point, reached in the given number of steps. The
	 * entity's animation count is reset first and counts the steps.
	 */
	public static void animate(List<Triplet<Movable, Integer, Integer>> entities, int moves, AnimableView view) {
		// Starts are read before any move, so every step is worked from the original place and
		// rounding never adds up.
		int[] start_x = new int[entities.size()];
		int[] start_y = new int[entities.size()];
		for (int i = 0; i < entities.size(); i++) {
			Movable entity = entities.get(i).getFirst();
			start_x[i] = entity.getPosition_x();
			start_y[i] = entity.getPosition_y();
			entity.resetAnimation();
		}
		for (int step = 1; step <= moves; step++) {
			for (int i = 0; i < entities.size(); i++) {
				Triplet<Movable, Integer, Integer> triplet = entities.get(i);
				Movable entity = triplet.getFirst();
				// Multiplying before dividing keeps integer steps even: from 0 to 100 in 12 moves,
				// step 6 gives 600 / 12 = 50 and step 12 lands exactly on 100. With moves of 0 or
				// less the loop never runs.
				entity.setPosition_x(start_x[i] + (triplet.getSecond() - start_x[i]) * step / moves);
				entity.setPosition_y(start_y[i] + (triplet.getThird() - start_y[i]) * step / moves);
				entity.incrementAnimation();
			}
			// One frame per step for all entities, so they move together.
			view.refreshCanvas();
		}
	}
}
