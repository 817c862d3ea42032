package com.game.JewelsStar2.effects;

import com.game.JewelsStar2.levels.GameState;
import com.game.JewelsStar2.GameCore;
import com.game.JewelsStar2.board.TileAnimator;
import com.game.JewelsStar2.board.Gem;
import com.game.JewelsStar2.board.Board2;
import com.game.JewelsStar2.StageRecord;
import com.game.JewelsStar2.util.GameUtil;
import com.game.JewelsStar2.util.Sound;

/**
 * Interprets the stage event records queued in GameCore for the effect
 * manager. For each record it reads the fields, switches on the event type,
 * then spawns and programs one or more effect slots. Most branches are one
 * slot; a shard event may emit two, and combo and fade events add a few
 * extra plates.
 */
public class EffectSpawner
{
	EffectManager em;

	public EffectSpawner(EffectManager m)
	{
		this.em = m;
	}

	private static final float[] xSpeeds = { -2.0F, -1.5F, -1.0F, -0.5F, 0.5F, 1.0F, 1.5F, 2.0F };
	private static final float[] ySpeeds = { -3.5F, -3.75F, -4.0F, -4.25F, -4.5F, -4.75F, -5.0F, -5.25F };
	private static final float[] damping = { 0.12F, 0.125F, 0.13F, 0.135F, 0.14F, 0.145F, 0.15F, 0.155F };
	private static final float[] scales = { -8.0F, -6.0F, -4.0F, -2.0F, 2.0F, 4.0F, 6.0F, 8.0F };

	/**
	 * Each of the four values comes from its own 8-entry table and is drawn separately, so
	 * brandom(8) has to stay within 0..7. velX is never zero, and velY always lies between -3.5
	 * and -5.25.
	 */
	private void randomizeMotion(Effect sprite) {
		sprite.state.velX = xSpeeds[GameUtil.brandom(8)];
		sprite.state.velY = ySpeeds[GameUtil.brandom(8)];
		sprite.state.accY = damping[GameUtil.brandom(8)];
		sprite.value = scales[GameUtil.brandom(8)];
	}

