package com.jalmenix.oc3d.geraet;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Stand-in for the touchscreen and the Back key: MotionEvents dispatched to a view and key events to
 * the activity, so they take Android's own paths (AndroidInput, GestureDetector, the key
 * listeners). The clock of the UI thread moves on with the touch.
 */
public class Touchscreen {

	public static void tippen(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		senden(v, t, MotionEvent.ACTION_DOWN, x, y);
		senden(v, t, MotionEvent.ACTION_UP, x, y);
	}

	public static void wischen(View v, float x1, float y1, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		senden(v, t, MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++)
			senden(v, t, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		senden(v, t, MotionEvent.ACTION_UP, x2, y2);
	}

	public static void doppeltTippen(View v) {
		tippen(v, v.getWidth() / 2f, v.getHeight() / 2f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		tippen(v, v.getWidth() / 2f, v.getHeight() / 2f);
	}

	public static void langDruecken(View v) {
		long t = SystemClock.uptimeMillis();
		senden(v, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		senden(v, t, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f);
	}

	public static void zurueck(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static void senden(View v, long downTime, int aktion, float x, float y) {
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), aktion, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}
}
