package com.game.JewelsStar2.effects;

import com.game.JewelsStar2.board.Gem;

/**
 * One pooled effect. EffectManager reads type, frame, phase and value differently for each type,
 * and frees the effect once finished is set.
 */
public class Effect
{
	/** Back-reference to the owning EffectManager. */
	final EffectManager	owner;
	/** Effect type identifier — determines which update/draw method is used. */
	int					type;
	/** General-purpose frame counter (animation frame index or timer). */
	int					frame;
	/** Secondary counter used by some effect types (e.g., end frame index). */
	int					phase;
	/** Extra integer field, not read by EffectManager. */
	int					extra;
	/** Primary value (e.g., scale target, rotation amount). */
	float				value;
	/** Auxiliary float, not read by EffectManager. */
	float				auxValue;
	/** Auxiliary float, not read by EffectManager. */
	float				auxTimer;
	/** Set to true when this effect has completed and should be removed. */
	boolean				finished;
	/** Optional reference to a Gem (used by follow-parent effects). */
	Gem					gem;
	/** The animation state (position, rotation, scale, frame, sequences). */
	SpriteAnimation		state;
	
	public Effect(EffectManager owner)
	{
		this.owner = owner;
		// Type -1 has no case in updateAll, so an effect left untyped is freed on its first
		// update.
		this.type = -1;
		this.frame = 0;
		this.phase = 0;
		this.extra = 0;
		this.value = 0.0F;
		this.auxValue = 0.0F;
		this.auxTimer = 0.0F;
		this.finished = false;
		this.gem = null;
		// Each effect gets its own animation state, which is never shared between slots.
		this.state = new SpriteAnimation();
	}
}