	/**
	 * Handles each queued record once, then empties the queue. Records of unknown kinds are
	 * dropped by the clear as well. The loop re-reads records.size() on every pass, so records
	 * added during the loop are handled before the clear.
	 */
	public void processEvents()
	{
		int i = 0;

		for( i=0; i<GameCore.records.size(); i++) {
			int type;
			int slot;
			int frameId;
			StageRecord event = GameCore.records.get(i);

			type = event.getKind();
			// The record's row goes into col and its column into gemKind. Most board lookups below
			// use col as the row index, in rowToY and as the first index of cells.
			int col = event.getRow();
			int gemKind = event.getColumn();
			int rowIndex = (int)event.getDelay();
			int xPos = event.getSpan();
			int yPos = event.getBonus();
			switch ( type )
			{
			case 1:
				xPos = GameUtil.brandom(760-380) + 50;
				yPos = GameUtil.brandom(380-130) + 10;
				// spawn returns -1 when no slot is free, and every branch then skips its setup.
				// Sounds, shakes and score added before the spawn still take effect.
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					em.slots[slot].state.setFrames(EffectIds.chainTableA);
					// With brandom(10) in 0..9 this gives 0.5 to 1.4; for example, 3 gives 0.8.
					// The scale starts at zero.
					em.slots[slot].value = GameUtil.brandom(10)/10.0F + 0.5F;
					em.slots[slot].state.scaleX = 0.0F;
					em.slots[slot].state.scaleY = 0.0F;
				}
				break;
			case 2:
				// Fixed start point; the record's position is ignored.
				xPos = -64;
				yPos = 360;
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					em.slots[slot].state.setFrames(EffectIds.chainTableB);
				}
				break;
			case 3:
				Sound.markPending(17);
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					em.slots[slot].state.setFrames(EffectIds.chainTableC);
					em.slots[slot].frame = col;
					em.slots[slot].value = EffectManager.sizes[GameUtil.brandom(5)];
					em.slots[slot].state.velX = EffectManager.scales[GameUtil.brandom(5)];
					em.slots[slot].state.velY = EffectManager.angles[GameUtil.brandom(5)];
					em.slots[slot].state.accY = EffectManager.speeds[GameUtil.brandom(5)];
					// On a 1 from brandom(2), the horizontal speed is mirrored.
					if( GameUtil.brandom(2) == 1 )
						em.slots[slot].state.velX = -em.slots[slot].state.velX;
				}
				break;
			case 4:
				Sound.markPending(12);
				xPos = Board2.colToX(gemKind);
				yPos = Board2.rowToY(col);
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					em.slots[ slot ].state.setFrames(EffectIds.chainTableD);
					em.slots[ slot ].sprite = Board2.cells[col][gemKind];
				}
				break;
			case 5:
				Sound.markPending(7);
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					em.slots[ slot ].state.setFrames(EffectIds.debrisTable);
					em.slots[slot].state.layer += 2;
					em.slots[slot].frame = col;
					em.slots[ slot ].phase = gemKind;
				}
				break;
			case 6:
				Sound.markPending(7);
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					em.slots[ slot ].state.setFrames(EffectIds.debrisTableB);
					em.slots[slot].state.layer += 2;
					em.slots[slot].frame = col;
					em.slots[ slot ].phase = gemKind;
				}
				break;
			case 7:
				Sound.markPending(1);
				GameUtil.boostShake();
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					em.slots[ slot ].state.setFrames(EffectIds.smokeTable);
				}
				break;
			case 8:
				// This runs only in game state 5 and only for an occupied cell; otherwise the
				// event is dropped and no points are added.
				if (GameState.state != 5 || Board2.cells[col][gemKind] == null) break;
				// slot is reused here to hold the gem's kind, which is later copied into frame.
				slot = Board2.cells[col][gemKind].kind;
				// For example, scaleStep 3 gives 15 points. They are added to cascadeCount before
				// the spawn, whether or not it succeeds.
				int stepPoints = Board2.cells[col][gemKind].scaleStep * 5;
				int rowY = Board2.rowToY(col);
				xPos = Board2.colToX(gemKind);
				Board2.cascadeCount += stepPoints;
				frameId = em.spawn( type, xPos, rowY );
				if( frameId != -1 ) {
					em.slots[ frameId ].state.setFrames(EffectIds.puffTable);
					em.slots[ frameId ].frame = slot;
					em.slots[ frameId ].phase = stepPoints;

				}
				break;
			case 9:
				Sound.markPending(0);
				yPos = Board2.rowToY(col);
				xPos = Board2.colToX(gemKind);
				// Kind 9 also runs the kind 10 code below. It yields a flare one layer up and an
				// echo one layer down at the same cell, both spawned with type 9.
				frameId = em.spawn( type, xPos, yPos );
				if( frameId != -1 ) {
					em.slots[ frameId ].state.setFrames(EffectIds.flareTable);
					em.slots[frameId].state.layer++;
				}
				// no break: continues into case 10
			case 10:
				yPos = Board2.rowToY(col);
				xPos = Board2.colToX(gemKind);
				frameId = em.spawn( type, xPos, yPos );
				if( frameId != -1 ) {
					em.slots[ frameId ].state.setFrames(EffectIds.echoTable);
					em.slots[frameId].state.layer--;
				}
				break;
			case 11:
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					em.slots[ slot ].state.setFrames(EffectIds.markerTable);
					em.slots[slot].state.layer += 2;
				}
				break;
			case 17:
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					em.slots[ slot ].state.setFrames(EffectIds.scoreTable);
					// Aims from the slot's position toward (240, 700) at speed 8. The int casts
					// truncate, so a cos term of 5.66 becomes 5 and the actual speed can fall
					// below 8.
					double angle = Math.atan2(700.0F-em.slots[slot].state.posY, 240.0F-em.slots[slot].state.posX);
					em.slots[slot].state.velX = (int)(Math.cos(angle) * 8.0D);
					em.slots[slot].state.velY = (int)(Math.sin(angle) * 8.0D);
				}
				break;
			case 18:
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					// The frame set comes from the record's delay, truncated to an int.
					em.slots[ slot ].state.setFrames(Gem.framesForKind(rowIndex));
					em.slots[ slot ].frame = col;
					em.slots[ slot ].state.setSequence(7);
					// Starts upward at -10 with a sideways drift of 1.5, and the direction is
					// flipped at random below.
					em.slots[slot].state.velX = 1.5F;
					em.slots[slot].state.velY = -10.0F;
					em.slots[slot].state.accY = 0.5F;
					em.slots[slot].state.layer++;
					if( GameUtil.brandom(2) == 1 )
						em.slots[slot].state.velX = -1.5F;
				}
				break;
			case 19:
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					em.slots[ slot ].state.setFrames(Gem.framesForKind(col));
					em.slots[ slot ].state.setSequence(6);
				}
				break;
			case 22:
				Sound.markPending(14);
				// Always spawned at (240, 400), whatever the record says.
				slot = em.spawn( type, 240, 400 );
				if( slot != -1 ) {
					em.slots[ slot ].state.setFrames(EffectIds.bonusTableA);
					em.slots[ slot ].frame = col;
					em.slots[ slot ].phase = gemKind;
					em.slots[slot].state.scaleX = 10.0F;
					em.slots[slot].state.scaleY = 10.0F;
					em.slots[slot].state.layer += 2;
				}
				break;
			case 23:
				Sound.markPending(15);
				xPos = Board2.colToX(col);
				yPos = Board2.rowToY(gemKind);
				frameId = em.spawn( type, xPos, yPos );
				if( frameId != -1 ) {
					em.slots[ frameId ].state.setFrames(EffectIds.bonusTableB);
					em.slots[frameId].state.layer += 2;
				}
				break;
			case 24:
				if( GameState.state == 5 ) {
					// For example, col 4 adds 100; points are counted only in state 5.
					Board2.cascadeCount += col * 25;
					Sound.markPending(4);
					xPos = 240;
					yPos = 400;
					frameId = em.spawn( type, xPos, yPos );
					if( frameId != -1 ) {
						em.slots[ frameId ].state.setFrames(EffectIds.bonusTableC);
						em.slots[frameId].state.layer += 2;
						em.slots[frameId].frame = col;
					}
				}
				break;

			case 31:
				// A kind 31 event is ignored while TileAnimator.running is true. The flag and the
				// fall state are set before the spawn, so they take effect even without a free
				// slot.
				if( GameState.state == 5 && !TileAnimator.running ) {
					TileAnimator.running = true;
					TileAnimator.setFallState();
					Sound.markPending(13);
					xPos = 240;
					yPos = 400;
					frameId = em.spawn( type, xPos, yPos );
					if( frameId != -1 ) {
						em.slots[ frameId ].state.setFrames(EffectIds.coinTable);
						em.slots[frameId].state.layer++;
						em.slots[frameId].frame = col;
					}
				}
				break;
			case 51:
				Sound.markPending(11);
				frameId = em.spawn( type, xPos, yPos );
				if( frameId != -1 ) {
					em.slots[ frameId ].state.setFrames(EffectIds.shardTable);
					em.slots[frameId].frame = col;
					randomizeMotion(em.slots[ frameId ]);
				}

				// a second shard when col is 1.
				if( col == 1 ) {
					// The extra shard always uses frame 0 and gets its own random motion.
					frameId = em.spawn( type, xPos, yPos );
					if( frameId != -1 ) {
						em.slots[ frameId ].state.setFrames(EffectIds.shardTable);
						em.slots[frameId].frame = 0;
						randomizeMotion(em.slots[ frameId ]);
					}
				}
				break;
			case 52:
				frameId = em.spawn( type, xPos, yPos );
				if( frameId != -1 ) {
					em.slots[ frameId ].state.setFrames(EffectIds.dustTable);
				}
				break;
			case 53:
				Sound.markPending(10);
				frameId = em.spawn( type, xPos, yPos );
				if( frameId != -1 ) {
					em.slots[ frameId ].state.setFrames(EffectIds.comboTable);
				}
				// spawn some hint plates.
				for( int j2 = GameUtil.brandom(3); j2 >= 0; j2-- ) {
					// The loop runs brandom(3)+1 times, giving 1 to 3 plates, spawned as kind 54
					// rather than 53.
					frameId = em.spawn( 54, xPos, yPos );
					if( frameId != -1 ) {
						em.slots[ frameId ].state.setFrames(EffectIds.hintTable);
						em.slots[frameId].frame = GameUtil.brandom(5);
						randomizeMotion(em.slots[ frameId ]);
					}
				}
				break;
			case 55:
				Sound.markPending(16);
				frameId = em.spawn( type, xPos, yPos );
				if( frameId != -1 ) {
					em.slots[ frameId ].state.setFrames(EffectIds.sparkBurstTable);
				}
				break;
			case 56:
				Sound.markPending(16);
				frameId = em.spawn( type, xPos, yPos );
				if( frameId != -1 ) {
					em.slots[ frameId ].state.setFrames(EffectIds.fadeTable);
				}
				// spawn some light plates.
				for( int k = GameUtil.brandom(3); k >= 0; k-- ) {
					// The loop runs brandom(3)+1 times, giving 1 to 3 plates, spawned as kind 57
					// rather than 56.
					frameId = em.spawn( 57, xPos, yPos );
					if( frameId != -1 ) {
						em.slots[ frameId ].state.setFrames(EffectIds.lightTable);
						em.slots[frameId].frame = GameUtil.brandom(4);
						randomizeMotion(em.slots[ frameId ]);
					}
				}
				break;
			default:
				break;
			}
		}
		// Clearing once after the loop, rather than removing per record, keeps the indices stable
		// while iterating.
		GameCore.records.clear();
	}
}
