/*
 * Keeps a board reference; each construction replaces the shared three-slot particle array.
 */
package com.game.JewelsStar2.board;

public class ParticlePool {
	Board2 board;
	static Particle[] particles;

	public ParticlePool(Board2 board) {
		this.board = board;
		particles = new Particle[3];
	}
}
