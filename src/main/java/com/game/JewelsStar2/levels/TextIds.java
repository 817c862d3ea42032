/*
 * Static tables of integer ids, most of them runs of ten consecutive values, plus a set of buffers
 * that all share one scratch array.
 */
package com.game.JewelsStar2.levels;

public class TextIds {
	/**
	 * Runs from 2 to 17 and then jumps to 19, leaving out 18, for seventeen entries in all.
	 */
	public static final int[] spriteIds = { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12,
			13, 14, 15, 16, 17, 19 };

	/**
	 * Eleven consecutive ids, from 206 to 216, one more than the ten-entry runs below.
	 */
	public static final int[] panelDigits = { 206, 207, 208, 209, 210, 211, 212,
			213, 214, 215,216 };

	public static final int[] resultTotalDigits = { 565, 566, 567, 568, 569, 570, 571,
			572, 573, 574 };

	public static final int[] resultDigits = { 575, 576, 577, 578, 579, 580, 581,
			582, 583, 584 };

	/**
	 * Shares 566 to 574 with resultTotalDigits and 575 to 576 with resultDigits.
	 */
	public static final int[] menuIds = { 566, 567, 568, 569, 570, 571, 572,
			573, 574, 575, 576 };

	public static final int[] levelDigits = { 409, 410, 411, 412, 413, 414, 415,
			416, 417, 418 };

	/**
	 * Eight rows of ten consecutive ids. The last two rows are identical, both 660 to 669.
	 */
	public static final int[][] scoreDigits = {
			{ 600, 601, 602, 603, 604, 605, 606, 607, 608, 609 },
			{ 610, 611, 612, 613, 614, 615, 616, 617, 618, 619 },
			{ 620, 621, 622, 623, 624, 625, 626, 627, 628, 629 },
			{ 630, 631, 632, 633, 634, 635, 636, 637, 638, 639 },
			{ 640, 641, 642, 643, 644, 645, 646, 647, 648, 649 },
			{ 650, 651, 652, 653, 654, 655, 656, 657, 658, 659 },
			{ 660, 661, 662, 663, 664, 665, 666, 667, 668, 669 },
			{ 660, 661, 662, 663, 664, 665, 666, 667, 668, 669 } };

	public static final int[] comboDigits = { 223, 224, 225, 226, 227, 228, 229,
			230, 231, 232 };
	
	public static final int[] fontIds = { 233, 234, 235, 236, 237, 238, 239,
		240, 241, 242 };

	/**
	 * Private and shared: all six entries of buffers refer to this one 60-int array, so a write
	 * through any of them shows through all the others.
	 */
	private static final int[] scratch = new int[60];

	public static final int[][] buffers = { scratch, scratch, scratch, scratch,
			scratch, scratch };
}
