package com.jalmenix.oc3d.geraet;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Method;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

/**
 * Stand-in for the GLSurfaceView's GL thread and the display, which Robolectric doesn't run. Once
 * the game view is visible it does what onSurfaceCreated does for a GL10 app, less EGL, then
 * onSurfaceChanged, which creates the game; after that each frame is one onDrawFrame, paced like a
 * display. While the game view is hidden its surface is gone and nothing is drawn. The UI thread's
 * looper runs along with every frame.
 */
public class GlThread {

	static final long FRAME_MS = 16;

	final AndroidGraphics graphics;
	final GL10 gl = LeeresGL.neu();
	/** the display's size; a test may set another before the first frame */
	public int breite = 800, hoehe = 480;
	boolean oberflaeche = false;
	long letzterFrame = System.nanoTime();

	public GlThread(AndroidApplication app) {
		graphics = (AndroidGraphics) app.getGraphics();
	}

	public View getView() {
		return graphics.getView();
	}

	public void frame() {
		long warten = FRAME_MS - (System.nanoTime() - letzterFrame) / 1000000;
		if (warten > 0) {
			try {
				Thread.sleep(warten);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		letzterFrame = System.nanoTime();
		if (graphics.getView().getVisibility() == View.VISIBLE && DesktopNatives.laden()) {
			if (!oberflaeche) {
				surfaceCreated();
				graphics.onSurfaceChanged(gl, breite, hoehe);
				oberflaeche = true;
			}
			graphics.onDrawFrame(gl);
		} else {
			oberflaeche = false;
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
	}

	public void frames(int anzahl) {
		for (int i = 0; i < anzahl; i++)
			frame();
	}

	public void sekunden(double s) {
		frames((int) Math.ceil(s * 1000 / FRAME_MS));
	}

	/** onSurfaceCreated less its EGL calls: the GL10 wrappers and Gdx.gl are set once */
	private void surfaceCreated() {
		try {
			Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
			setupGL.setAccessible(true);
			setupGL.invoke(graphics, gl);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
