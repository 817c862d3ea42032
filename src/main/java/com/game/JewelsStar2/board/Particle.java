/*
 * Declares an empty particle type with no fields or behaviour.
 */
package com.game.JewelsStar2.board;

public class Particle {
}
