package com.game.JewelsStar2;

import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract interface InputHandler {
	public abstract boolean handleKeyDown(int keyCode, KeyEvent event);

	public abstract boolean handleKeyUp(int keyCode, KeyEvent event);

	public abstract boolean handleTouch(MotionEvent event);

	public abstract void update(float deltaTime);

}
