package com.game.JewelsStar2.effects;

import com.game.JewelsStar2.board.Board2;
import com.game.JewelsStar2.board.GameTimer;
import com.game.JewelsStar2.board.ScoreScreen;
import com.game.JewelsStar2.board.Spawner;
import com.game.JewelsStar2.core.GameUtil;
import com.game.JewelsStar2.core.RatePrompt;
import com.game.JewelsStar2.core.Sound;
import com.game.JewelsStar2.levels.GameState;
import com.game.JewelsStar2.levels.TextIds;
import com.rabbit.gbd.c_2;

/**
 * Owns a fixed pool of 120 effect slots. Each update runs every live effect by type, then frees it
 * or draws it. The 120 here must match the loop bounds in updateAll, spawn and clearAll.
 */
public class EffectManager
{
	/** Main list of active effect slots (120 total). */
	Effect[]			m_effects;
	/** Internal iteration index for the update and spawn loops. */
	private int			m_index;
	/** Set to 720; not read anywhere in this class. */
	private final float	m_height	= 720.0F;
	EffectSpawner		m_spawner;
	
	/**
	 * Frame ids drawn by the column effect (type 5), 4 variants.
	 * Each row has 8 frames.
	 */
	public static final int[][] columnFrames =
	{
		{ 279, 283, 287, 291, 295, 299, 303, 307 },
		{ 280, 284, 288, 292, 296, 300, 304, 308 },
		{ 281, 285, 289, 293, 297, 301, 305, 309 },
		{ 282, 286, 290, 294, 298, 302, 306, 310 }
	};
	
	/**
	 * Frame ids drawn by the row effect (type 6), 4 variants.
	 * Each row has 10 frames.
	 */
	public static final int[][] rowFrames =
	{
		{ 315, 316, 317, 318, 319, 320, 321, 322, 323, 324 },
		{ 325, 326, 327, 328, 329, 330, 331, 332, 333, 334 },
		{ 335, 336, 337, 338, 339, 340, 341, 342, 343, 344 },
		{ 345, 346, 347, 348, 349, 350, 351, 352, 353, 354 }
	};
	
	/**
	 * These four tables have five entries each, so an index shared across them is only valid from
	 * 0 to 4.
	 */
	public static final float[]	riseXSpeeds	= { 1.0F, 1.2F, 1.4F, 1.6F, 1.8F };
	public static final float[]	riseYSpeeds	= { -4.5F, -4.75F, -5.0F, -5.25F, -5.5F };
	public static final float[]	riseGravities	= { 0.15F, 0.2F, 0.25F, 0.3F, 0.35F };
	public static final float[]	riseSpins	= { 5.0F, 6.0F, 7.0F, 8.0F, 9.0F };
	
	/**
	 * Scale-in/scale-out effect (type 1).
	 * Spins the sprite, scales it up to the effect value, then back down to zero.
	 */
	private void updateGrowShrink(Effect effect)
	{
		// The spin runs in both sequences. scaleY copies scaleX at the end, so the sprite always
		// scales evenly.
		effect.state.rotation += GameUtil.scaleInt(8);
		
		switch (effect.state.action)
		{
			case 0:
				effect.state.scaleX += GameUtil.scaleByFrame(0.01F);
				// The sprite grows until it reaches the target scale held in effect.value, then
				// shrinks back to zero.
				if (effect.state.scaleX >= effect.value)
				{
					effect.state.setAction(1);
				}
				break;
			
			case 1:
				effect.state.scaleX -= GameUtil.scaleByFrame(0.01F);
				if (effect.state.scaleX <= 0.0F)
				{
					effect.state.scaleX = 0.0F;
					effect.finished = true;
				}
				break;
		}
		
		effect.state.scaleY = effect.state.scaleX;
	}
	
