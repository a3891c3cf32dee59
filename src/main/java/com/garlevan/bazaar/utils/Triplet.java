package com.garlevan.bazaar.utils;

/**
 * Three values kept together, such as an entity and the point it moves to.
 */
public class Triplet<A, B, C> {
	/**
	 * No equals or hashCode, so two triplets holding the same values are different keys.
	 */
	private A first;
	private B second;
	private C third;

	public Triplet(A first, B second, C third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	public A getFirst() {
		return first;
	}

	public B getSecond() {
		return second;
	}

	public C getThird() {
		return third;
	}
}
