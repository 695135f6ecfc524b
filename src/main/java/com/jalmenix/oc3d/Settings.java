/*
 * Keeps level, page, quiz page and the sound switch in static fields backed by Android
 * SharedPreferences. load reads them from the preferences it is given and stores that object, and
 * save writes back through it, so load must run before save. The single instance serves the
 * Preferences lookups.
 */
package com.jalmenix.oc3d;

import android.content.SharedPreferences;

public class Settings implements Preferences{
	public static SharedPreferences prefs;
	public static boolean soundEnabled = true;
	public static int sound =1;
	public static int level =1;
	public static int page =1;
	public static int qpage = 1;
	
	static final int TOPMENU = 1;
	static final int MAINMENU = 2;
	static final int KURSMENU = 3;
	static final int CONTENT = 4;
	static final int QUIZ = 5;
	
	
	private static Settings instance;
	
	public static Settings getInstance() {
		if (instance == null ) {
			instance = new Settings ();
		}
		return instance;
	}
	
	public void load(SharedPreferences preference) {
		prefs = preference;
		level = prefs.getInt("level",1);
	    page = prefs.getInt("page", 1);
	    // A missing quiz page loads as 0, while the field starts at 1 before load.
	    qpage = prefs.getInt("qpage",0);
	    sound = prefs.getInt("soundEnabled",1);
	    if(sound==1)
			soundEnabled = true;
		else soundEnabled = false;
	}

	public void save() {
		SharedPreferences.Editor editor = prefs.edit();
	    editor.putInt("level", level);
	    editor.putInt("page", page);
	    editor.putInt("qpage", qpage);
	    // Sound is stored as 1 or 0, matching how load reads it.
	    if(soundEnabled)editor.putInt("soundEnabled", 1);
	    else editor.putInt("soundEnabled", 0);
	    editor.commit();
	}

	@Override
	public int getSharedPreferences(pref what) {
		if(what == pref.level)
			return level;
		if(what == pref.page)
			return page;
		if(what == pref.qpage)
			return qpage;		
		return 0;
	}

	@Override
	public void setSharedPreferences(int level, int page,int qpage) {
		Settings.level = level;
		Settings.page = page;
		Settings.qpage = qpage;
		save();
	}
	
	
}