	/**
	 * Checks if the given effect type counts as a "heavy" effect.
	 * Heavy effects are capped at 90 slots instead of the full 120.
	 * 
	 * @param type
	 *            The effect type to check.
	 * @return true if the type is considered heavy; false otherwise.
	 */
	private boolean isHeavyType(int type)
	{
		// This list must match the cap in spawn. A type listed here can only use slots 0–89, which
		// leaves slots 90–119 free for the other types.
		switch (type)
		{
			default:
				return false;
			
			case 3: // updateRising
			case 4: // followParent
			case 6: // drawRow
			case 8: // drawFloater
			case 10: // endWhenComplete
			case 18: // updateDropping
			case 19: // endWhenSpent
			case 51: // updateTrailA
			case 52: // endWhenStopped
			case 53: // endWhenEnded
			case 54: // updateTrailB
			case 55: // endWhenSettled
			case 56: // endWhenOver
			case 57: // updateTrailC
				return true;
		}
	}
	
	/**
	 * Level number display effect (type 2).
	 * Slides in, waits for the animation to finish, then slides back out
	 * and switches to screen 5.
	 */
	private void drawLevelNumber(Effect effect)
	{
		switch (effect.state.action)
		{
			case 0:
				// The sprite slides until x is clamped at 190. It only leaves once the
				// animation reports finished, so a short animation can start the exit before the
				// slide ends.
				effect.state.x += GameUtil.scaleInt(18);
				if (effect.state.x > 190.0F)
				{
					effect.state.x = 190.0F;
				}
				if (effect.state.finished)
				{
					effect.state.setAction(1);
				}
				break;
			
			case 1:
				effect.state.x -= GameUtil.scaleInt(18);
				if (effect.state.x < -80.0F)
				{
					// The screen switch happens once, because the effect is freed in the same
					// update.
					GameUtil.setNextState(5);
					effect.finished = true;
				}
				break;
		}
		
		// Only two digits are drawn. For example, levelIndex 11 gives level 12, so tens is 1 and
		// ones is 2. Level 123 would show "23".
		int level = GameState.levelIndex + 1;
		int tens = (level / 10) % 10;
		int ones = level % 10;
		if (level < 10)
		{
			tens = 0;
		}
		
		// Digits are mirrored about x 480. With x at 190, they land at x 290 and x 330.
		c_2.f.a(TextIds.levelDigits[tens], 480.0F - effect.state.x + 0.0F, effect.state.y, effect.state.layer);
		c_2.f.a(TextIds.levelDigits[ones], 480.0F - effect.state.x + 40.0F, effect.state.y, effect.state.layer);
	}
	
	/**
	 * Main update loop. Iterates through all active effect slots and
	 * dispatches each to the appropriate update/draw method by type.
	 * Skips processing while the game mode is 6.
	 */
	private void updateAll()
	{
		// In mode 6 nothing is advanced or drawn, so every effect freezes and is hidden until the
		// mode changes.
		if (GameState.state == 6)
		{
			return;
		}
		
		for (this.m_index = 0; this.m_index < 120; this.m_index++)
		{
			// Slots are visited in index order. spawn takes the lowest free slot, so effects
			// spawned earlier in the frame are also processed in this same pass.
			if (m_effects[m_index] != null)
			{
				// Advance the effect's animation
				m_effects[m_index].state.update();
				
				// Dispatch to the behavior for this effect type
				switch (m_effects[m_index].type)
				{
					case 1:
						updateGrowShrink(m_effects[m_index]);
						break;
					
					case 2:
						drawLevelNumber(m_effects[m_index]);
						break;
					
					case 3:
						updateRising(m_effects[m_index]);
						break;
					
					case 4:
						followParent(m_effects[m_index]);
						break;
					
					case 5:
						drawColumn(m_effects[m_index]);
						break;
					
					case 6:
						drawRow(m_effects[m_index]);
						break;
					
					case 7:
						endWhenDone(m_effects[m_index]);
						break;
					
					case 8:
						drawFloater(m_effects[m_index]);
						break;
					
					case 9:
						endWhenFinished(m_effects[m_index]);
						break;
					
					case 10:
						endWhenComplete(m_effects[m_index]);
						break;
					
					case 11:
						drawPulse(m_effects[m_index]);
						break;
					
					case 12:
						updateSpinPop(m_effects[m_index]);
						break;
					
					case 17:
						updateFalling(m_effects[m_index]);
						break;
					
					case 18:
						updateDropping(m_effects[m_index]);
						break;
					
					case 19:
						endWhenSpent(m_effects[m_index]);
						break;
					
					case 22:
						updateMoveToCell(m_effects[m_index]);
						break;
					
					case 23:
						updateDriftToCenter(m_effects[m_index]);
						break;
					
					case 24:
						drawComboBonus(m_effects[m_index]);
						break;
					
					case 31:
						updateNoMovesBanner(m_effects[m_index]);
						break;
					
					case 51:
						updateTrailA(m_effects[m_index]);
						break;
					
					case 52:
						endWhenStopped(m_effects[m_index]);
						break;
					
					case 53:
						endWhenEnded(m_effects[m_index]);
						break;
					
					case 54:
						updateTrailB(m_effects[m_index]);
						break;
					
					case 55:
						endWhenSettled(m_effects[m_index]);
						break;
					
					case 56:
						endWhenOver(m_effects[m_index]);
						break;
					
					case 57:
						updateTrailC(m_effects[m_index]);
						break;
					
					// Unknown type — mark as finished to free the slot
					default:
						// Types without a case are freed on their first update without ever being
						// drawn. This includes the default type of -1 set in Effect.
						m_effects[m_index].finished = true;
						break;
				}
				
				// Remove finished effects and free the slot
				if (m_effects[m_index].finished)
				{
					// A finished effect is freed before drawing, so the update that finishes it
					// shows nothing.
					m_effects[m_index] = null;
				}
				else
				{
					m_effects[m_index].state.draw();
				}
			}
		}
	}
	
