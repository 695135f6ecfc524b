package com.jalmenix.oc3d.geraet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

import com.jalmenix.oc3d.MyGdxGame;
import com.jalmenix.oc3d.ViewControl;

/**
 * Stand-in for Android as the host that starts the app: ViewControl is built by Robolectric, its
 * game view is driven by the GlThread stand-in. A restart closes the app as ViewControl.onPause
 * does and starts it again from its stored preferences.
 */
public class Host {

	public ViewControl activity;
	public GlThread gl;
	public VideoView video;

	public Host() {
		DesktopNatives.laden();
		oeffnen();
	}

	private void oeffnen() {
		activity = Robolectric.buildActivity(ViewControl.class).setup().get();
		gl = new GlThread(activity);
		ViewGroup layout = (ViewGroup) gl.getView().getParent();
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof VideoView)
				video = (VideoView) layout.getChildAt(i);
	}

	public void neustart() {
		// Android ends the process inside ViewControl.onPause, before its super call would return
		activity.onPause();
		ShadowProcess.reset();
		oeffnen();
	}

	public View spielView() {
		return gl.getView();
	}

	public MyGdxGame spiel() {
		return (MyGdxGame) activity.getApplicationListener();
	}

	public boolean videoSichtbar() {
		return video.getVisibility() == View.VISIBLE;
	}

	public boolean beendet() {
		return ShadowProcess.wasKilled(android.os.Process.myPid());
	}
}
