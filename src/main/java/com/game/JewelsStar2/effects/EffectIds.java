/*
 * Holds the static int arrays that EffectSpawner hands to state.setActions when it programs a
 * spawned effect slot. Each row starts with a small leading value followed by a list of ids, and
 * -1 stands in some id positions. Tables are arrays of these rows. Many tables repeat one row
 * array in every position, and a few borrow another group's row. EffectSpawner picks one table for
 * each record kind it handles.
 */
package com.game.JewelsStar2.effects;

/**
 * Frame tables handed to state.setActions by EffectSpawner. Rows are shared array references, so
 * changing an element of one array changes every row and every table that points to it. Declaring
 * these public arrays final does not stop that.
 */
public class EffectIds
{
	// ---- Flash ----
	public static final int[] flashIds    = { 2, 23 };
	/**
	 * The ids in the seven Frames arrays form one unbroken run, 14 per group: flash 37–50, glow
	 * 51–64, pulse 65–78, ring 79–92, spiral 93–106, wave 107–120 and spark 121–134.
	 */
	public static final int[] flashFrames = { 3, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50 };
	/**
	 * All seven eight-row tables for flash through spark share one layout: index 6 is the Frames
	 * array, and every other index is the same Ids array.
	 */
	public static final int[][] flashTable = {
			flashIds, flashIds, flashIds, flashIds, flashIds,
			flashIds, flashFrames, flashIds
	};

	// ---- Glow ----
	public static final int[] glowIds    = { 2, 24 };
	public static final int[] glowFrames = { 3, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64 };
	public static final int[][] glowTable = {
			glowIds, glowIds, glowIds, glowIds, glowIds,
			glowIds, glowFrames, glowIds
	};

	// ---- Pulse ----
	public static final int[] pulseIds    = { 2, 25 };
	public static final int[] pulseFrames = { 3, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78 };
	public static final int[][] pulseTable = {
			pulseIds, pulseIds, pulseIds, pulseIds, pulseIds,
			pulseIds, pulseFrames, pulseIds
	};

	// ---- Ring ----
	public static final int[] ringIds    = { 2, 26 };
	public static final int[] ringFrames = { 3, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92 };
	public static final int[][] ringTable = {
			ringIds, ringIds, ringIds, ringIds, ringIds,
			ringIds, ringFrames, ringIds
	};

	// ---- Spiral ----
	public static final int[] spiralIds    = { 2, 27 };
	public static final int[] spiralFrames = { 3, 93, 94, 95, 96, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106 };
	public static final int[][] spiralTable = {
			spiralIds, spiralIds, spiralIds, spiralIds, spiralIds,
			spiralIds, spiralFrames, spiralIds
	};

	// ---- Wave ----
	public static final int[] waveIds    = { 2, 28 };
	public static final int[] waveFrames = { 3, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120 };
	public static final int[][] waveTable = {
			waveIds, waveIds, waveIds, waveIds, waveIds,
			waveIds, waveFrames, waveIds
	};

	// ---- Spark ----
	public static final int[] sparkIds    = { 2, 29 };
	public static final int[] sparkFrames = { 3, 121, 122, 123, 124, 125, 126, 127, 128, 129, 130, 131, 132, 133, 134 };
	public static final int[][] sparkTable = {
			sparkIds, sparkIds, sparkIds, sparkIds, sparkIds,
			sparkIds, sparkFrames, sparkIds
	};

	// ---- Bubble ----
	public static final int[] bubbleIds = { 4, 30, 31, 32, 33, 34, 35, 36 };
	/**
	 * Row 6 here is glowFrames, and trailTable does the same, so editing glowFrames changes
	 * glowTable, bubbleTable and trailTable together.
	 */
	public static final int[][] bubbleTable = {
			bubbleIds, bubbleIds, bubbleIds, bubbleIds, bubbleIds,
			bubbleIds, glowFrames, bubbleIds
	};

	// ---- Trail ----
	public static final int[] trailIds = { 2, 702 };
	public static final int[][] trailTable = {
			trailIds, trailIds, trailIds, trailIds, trailIds,
			trailIds, glowFrames, trailIds
	};