	// =========================================================================
	// Effect behaviors — each handles rendering and movement for one effect type
	// =========================================================================
	
	/**
	 * Spinning effect (type 3).
	 * Uses the effect's frame, rotates by the effect value and ends
	 * once it passes below y 850.
	 */
	private void updateRising(Effect effect)
	{
		effect.state.frameId = effect.frame;
		// The spin is scaled per frame here. The trail types instead add effect.value as a raw
		// step on every update.
		effect.state.rotation += GameUtil.scaleByFrame(effect.value);
		
		if (effect.state.y > 850.0F)
		{
			effect.finished = true;
		}
	}
	
	/**
	 * Follow-parent effect (type 4).
	 * Tracks the position of a parent gem sprite each frame.
	 */
	private void followParent(Effect effect)
	{
		// When there is no gem, the effect keeps its last position and still ends with its
		// animation.
		if (effect.gem != null)
		{
			effect.state.x = effect.gem.sprite.x;
			effect.state.y = effect.gem.sprite.y;
		}
		
		if (effect.state.finished)
		{
			effect.finished = true;
		}
	}
	
	/**
	 * Column-clear effect (type 5).
	 * Draws a vertical strip of frames from frame index to the phase
	 * index at a fixed X. The variant is chosen from the animation frame index.
	 */
	private void drawColumn(Effect effect)
	{
		// The variant follows the animation frame index, so the strip cycles through the four rows
		// as it animates.
		GameUtil.markDirty();
		
		// Iterate through the frames from the current animation frame to the total phase
		int variant = effect.state.frameIndex % 4;
		// The range from frame to phase is inclusive. Both must lie within 0–7, the columns of
		// columnFrames.
		for (int i = effect.frame; i <= effect.phase; i++)
		{
			c_2.f.a(columnFrames[variant][i], 234.0F, effect.state.y, effect.state.layer);
		}
		
		if (effect.state.finished)
		{
			effect.finished = true;
		}
	}
	
	/**
	 * Row-clear effect (type 6).
	 * Draws a horizontal strip of frames from frame index to the phase
	 * index at a fixed Y. The variant is chosen from the animation frame index.
	 */
	private void drawRow(Effect effect)
	{
		GameUtil.markDirty();
		
		// Iterate through the frames from the current animation frame to the total phase
		int variant = effect.state.frameIndex % 4;
		// The range from frame to phase is inclusive. Both must lie within 0–9, the columns of
		// rowFrames.
		for (int i = effect.frame; i <= effect.phase; i++)
		{
			c_2.f.a(rowFrames[variant][i], effect.state.x, 365.0F, effect.state.layer);
		}
		
		if (effect.state.finished)
		{
			effect.finished = true;
		}
	}
	
