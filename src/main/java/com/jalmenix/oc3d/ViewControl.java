package com.jalmenix.oc3d;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;

/**
 * Hosts the game view and the video view in one layout, with only one of them visible at a time.
 * The intro video plays first.
 */
public class ViewControl extends AndroidApplication  implements MediaPlayer.OnCompletionListener, IActivityRequestHandler
{
	View gameView;
	VideoViewExt vv;
	Settings settings;
	//The GestureListener
	GestureDetector gestureDetector;
	/**
	 * Created on the main thread, so showVideo() can be called from the render thread while the
	 * view changes still run on the UI thread. msg.what is the video number.
	 */
	protected Handler handler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			vv.setVisibility(View.VISIBLE);
			gameView.setVisibility(View.GONE);
			String fileName=getFilename(msg.what);
			vv.setVideoURI(Uri.parse(fileName));
			vv.start();
		};
	};
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Lade die Settings
		SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
		settings = Settings.getInstance();
		settings.load(prefs);

		gestureDetector=new GestureDetector(
				// Override all default implementations, only
				// what is used, needs to be added here.
				new GestureDetector.SimpleOnGestureListener() 
				{
					/**
					 * Stub override of onDown() method. Return value
					 * is true, to cause view to consume motion event.
					 */
					@Override
					public boolean onDown(MotionEvent event) 
					{
						// Must return true, or the detector never sees the later events needed for
						// double tap and long press.
						return true;
					}
					@Override
					public boolean onDoubleTap(MotionEvent e) 
					{
						//Stoppe das Video durch doppeltes Tippen
						stopVideo();
						return true;
					}
					@Override
					public void onLongPress(MotionEvent e) 
					{
						//Stoppe bei langem drücken
						stopVideo();
						super.onLongPress( e);
					}
				});
		RelativeLayout layout = new RelativeLayout(this);

		// Window features have to be requested before setContentView() is called below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		
		
		gameView=initializeForView(new MyGdxGame(this, settings), false);
		
		String fileName="android.resource://com.jalmenix.oc3d/raw/intro";
		//set the Intro-file
		//öffne das Intro
		vv = new VideoViewExt(this);
		
		vv.setVideoURI(Uri.parse(fileName));
		
		//fokussiere das Videoview
		vv.requestFocus();
		//Zurück-Taste stoppt das Video, alle Tasten werden verbraucht
		vv.setOnKeyListener(new View.OnKeyListener() {
			

			public boolean onKey(View v, int keyCode, KeyEvent event) 
			{

				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					stopVideo();
				}
				// Every key is consumed while the video has focus, so only Back has any effect.
				return true;
			}
		});
		
		//Soll informieren wenn das Video gestoppt wurde
		vv.setOnCompletionListener(this);
		//Wenn im View getoucht wurde stoppe das Video
		vv.setOnTouchListener(new View.OnTouchListener()
				{public boolean onTouch(View view,MotionEvent event)
					{
						return gestureDetector.onTouchEvent(event);
					}});
 
		//füge das View dem Layout hinzu
		layout.addView(gameView);
		//unsichtbar machen
		gameView.setVisibility(View.GONE);
		//füge das videoview hinzu
		layout.addView(vv);
		
		setContentView(layout);
		//starte das Video
		vv.start();
	}
	/**
	 * Any number not listed falls back to the intro video.
	 */
	protected String getFilename(int what) 
	{
		String fileName="android.resource://com.jalmenix.oc3d/raw/intro";
		if(what==5)
			fileName="android.resource://com.jalmenix.oc3d/raw/v5";
		if(what==16)
			fileName="android.resource://com.jalmenix.oc3d/raw/v16";
		if(what==17)
			fileName="android.resource://com.jalmenix.oc3d/raw/v17";
		if(what==18)
			fileName="android.resource://com.jalmenix.oc3d/raw/v18";
		if(what==23)
			fileName="android.resource://com.jalmenix.oc3d/raw/v23";
		if(what==41)
			fileName="android.resource://com.jalmenix.oc3d/raw/v41";
		if(what==42)
			fileName="android.resource://com.jalmenix.oc3d/raw/v42";
		if(what==43)
			fileName="android.resource://com.jalmenix.oc3d/raw/v43";
		if(what==44)
			fileName="android.resource://com.jalmenix.oc3d/raw/v44";
		if(what==45)
			fileName="android.resource://com.jalmenix.oc3d/raw/v45";
		if(what==46)
			fileName="android.resource://com.jalmenix.oc3d/raw/v46";
		return fileName;
	}
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) 
	{
		//stoppe das Video
		stopVideo();
	}
	/**
	 * Also runs from onCompletion, the gestures and onPause, so it must tolerate a video that is
	 * already stopped.
	 */
	private void stopVideo()
	{
		vv.stopPlayback();
		vv.setVisibility(View.GONE);
		gameView.setVisibility(View.VISIBLE);
		
	}


	public void showVideo(int video) 
	{
		handler.sendEmptyMessage(video);
		
	}
	@Override
	public void onPause() {
		vv.pause();
		stopVideo();
		// Leaving the activity ends the whole process, so there is no resume path.
		kill();
	}
	@Override
	public void onBackPressed() {
		kill();
	}
	
	private void kill()
	{
		int pid = android.os.Process.myPid();
		  android.os.Process.killProcess(pid);
	}
}