	// ---- Arrow ----
	public static final int[] arrowNone = { 1, -1 };
	public static final int[] arrowIdsA = { 1, 198 };
	public static final int[] arrowIdsB = { 1, 197 };
	public static final int[] arrowIdsC = { 1, 196 };
	public static final int[] arrowIdsD = { 1, 195 };
	/**
	 * Row 0 holds only -1. The ids in rows 1 to 4 fall from 198 to 195 as the index rises, which
	 * continues just past the last blast id of 194.
	 */
	public static final int[][] arrowTable = {
			arrowNone, arrowIdsA, arrowIdsB, arrowIdsC, arrowIdsD
	};

	// ---- Star orbit ----
	public static final int[] starFramesA = { 4, 275, 276, 277, 278 };
	public static final int[] starFramesB = { 4, 311, 312, 313, 314 };

	// ---- Blast ----
	public static final int[] blastIdsA = { 6, 135, 136, 137, 138, 139, 140, 141, 142, 143, 144 };
	public static final int[] blastIdsB = { 6, 145, 146, 147, 148, 149, 150, 151, 152, 153, 154 };
	public static final int[] blastIdsC = { 6, 155, 156, 157, 158, 159, 160, 161, 162, 163, 164 };
	public static final int[] blastIdsD = { 6, 165, 166, 167, 168, 169, 170, 171, 172, 173, 174 };
	public static final int[] blastIdsE = { 6, 175, 176, 177, 178, 179, 180, 181, 182, 183, 184 };
	public static final int[] blastIdsF = { 6, 185, 186, 187, 188, 189, 190, 191, 192, 193, 194 };
	public static final int[] blastIdsG = { 6, 682, 683, 684, 685, 686, 687, 688, 689, 690, 691, 692, 693 };
	/**
	 * Blast arrays A to F each hold ten ids, running in order from 135 to 194. G holds twelve ids
	 * and H holds fifteen, and H has a different leading value.
	 */
	public static final int[] blastIdsH = { 4, 703, 704, 705, 706, 707, 708, 709, 710, 711, 712, 713, 714, 715, 716, 717 };

	// ---- Chain A (kind 1) ----
	public static final int[] chainIdsA = { 1, 545, 545 };
	/**
	 * EffectSpawner uses this table for kind 1. Both rows are the same array.
	 */
	public static final int[][] chainTableA = { chainIdsA, chainIdsA };

	// ---- Chain B (kind 2) ----
	public static final int[] chainIdsB = { 8, 408, 408, 408, 408, 408, 408, 408, 408 };
	public static final int[][] chainTableB = { chainIdsB, chainIdsB };

	// ---- Chain C + D (kinds 3, 4) ----
	public static final int[] chainNone  = { 1, -1 };
	/**
	 * EffectSpawner uses this table for kind 3. Both rows are chainNone, so each row's only id is
	 * -1.
	 */
	public static final int[][] chainTableC = { chainNone, chainNone };
	public static final int[] chainIdsC  = { 3, 259, 260, 261, 262, 263, 264, 265, 266, 267, 268, 269, 270, 271, 272, 273, 274 };
	public static final int[][] chainTableD = { chainIdsC, chainIdsC };

	// ---- Debris A (kind 5) ----
	public static final int[] debrisIds = { 4, -1, -1, -1, -1, -1, -1 };
	/**
	 * debrisIds and debrisNone hold equal values but are separate arrays. Changing one leaves the
	 * other table as it is.
	 */
	public static final int[][] debrisTable = {
			debrisIds, debrisIds
	};

	// ---- Debris B (kind 6) ----
	public static final int[] debrisNone = { 4, -1, -1, -1, -1, -1, -1 };
	public static final int[][] debrisTableB = {
			debrisNone, debrisNone
	};

	// ---- Smoke (kind 7) ----
	public static final int[] smokeIds = { 4, 355, 356, 357, 358, 359, 360, 361, 362, 363, 364, 365, 366, 367, 368 };
	public static final int[][] smokeTable = { smokeIds };