	/**
	 * End-when-done effect (type 7).
	 * Simply marks the effect as finished when its animation completes.
	 */
	private void endWhenDone(Effect effect)
	{
		if (effect.state.finished)
		{
			effect.finished = true;
		}
	}
	
	/**
	 * Floating number effect (type 8).
	 * Scales up then fades out while rising.
	 * Three sub-phases: scale up (0), hold (1), fade out (2).
	 */
	private void drawFloater(Effect effect)
	{
		switch (effect.state.action)
		{
			default:
				break;
			
			// Sub-phase 0: Scale up
			case 0:
				effect.state.scaleY += GameUtil.scaleByFrame(0.05F);
				if (effect.state.scaleY >= 1.0F)
				{
					effect.state.scaleY = 1.0F;
					effect.state.setAction(1);
				}
				effect.state.alpha = 1.0F;
				break;
			
			// Sub-phase 1: Hold until animation finishes, then fade
			case 1:
				if (effect.state.finished)
				{
					effect.state.setAction(2);
				}
				break;
			
			// Sub-phase 2: Fade out alpha to zero
			case 2:
				effect.state.alpha -= GameUtil.scaleByFrame(0.05F);
				if (effect.state.alpha <= 0.0F)
				{
					effect.state.alpha = 0.0F;
					effect.finished = true;
				}
				break;
		}
		
		effect.state.scaleX = effect.state.scaleY;
		// The number rises in every sequence, including while it holds and fades.
		effect.state.y -= GameUtil.scaleByFrame(0.5F);
		
		// frame must be at least 1. Java's % keeps the sign, so frame 0 would give index -1. With
		// frame 1, index 0 is used.
		int idx = (effect.frame - 1) % TextIds.scoreDigits.length;
		// The digit spacing follows the scale. At scale 1 it is 14, and at scale 0.5 it is 7.
		int pos = (int) (14.0F * effect.state.scaleY);
		
		GameUtil.drawNumberScaled(effect.phase, effect.state.x, effect.state.y, pos, 1, 5, TextIds.scoreDigits[idx], effect.state.layer, effect.state.alpha, effect.state.scaleY, 1.0F);
	}
	
	/**
	 * End-when-finished effect (type 9).
	 * Marks as finished when the animation completes.
	 */
	private void endWhenFinished(Effect effect)
	{
		if (effect.state.finished)
		{
			effect.finished = true;
		}
	}
	
	/**
	 * End-when-complete effect (type 10).
	 * Marks as finished when the animation completes.
	 */
	private void endWhenComplete(Effect effect)
	{
		if (effect.state.finished)
		{
			effect.finished = true;
		}
	}
	
	/**
	 * Pulse/ring effect (type 11).
	 * Draws a shrinking ring (image 585) at the effect position.
	 * Two sub-phases: shrink (0), hold until finished (1).
	 * Uses ScoreScreen.slideX for horizontal offset alignment.
	 * Plays a sound when shrinking completes.
	 */
	private void drawPulse(Effect effect)
	{
		switch (effect.state.action)
		{
			default:
				break;
			
			// Sub-phase 0: Shrink the ring from large to 1x
			case 0:
				// A value of 0 means the effect has not started yet. The first update only sets
				// the starting scale of 7 and draws at that size.
				if (effect.value == 0.0F)
				{
					effect.value = 7.0F;
					break;
				}
				
				// At a step of 0.4, shrinking from 7 to 1 takes 15 steps. The sound is queued
				// once, at the change of sequence.
				effect.value -= GameUtil.scaleByFrame(0.4F);
				if (effect.value < 1.0F)
				{
					effect.value = 1.0F;
					effect.state.setAction(1);
					Sound.markPending(6);
				}
				break;
			
			// Sub-phase 1: Hold at 1x until animation finishes
			case 1:
				if (effect.state.finished)
				{
					effect.state.setAction(2);
				}
				break;
		}
		
		// Draw the ring at the effect position, using screen offset for alignment
		float alignX = ScoreScreen.slideX;
		// The ring is offset by ScoreScreen.slideX, so it moves along with the sliding score
		// screen.
		float drawX = alignX + effect.state.x;
		c_2.f.a(585, drawX, effect.state.y, effect.state.layer + 1, 1.0F, 1.0F, 1.0F, 1.0F, effect.value, effect.value, 0.0F, false, false);
	}
	
