package com.game.JewelsStar2.effects;

import com.game.JewelsStar2.levels.GameState;
import com.game.JewelsStar2.GameCore;
import com.game.JewelsStar2.board.TileAnimator;
import com.game.JewelsStar2.board.Gem;
import com.game.JewelsStar2.board.Board2;
import com.game.JewelsStar2.StageRecord;
import com.game.JewelsStar2.core.GameUtil;
import com.game.JewelsStar2.core.Sound;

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
	private static final float[] gravities = { 0.12F, 0.125F, 0.13F, 0.135F, 0.14F, 0.145F, 0.15F, 0.155F };
	private static final float[] spins = { -8.0F, -6.0F, -4.0F, -2.0F, 2.0F, 4.0F, 6.0F, 8.0F };

	/**
	 * Each of the four values comes from its own 8-entry table and is drawn separately, so
	 * random(8) has to stay within 0..7. velX is never zero, and velY always lies between -3.5
	 * and -5.25.
	 */
	private void randomizeMotion(Effect effect) {
		effect.state.velocityX = xSpeeds[GameUtil.random(8)];
		effect.state.velocityY = ySpeeds[GameUtil.random(8)];
		effect.state.accelY = gravities[GameUtil.random(8)];
		effect.value = spins[GameUtil.random(8)];
	}

	/**
	 * Handles each queued record once, then empties the queue. Records of unknown kinds are
	 * dropped by the clear as well. The loop re-reads records.getCount() on every pass, so records
	 * added during the loop are handled before the clear.
	 */
	public void processEvents()
	{
		int i = 0;

		for( i=0; i<GameCore.records.getCount(); i++) {
			int type;
			int slot;
			int frameId;
			StageRecord event = GameCore.records.getRecord(i);

			type = event.getKind();
			int row = event.getRow();
			int column = event.getColumn();
			int gemKind = (int)event.getGemKind();
			int xPos = event.getX();
			int yPos = event.getY();
			switch ( type )
			{
			case 1:
				xPos = GameUtil.random(760-380) + 50;
				yPos = GameUtil.random(380-130) + 10;
				// spawn returns -1 when no slot is free, and every branch then skips its setup.
				// Sounds, shakes and score added before the spawn still take effect.
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					em.m_effects[slot].state.setActions(EffectIds.chainTableA);
					// With random(10) in 0..9 this gives 0.5 to 1.4; for example, 3 gives 0.8.
					// The scale starts at zero.
					em.m_effects[slot].value = GameUtil.random(10)/10.0F + 0.5F;
					em.m_effects[slot].state.scaleX = 0.0F;
					em.m_effects[slot].state.scaleY = 0.0F;
				}
				break;
			case 2:
				// Fixed start point; the record's position is ignored.
				xPos = -64;
				yPos = 360;
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					em.m_effects[slot].state.setActions(EffectIds.chainTableB);
				}
				break;
			case 3:
				Sound.markPending(17);
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					em.m_effects[slot].state.setActions(EffectIds.chainTableC);
					em.m_effects[slot].frame = row;
					em.m_effects[slot].value = EffectManager.riseSpins[GameUtil.random(5)];
					em.m_effects[slot].state.velocityX = EffectManager.riseXSpeeds[GameUtil.random(5)];
					em.m_effects[slot].state.velocityY = EffectManager.riseYSpeeds[GameUtil.random(5)];
					em.m_effects[slot].state.accelY = EffectManager.riseGravities[GameUtil.random(5)];
					// On a 1 from random(2), the horizontal speed is mirrored.
					if( GameUtil.random(2) == 1 )
						em.m_effects[slot].state.velocityX = -em.m_effects[slot].state.velocityX;
				}
				break;
			case 4:
				Sound.markPending(12);
				xPos = Board2.cellX(column);
				yPos = Board2.cellY(row);
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					em.m_effects[ slot ].state.setActions(EffectIds.chainTableD);
					em.m_effects[ slot ].gem = Board2.cells[row][column];
				}
				break;
			case 5:
				Sound.markPending(7);
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					em.m_effects[ slot ].state.setActions(EffectIds.debrisTable);
					em.m_effects[slot].state.layer += 2;
					em.m_effects[slot].frame = row;
					em.m_effects[ slot ].phase = column;
				}
				break;
			case 6:
				Sound.markPending(7);
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					em.m_effects[ slot ].state.setActions(EffectIds.debrisTableB);
					em.m_effects[slot].state.layer += 2;
					em.m_effects[slot].frame = row;
					em.m_effects[ slot ].phase = column;
				}
				break;
			case 7:
				Sound.markPending(1);
				GameUtil.applyShake();
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					em.m_effects[ slot ].state.setActions(EffectIds.smokeTable);
				}
				break;
			case 8:
				// This runs only in game state 5 and only for an occupied cell; otherwise the
				// event is dropped and no points are added.
				if (GameState.state != 5 || Board2.cells[row][column] == null) break;
				// slot is reused here to hold the gem's kind, which is later copied into frame.
				slot = Board2.cells[row][column].kind;
				// For example, combo 3 gives 15 points. They are added to pendingScore before
				// the spawn, whether or not it succeeds.
				int stepPoints = Board2.cells[row][column].combo * 5;
				int rowY = Board2.cellY(row);
				xPos = Board2.cellX(column);
				Board2.pendingScore += stepPoints;
				frameId = em.spawn( type, xPos, rowY );
				if( frameId != -1 ) {
					em.m_effects[ frameId ].state.setActions(EffectIds.puffTable);
					em.m_effects[ frameId ].frame = slot;
					em.m_effects[ frameId ].phase = stepPoints;

				}
				break;
			case 9:
				Sound.markPending(0);
				yPos = Board2.cellY(row);
				xPos = Board2.cellX(column);
				// Kind 9 also runs the kind 10 code below. It yields a flare one layer up and an
				// echo one layer down at the same cell, both spawned with type 9.
				frameId = em.spawn( type, xPos, yPos );
				if( frameId != -1 ) {
					em.m_effects[ frameId ].state.setActions(EffectIds.flareTable);
					em.m_effects[frameId].state.layer++;
				}
				// no break: continues into case 10
			case 10:
				yPos = Board2.cellY(row);
				xPos = Board2.cellX(column);
				frameId = em.spawn( type, xPos, yPos );
				if( frameId != -1 ) {
					em.m_effects[ frameId ].state.setActions(EffectIds.echoTable);
					em.m_effects[frameId].state.layer--;
				}
				break;
			case 11:
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					em.m_effects[ slot ].state.setActions(EffectIds.markerTable);
					em.m_effects[slot].state.layer += 2;
				}
				break;
			case 17:
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					em.m_effects[ slot ].state.setActions(EffectIds.scoreTable);
					// Aims from the slot's position toward (240, 700) at speed 8. The int casts
					// truncate, so a cos term of 5.66 becomes 5 and the actual speed can fall
					// below 8.
					double angle = Math.atan2(700.0F-em.m_effects[slot].state.y, 240.0F-em.m_effects[slot].state.x);
					em.m_effects[slot].state.velocityX = (int)(Math.cos(angle) * 8.0D);
					em.m_effects[slot].state.velocityY = (int)(Math.sin(angle) * 8.0D);
				}
				break;
			case 18:
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					// The frame set comes from the record's delay, truncated to an int.
					em.m_effects[ slot ].state.setActions(Gem.framesForKind(gemKind));
					em.m_effects[ slot ].frame = row;
					em.m_effects[ slot ].state.setAction(7);
					// Starts upward at -10 with a sideways drift of 1.5, and the direction is
					// flipped at random below.
					em.m_effects[slot].state.velocityX = 1.5F;
					em.m_effects[slot].state.velocityY = -10.0F;
					em.m_effects[slot].state.accelY = 0.5F;
					em.m_effects[slot].state.layer++;
					if( GameUtil.random(2) == 1 )
						em.m_effects[slot].state.velocityX = -1.5F;
				}
				break;
			case 19:
				slot = em.spawn( type, xPos, yPos );
				if( slot != -1 ) {
					em.m_effects[ slot ].state.setActions(Gem.framesForKind(row));
					em.m_effects[ slot ].state.setAction(6);
				}
				break;
			case 22:
				Sound.markPending(14);
				// Always spawned at (240, 400), whatever the record says.
				slot = em.spawn( type, 240, 400 );
				if( slot != -1 ) {
					em.m_effects[ slot ].state.setActions(EffectIds.bonusTableA);
					em.m_effects[ slot ].frame = row;
					em.m_effects[ slot ].phase = column;
					em.m_effects[slot].state.scaleX = 10.0F;
					em.m_effects[slot].state.scaleY = 10.0F;
					em.m_effects[slot].state.layer += 2;
				}
				break;
			case 23:
				Sound.markPending(15);
				// Spawner.tick adds record 23 with the star's column first, then its row.
				xPos = Board2.cellX(row);
				yPos = Board2.cellY(column);
				frameId = em.spawn( type, xPos, yPos );
				if( frameId != -1 ) {
					em.m_effects[ frameId ].state.setActions(EffectIds.bonusTableB);
					em.m_effects[frameId].state.layer += 2;
				}
				break;
			case 24:
				if( GameState.state == 5 ) {
					// The record carries the combo: 4 adds 100; points are counted only in state 5.
					Board2.pendingScore += row * 25;
					Sound.markPending(4);
					xPos = 240;
					yPos = 400;
					frameId = em.spawn( type, xPos, yPos );
					if( frameId != -1 ) {
						em.m_effects[ frameId ].state.setActions(EffectIds.bonusTableC);
						em.m_effects[frameId].state.layer += 2;
						em.m_effects[frameId].frame = row;
					}
				}
				break;

			case 31:
				// A kind 31 event is ignored while TileAnimator.running is true. The flag and the
				// fall state are set before the spawn, so they take effect even without a free
				// slot.
				if( GameState.state == 5 && !TileAnimator.running ) {
					TileAnimator.running = true;
					TileAnimator.setShrinkState();
					Sound.markPending(13);
					xPos = 240;
					yPos = 400;
					frameId = em.spawn( type, xPos, yPos );
					if( frameId != -1 ) {
						em.m_effects[ frameId ].state.setActions(EffectIds.coinTable);
						em.m_effects[frameId].state.layer++;
						em.m_effects[frameId].frame = row;
					}
				}
				break;
			case 51:
				Sound.markPending(11);
				frameId = em.spawn( type, xPos, yPos );
				if( frameId != -1 ) {
					em.m_effects[ frameId ].state.setActions(EffectIds.shardTable);
					em.m_effects[frameId].frame = row;
					randomizeMotion(em.m_effects[ frameId ]);
				}

				// a second shard when the record's first value is 1.
				if( row == 1 ) {
					// The extra shard always uses frame 0 and gets its own random motion.
					frameId = em.spawn( type, xPos, yPos );
					if( frameId != -1 ) {
						em.m_effects[ frameId ].state.setActions(EffectIds.shardTable);
						em.m_effects[frameId].frame = 0;
						randomizeMotion(em.m_effects[ frameId ]);
					}
				}
				break;
			case 52:
				frameId = em.spawn( type, xPos, yPos );
				if( frameId != -1 ) {
					em.m_effects[ frameId ].state.setActions(EffectIds.dustTable);
				}
				break;
			case 53:
				Sound.markPending(10);
				frameId = em.spawn( type, xPos, yPos );
				if( frameId != -1 ) {
					em.m_effects[ frameId ].state.setActions(EffectIds.comboTable);
				}
				// spawn some hint plates.
				for( int j2 = GameUtil.random(3); j2 >= 0; j2-- ) {
					// The loop runs random(3)+1 times, giving 1 to 3 plates, spawned as kind 54
					// rather than 53.
					frameId = em.spawn( 54, xPos, yPos );
					if( frameId != -1 ) {
						em.m_effects[ frameId ].state.setActions(EffectIds.hintTable);
						em.m_effects[frameId].frame = GameUtil.random(5);
						randomizeMotion(em.m_effects[ frameId ]);
					}
				}
				break;
			case 55:
				Sound.markPending(16);
				frameId = em.spawn( type, xPos, yPos );
				if( frameId != -1 ) {
					em.m_effects[ frameId ].state.setActions(EffectIds.sparkBurstTable);
				}
				break;
			case 56:
				Sound.markPending(16);
				frameId = em.spawn( type, xPos, yPos );
				if( frameId != -1 ) {
					em.m_effects[ frameId ].state.setActions(EffectIds.fadeTable);
				}
				// spawn some light plates.
				for( int k = GameUtil.random(3); k >= 0; k-- ) {
					// The loop runs random(3)+1 times, giving 1 to 3 plates, spawned as kind 57
					// rather than 56.
					frameId = em.spawn( 57, xPos, yPos );
					if( frameId != -1 ) {
						em.m_effects[ frameId ].state.setActions(EffectIds.lightTable);
						em.m_effects[frameId].frame = GameUtil.random(4);
						randomizeMotion(em.m_effects[ frameId ]);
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
