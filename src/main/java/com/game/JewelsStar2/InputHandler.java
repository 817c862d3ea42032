/*
 * Contract for objects that take key and touch events, each returning whether it handled the
 * event, plus an update step given a float time delta.
 */
package com.game.JewelsStar2;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface InputHandler {
	boolean handleKeyDown(int keyCode, KeyEvent event);

	boolean handleKeyUp(int keyCode, KeyEvent event);

	boolean handleTouch(MotionEvent event);

	void update(float deltaTime);

}