	/**
	 * Spin-and-pop effect (type 12).
	 * Spins up to 720 degrees at a fixed 1.5x scale, then grows and fades out.
	 * Two sub-phases: spin (0), grow and fade out (1).
	 */
	private void updateSpinPop(Effect effect)
	{
		switch (effect.state.action)
		{
			default:
				break;
			
			// Sub-phase 0: Spin toward 720 degrees
			case 0:
				effect.state.scaleX = 1.5F;
				effect.state.scaleY = 1.5F;
				// The switch to sequence 1 needs rotation to equal exactly 720. The step must
				// therefore land on 720 rather than step past it.
				effect.state.rotation += GameUtil.onTimerDown(effect.state.rotation, 720.0D, 12.0D);
				if (effect.state.rotation == 720.0F)
				{
					effect.state.setAction(1);
				}
				break;
			
			// Sub-phase 1: Grow bigger and fade out, ending the effect when alpha hits zero
			case 1:
				// These steps are per update rather than per frame. From alpha 1, the fade takes
				// 34 updates.
				effect.state.scaleX += 0.15F;
				effect.state.scaleY += 0.15F;
				effect.state.alpha -= 0.03F;
				if (effect.state.alpha <= 0.0F)
				{
					effect.state.alpha = 0.0F;
					effect.finished = true;
				}
				break;
		}
	}
	
	/**
	 * Falling gem effect (type 17).
	 * The gem rotates until it passes y 700, then snaps to 700,
	 * calls GameTimer.addBonus and ends.
	 */
	private void updateFalling(Effect effect)
	{
		effect.state.rotation += GameUtil.scaleByFrame(8.0F);
		
		if (effect.state.y > 700.0F)
		{
			effect.state.y = 700.0F;
			// The bonus is granted once, because the effect finishes and is freed in this same
			// update.
			GameTimer.addBonus();
			effect.finished = true;
		}
	}
	
	/**
	 * Dropping effect (type 18).
	 * Sets the frame to the effect's frame value and ends when off-screen.
	 */
	private void updateDropping(Effect effect)
	{
		effect.state.frameId = effect.frame;
		if (effect.state.y > 800.0F)
		{
			effect.finished = true;
		}
	}
	
	/**
	 * End-when-spent effect (type 19).
	 * Marks as finished when the animation completes.
	 */
	private void endWhenSpent(Effect effect)
	{
		if (effect.state.finished)
		{
			effect.finished = true;
		}
	}
	
	/**
	 * Move-to-cell effect (type 22).
	 * Rotates, scales down, and homes toward a grid cell center.
	 * Two sub-phases: approach (0), finish (1).
	 * Scales down to 1x as it nears the target cell.
	 */
	private void updateMoveToCell(Effect effect)
	{
		switch (effect.state.action)
		{
			default:
				break;
			
			// Sub-phase 0: Move toward target cell, shrinking and rotating
			case 0:
				// Position only moves in sequence 0. The sprite stops wherever it is when the
				// scale reaches 1.
				effect.state.rotation += GameUtil.scaleInt(4);
				effect.state.scaleX -= GameUtil.scaleByFrame(0.1F);
				
				if (effect.state.scaleX < 1.0F)
				{
					effect.state.scaleX = 1.0F;
					// The shake and spawnPiece run once, at the change to sequence 1. spawnPiece
					// takes the row (phase) first and then the column (frame).
					GameUtil.applyShake();
					Spawner.spawnPiece(effect.phase, effect.frame);
					effect.state.setAction(1);
				}
				
				effect.state.scaleY = effect.state.scaleX;
				
				// Compute target pixel position from grid cell
				int targetX = Board2.cellX(effect.frame);
				int targetY = Board2.cellY(effect.phase);
				effect.state.x += GameUtil.onTimerDown(effect.state.x, targetX, GameUtil.scaleInt(5));
				effect.state.y += GameUtil.onTimerDown(effect.state.y, targetY, GameUtil.scaleInt(5));
				break;
			
			// Sub-phase 1: Finish and end when animation completes
			case 1:
				if (effect.state.finished)
				{
					effect.finished = true;
				}
				break;
		}
	}
	
