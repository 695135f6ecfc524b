package com.jalmenix.oc3d;

/**
 * Saves level, page and qpage together and reads each back by key.
 */
public interface Preferences {
	
	public int getSharedPreferences(pref key);
	public void setSharedPreferences(int level, int page, int qpage);
	
	public enum pref{
		level,page,qpage
	}
	
}
