package com.jalmenix.oc3d.geraet;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's OpenGL ES 1.0: a GL10 that draws nothing and answers every call with
 * the type's default (0, false or null).
 */
public class LeeresGL {

	public static GL10 neu() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					Class<?> typ = method.getReturnType();
					if (typ == boolean.class)
						return false;
					if (typ == int.class)
						return 0;
					if (typ == float.class)
						return 0f;
					return null;
				});
	}
}