	/**
	 * Drift-to-center effect (type 23).
	 * Moves the effect sprite toward screen center (240, 400),
	 * rotating and growing. Two sub-phases: approach (0), finish (1).
	 * When the animation finishes, switches to screen 10 or 7.
	 */
	private void updateDriftToCenter(Effect effect)
	{
		switch (effect.state.action)
		{
			default:
				break;
			
			// Sub-phase 0: Move toward screen center
			case 0:
				effect.state.rotation += GameUtil.scaleInt(4);
				effect.state.scaleX += GameUtil.scaleByFrame(0.1F);
				// The scale is capped at 8. The alpha is clamped at 0 in sequence 1, but the
				// effect stays alive until its animation finishes.
				if (effect.state.scaleX > 8.0F)
				{
					effect.state.scaleX = 8.0F;
					effect.state.setAction(1);
				}
				
				// Target center of screen
				double targetX = 240.0D;
				double targetY = 400.0D;
				
				// Smooth easing toward the target center
				effect.state.x += GameUtil.onTimerDown(effect.state.x, targetX, GameUtil.scaleInt(5));
				effect.state.y += GameUtil.onTimerDown(effect.state.y, targetY, GameUtil.scaleInt(5));
				break;
			
			// Sub-phase 1: Final spin and fade, then switch screens
			case 1:
				effect.state.rotation += GameUtil.scaleInt(2);
				effect.state.scaleX += GameUtil.scaleByFrame(0.05F);
				effect.state.alpha -= GameUtil.scaleByFrame(0.021F);
				if (effect.state.alpha < 0.0F)
				{
					effect.state.alpha = 0.0F;
				}
				if (effect.state.finished)
				{
					// Screen 10 when the rate prompt check passes, else screen 7
					if (RatePrompt.checkPrompt())
					{
						GameUtil.setNextState(10);
					}
					else
					{
						GameUtil.setNextState(7);
					}
					effect.finished = true;
				}
				break;
		}
		
		effect.state.scaleY = effect.state.scaleX;
	}
	
