/*
 * Unit checks of the static touch, highlight and number helpers, run without a device. Queued
 * touch events become visible only at the next TouchQueue.backup, which the tests call where a
 * frame would. setUp empties the queue and the snapshot, then resets GameUtil's touch tracking, so
 * no test sees another's input.
 */
package com.game.JewelsStar2.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class CoreRulesTest {

	@Before
	public void setUp() {
		// Reset, then backup, so the snapshot that isPressed and the rest read starts empty.
		TouchQueue.reset();
		TouchQueue.backup();
		GameUtil.initTouchInfo();
		// One 60 fps frame, so scaleInt(1) is 1.
		GameUtil.flow();
	}

	@Test
	public void touchQueueKeepsOneFrameSnapshot() {
		// Of two presses before one backup, the snapshot keeps the later one, (30, 40). The
		// release queued after that backup waits for the next one.
		TouchQueue.addPress(10, 20);
		TouchQueue.addPress(30, 40);
		TouchQueue.setPressState(true);
		TouchQueue.backup();
		TouchQueue.addRelease(1, 2);
		assertTrue(TouchQueue.isPressed());
		assertEquals(30, TouchQueue.pressX());
		assertEquals(40, TouchQueue.pressY());
		assertFalse(TouchQueue.isReleased());
		assertTrue(TouchQueue.wasDown());
		// Each state lasts one backup: this backup shows the release, and a third one with nothing
		// queued clears it.
		TouchQueue.backup();
		assertFalse(TouchQueue.isPressed());
		assertTrue(TouchQueue.isReleased());
		assertEquals(2, TouchQueue.releaseYValue());
		assertFalse(TouchQueue.wasDown());
		TouchQueue.backup();
		assertFalse(TouchQueue.isReleased());
	}

	@Test
	public void highlightRunsOneCommandAtATime() {
		// A start while a command runs is dropped, not queued. Command 3 runs for 16 updates, then
		// activeIndex is -1 and previous is 3, and only then does start(4) take effect.
		Highlight.reset();
		Highlight.start(3);
		Highlight.start(4);
		assertEquals(3, Highlight.activeIndex);
		for (int i = 0; i < 15; i++) {
			Highlight.update();
		}
		assertEquals(3, Highlight.activeIndex);
		Highlight.update();
		assertEquals(-1, Highlight.activeIndex);
		assertEquals(3, Highlight.previous);
		Highlight.start(4);
		assertEquals(4, Highlight.activeIndex);
	}

	@Test
	public void stepLandsOnTargetWithoutPassingIt() {
		// Returns the signed step, cut short so the value lands on the target. For example, 0.5
		// toward 0 by 1 gives -0.5, 5 toward 0 gives a full -1, and 1 toward 3 by 2.5 gives 2.
		assertEquals(-0.5, GameUtil.onTimerDown(0.5, 0.0, 1.0), 0.0);
		assertEquals(-1.0, GameUtil.onTimerDown(5.0, 0.0, 1.0), 0.0);
		assertEquals(2.0, GameUtil.onTimerDown(1.0, 3.0, 2.5), 0.0);
		assertEquals(0.0, GameUtil.onTimerDown(3.0, 3.0, 1.0), 0.0);
	}

	@Test
	public void numberRules() {
		// getSpan counts digits without the sign, and 0 has one digit.
		assertEquals(1, GameUtil.getSpan(0));
		assertEquals(3, GameUtil.getSpan(-345));
		assertEquals(0, GameUtil.getThresholdForValue(7, 7));
		assertEquals(1, GameUtil.getThresholdForValue(0, 10));
		assertEquals(2, GameUtil.getThresholdForValue(0, 11));
		assertEquals(12, GameUtil.getThresholdForValue(0, 500));
		assertEquals(112, GameUtil.getThresholdForValue(0, 5000));
		for (int i = 0; i < 200; i++) {
			int r = GameUtil.random(3);
			assertTrue(r >= 0 && r < 3);
		}
		assertEquals(0, GameUtil.random(0));
	}

	@Test
	public void dragScrollsAndTapFlips() {
		TouchQueue.addPress(100, 500);
		TouchQueue.backup();
		assertTrue(GameUtil.isTouch());
		assertEquals(0, GameUtil.getOffset());
		TouchQueue.addDrag(100, 480);
		TouchQueue.backup();
		GameUtil.isTouch();
		assertEquals(20, GameUtil.getOffset());
		TouchQueue.addRelease(100, 480);
		TouchQueue.backup();
		assertFalse(GameUtil.isTouch());
		assertFalse(GameUtil.isTapRelease());
		// The flick keeps the average of its samples (0 and 20) after the release.
		assertEquals(10, GameUtil.getOffset());

		// A 5 px move stays below the drag distance: the offset stays 0 and the release counts as
		// a tap, unlike the 20 px drag above.
		TouchQueue.addPress(100, 500);
		TouchQueue.backup();
		GameUtil.isTouch();
		TouchQueue.addDrag(100, 495);
		TouchQueue.backup();
		GameUtil.isTouch();
		assertEquals(0, GameUtil.getOffset());
		TouchQueue.addRelease(100, 495);
		TouchQueue.backup();
		GameUtil.isTouch();
		assertTrue(GameUtil.isTapRelease());
		assertEquals(0, GameUtil.getOffset());
	}
}
