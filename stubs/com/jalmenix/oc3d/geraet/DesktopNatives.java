package com.jalmenix.oc3d.geraet;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SharedLibraryLoader;

/**
 * Stand-in for the Android libgdx.so, which a JVM can't load: libGDX's desktop natives are loaded
 * instead. Must run before ViewControl's class is initialized, whose static block would load the
 * Android library.
 */
public class DesktopNatives {

	public static final String FEHLT = "libGDX 0.9.9 has no native libraries for this processor ("
			+ System.getProperty("os.arch") + "; only x86 and x86_64): its screens are not run here.";

	private static Boolean geladen;

	/** true when libGDX's natives are loaded, so its screens can run here */
	public static boolean laden() {
		if (geladen == null) {
			GdxNativesLoader.disableNativesLoading = true;
			try {
				new SharedLibraryLoader().load("gdx");
				geladen = true;
			} catch (Throwable t) {
				geladen = false;
			}
		}
		return geladen;
	}
}