	/**
	 * Combo bonus effect (type 24).
	 * Draws images 220, 221 and 222 with two numbers (frame + 2 and
	 * frame * 25), scaling up and down, then fading. Scrolls upward.
	 * Three sub-phases: scale up (0), scale down (1), fade out (2).
	 */
	private void drawComboBonus(Effect effect)
	{
		// Scroll upward
		effect.state.y -= GameUtil.scaleByFrame(0.8F);
		
		switch (effect.state.action)
		{
			default:
				break;
			
			// Sub-phase 0: Scale up to 1.5x
			case 0:
				effect.state.scaleY += GameUtil.scaleByFrame(0.04F);
				if (effect.state.scaleY > 1.5F)
				{
					effect.state.scaleY = 1.5F;
					effect.state.setAction(1);
				}
				break;
			
			// Sub-phase 1: Scale back down to 1.0x
			case 1:
				effect.state.scaleY -= GameUtil.scaleByFrame(0.04F);
				if (effect.state.scaleY < 1.0F)
				{
					effect.state.scaleY = 1.0F;
					effect.state.setAction(2);
				}
				break;
			
			// Sub-phase 2: Fade out, ending when alpha hits zero
			case 2:
				effect.state.alpha -= GameUtil.scaleByFrame(0.02F);
				if (effect.state.alpha < 0.0F)
				{
					effect.state.alpha = 0.0F;
					effect.finished = true;
					// The return skips drawing, so a zero-alpha frame is never drawn.
					return;
				}
				break;
		}
		
		// Apply scale to the horizontal axis as well
		effect.state.scaleX = effect.state.scaleY;
		
		// First line: images 220 and 221
		float dim1 = 140.0F * effect.state.scaleY;
		float halfX1 = dim1 / 2.0F;
		
		float drawY1 = effect.state.y;
		float drawX1 = effect.state.x + 0.0F * effect.state.scaleX - halfX1;
		
		c_2.f.a(220, drawX1, drawY1, effect.state.layer, 1.0F, 1.0F, 1.0F, effect.state.alpha, effect.state.scaleX, effect.state.scaleY, 0.0F, false, false);
		
		float drawX2 = effect.state.x + 90.0F * effect.state.scaleX - halfX1;
		c_2.f.a(221, drawX2, drawY1, effect.state.layer, 1.0F, 1.0F, 1.0F, effect.state.alpha, effect.state.scaleX, effect.state.scaleY, 0.0F, false, false);
		
		// Draw the number (frame + 2) after the images
		float drawX3 = effect.state.x + 110.0F * effect.state.scaleX - halfX1;
		float drawY2 = effect.state.y;
		// With frame 4, this line shows 6 and the second line shows 100 (4 * 25).
		GameUtil.drawNumberScaled(effect.frame + 2, drawX3, drawY2, 20, 1, 1, TextIds.comboDigits, effect.state.layer, effect.state.alpha, effect.state.scaleY, 1.0F);
		
		// Second line below: image 222 and the point value
		float dim2 = 80.0F * effect.state.scaleY;
		float halfX2 = dim2 / 2.0F;
		
		float drawY3 = effect.state.y + 25.0F * effect.state.scaleY;
		float drawX4 = effect.state.x + 0.0F * effect.state.scaleX - halfX2;
		
		c_2.f.a(222, drawX4, drawY3, effect.state.layer, 1.0F, 1.0F, 1.0F, effect.state.alpha, effect.state.scaleX, effect.state.scaleY, 0.0F, false, false);
		
		float drawX5 = effect.state.x + 20.0F * effect.state.scaleX - halfX2;
		float drawY4 = drawY3;
		int pointValue = effect.frame * 25;
		
		GameUtil.drawNumberScaled(pointValue, drawX5, drawY4, 20, 1, 1, TextIds.comboDigits, effect.state.layer, effect.state.alpha, effect.state.scaleY, 1.0F);
	}
	
	/**
	 * No-moves banner effect (type 31).
	 * Grows in from zero scale, counts the frame up to 128,
	 * then shrinks out and finishes.
	 * Four sub-phases: init (0), scale up (1), hold (2), scale down (3).
	 */
	private void updateNoMovesBanner(Effect effect)
	{
		switch (effect.state.action)
		{
			// Sub-phase 3: Shrink out and end when scale goes negative
			case 3:
				effect.state.scaleY -= GameUtil.scaleByFrame(0.05F);
				// The effect ends only once the scale drops below 0, one step past zero.
				if (effect.state.scaleY < 0.0F)
				{
					effect.finished = true;
				}
				break;
			
			// Sub-phase 0: Initialize scale to zero and frame to 0
			case 0:
				effect.state.scaleY = 0.0F;
				// frame is reset to 0 here, so any value given at spawn is discarded. It is then
				// reused as the counter for sequence 2.
				effect.frame = 0;
				effect.state.setAction(1);
				break;
			
			// Sub-phase 1: Grow to full scale
			case 1:
				effect.state.scaleY += GameUtil.scaleByFrame(0.05F);
				if (effect.state.scaleY > 1.0F)
				{
					effect.state.scaleY = 1.0F;
					effect.state.setAction(2);
				}
				break;
			
			// Sub-phase 2: Increment frame counter up to 128
			case 2:
				effect.frame += GameUtil.scaleInt(1);
				if (effect.frame >= 128)
				{
					effect.state.setAction(3);
				}
				break;
		}
	}
	