	// ---- Puffs (kind 8) ----
	public static final int[] puffIds = { 4, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
	/**
	 * EffectSpawner uses this table for kind 8. All three rows are puffIds, whose ten ids are all
	 * -1.
	 */
	public static final int[][] puffTable = {
			puffIds, puffIds, puffIds
	};

	// ---- Flare (kind 9) ----
	public static final int[] flareIds = { 2, 377, 378, 379, 380 };
	public static final int[][] flareTable = {
			flareIds, flareIds
	};

	// ---- Echo (kind 10) ----
	public static final int[] echoIds = { 3, 369, 370, 371, 372, 373, 374, 375, 376 };
	public static final int[][] echoTable = { echoIds };

	// ---- Marker (kind 11) ----
	public static final int[] markerNone   = { 3, -1 };
	public static final int[] markerIds    = { 3, -1, 587, 588, 589, 590, 591, 592, 593, 594, 595, 596, 597, 598, 599 };
	public static final int[] markerNone2  = { 3, -1 };
	/**
	 * markerNone and markerNone2 are equal but separate arrays. The middle row has -1 as its first
	 * id, followed by 587 to 599.
	 */
	public static final int[][] markerTable = { markerNone, markerIds, markerNone2 };

	// ---- Score pop (kind 17) ----
	public static final int[] scoreIds = { 3, 205 };
	public static final int[][] scoreTable = { scoreIds };

	// ---- Coin spark (kind 31) ----
	public static final int[] coinIds = { 1, 473 };
	/**
	 * EffectSpawner uses this table for kind 31. All four rows are coinIds.
	 */
	public static final int[][] coinTable = {
			coinIds, coinIds, coinIds, coinIds
	};

	// ---- Shard (kind 51) ----
	public static final int[] shardIds = { 3, 480, 479, 478, 477 };
	/**
	 * The ids run downward from 480 to 477. EffectSpawner sets a shard's frame to the record's row
	 * for the first shard and to 0 for the second.
	 */
	public static final int[][] shardTable = { shardIds };

	// ---- Dust (kind 52) ----
	public static final int[] dustIds = { 3, 481, 482, 483, 484, 485, 486, 487 };
	public static final int[][] dustTable = { dustIds };

	// ---- Combo (kind 53) ----
	public static final int[] comboIds = { 4, 500, 496, 497, 498, 499, 501, 502, 503, 504, 505 };
	/**
	 * The ids are not in numeric order: 500 comes first, then 496–499, then 501–505.
	 */
	public static final int[][] comboTable = { comboIds };

	// ---- Hint plate (kind 54) ----
	public static final int[] hintIds = { 4, 491, 492, 493, 494, 495 };
	/**
	 * hintIds lists five ids after its leading value. EffectSpawner gives each hint plate a frame
	 * from random(5).
	 */
	public static final int[][] hintTable = { hintIds };

	// ---- Spark burst (kind 55) ----
	public static final int[] sparkBurstIds = { 3, 509, 510, 511, 512, 513, 514, 515, 516, 517, 518, 519, 520 };
	public static final int[][] sparkBurstTable = { sparkBurstIds };

	// ---- Fade (kind 56) ----
	public static final int[] fadeIds = { 3, 525, 526, 527, 528, 529, 530, 531, 532, 533, 534 };
	public static final int[][] fadeTable = { fadeIds };

	// ---- Light plate (kind 57) ----
	public static final int[] lightIds = { 6, 521, 522, 523, 524 };
	/**
	 * lightIds lists four ids after its leading value. EffectSpawner gives each light plate a
	 * frame from random(4).
	 */
	public static final int[][] lightTable = { lightIds };

	// ---- Bonus A (kind 22) ----
	public static final int[] bonusIdsA = { 1, 702, 702 };
	public static final int[][] bonusTableA = { bonusIdsA, bonusIdsA };

	// ---- Bonus B (kind 23) ----
	public static final int[] bonusIdsB = { 16, 702, 702 };
	/**
	 * bonusIdsA and bonusIdsB carry the same two ids, 702 and 702, and differ only in their
	 * leading value, 1 against 16. trailIds also uses 702.
	 */
	public static final int[][] bonusTableB = { bonusIdsB, bonusIdsB };

	// ---- Bonus C (kind 24) ----
	public static final int[] bonusIdsC = { 3, -1 };
	/**
	 * EffectSpawner uses this table for kind 24, only while GameState.state is 5. All three rows
	 * are bonusIdsC, whose only id is -1.
	 */
	public static final int[][] bonusTableC = {
			bonusIdsC, bonusIdsC, bonusIdsC
	};
}