	/**
	 * Trail effect A (type 51).
	 * Uses a frame from the first animation sequence and rotates
	 * by the effect value. Ends when off-screen.
	 */
	private void updateTrailA(Effect effect)
	{
		// frame + 1 must be a valid index into sequences[0]. So frame may go up to the row length
		// minus 2.
		effect.state.frameId = effect.state.actions[0][effect.frame + 1];
		effect.state.rotation += effect.value;
		
		if (effect.state.y > 850.0F)
		{
			effect.finished = true;
		}
	}
	
	/**
	 * End-when-stopped effect (type 52).
	 * Marks as finished when the animation completes.
	 */
	private void endWhenStopped(Effect effect)
	{
		if (effect.state.finished)
		{
			effect.finished = true;
		}
	}
	
	/**
	 * End-when-ended effect (type 53).
	 * Marks as finished when the animation completes.
	 */
	private void endWhenEnded(Effect effect)
	{
		if (effect.state.finished)
		{
			effect.finished = true;
		}
	}
	
	/**
	 * Trail effect B (type 54).
	 * Same as type 51 — frame from animation sequence, rotation
	 * and boundary check.
	 */
	private void updateTrailB(Effect effect)
	{
		effect.state.frameId = effect.state.actions[0][effect.frame + 1];
		effect.state.rotation += effect.value;
		
		if (effect.state.y > 850.0F)
		{
			effect.finished = true;
		}
	}
	
	/**
	 * End-when-settled effect (type 55).
	 * Marks as finished when the animation completes.
	 */
	private void endWhenSettled(Effect effect)
	{
		if (effect.state.finished)
		{
			effect.finished = true;
		}
	}
	
	/**
	 * End-when-over effect (type 56).
	 * Marks as finished when the animation completes.
	 */
	private void endWhenOver(Effect effect)
	{
		if (effect.state.finished)
		{
			effect.finished = true;
		}
	}
	
	/**
	 * Trail effect C (type 57).
	 * Same as types 51 and 54 — frame from animation sequence,
	 * rotation and boundary check.
	 */
	private void updateTrailC(Effect effect)
	{
		effect.state.frameId = effect.state.actions[0][effect.frame + 1];
		effect.state.rotation += effect.value;
		
		if (effect.state.y > 850.0F)
		{
			effect.finished = true;
		}
	}
	
	// =========================================================================
	// Public API
	// =========================================================================
	
	/**
	 * Spawns a new effect at the given position.
	 * Searches for a free slot in the effects array. Heavy effect types
	 * are capped at 90 slots; all others at the full 120.
	 * 
	 * @param type
	 *            The effect type to spawn.
	 * @param x
	 *            The initial X position.
	 * @param y
	 *            The initial Y position.
	 * @return The slot index where the effect was placed, or -1 if all slots are full.
	 */
	public int spawn(int type, int x, int y)
	{
		// Heavy types only search the first 90 slots. They can return -1 while slots 90–119 are
		// still free.
		int maxSlots = 120;
		if (isHeavyType(type))
		{
			maxSlots = 90;
		}
		
		for (this.m_index = 0; this.m_index < maxSlots; this.m_index++)
		{
			if (m_effects[this.m_index] == null)
			{
				m_effects[this.m_index] = new Effect(this);
				m_effects[this.m_index].type = type;
				m_effects[this.m_index].state.x = x;
				m_effects[this.m_index].state.y = y;
				// Every effect starts on layer 4. The pulse ring draws one layer above its own
				// layer.
				m_effects[this.m_index].state.layer = 4;
				return this.m_index;
			}
		}
		
		// No free slot found
		return -1;
	}
	
	/**
	 * Removes all active effects by nulling every slot.
	 */
	public void clearAll()
	{
		for (this.m_index = 0; this.m_index < 120; this.m_index++)
		{
			m_effects[this.m_index] = null;
		}
	}
	
	/**
	 * Main per-frame update. Processes events from the spawner first,
	 * then updates all active effects.
	 */
	public void update()
	{
		// Spawner events run first, so effects they spawn are updated and drawn in this same
		// frame.
		m_spawner.processEvents();
		updateAll();
	}
	
	public EffectManager()
	{
		m_spawner = new EffectSpawner(this);
		m_effects = new Effect[120];
	}
}
