package com.jalmenix.oc3d;

import com.badlogic.gdx.Screen;

/**
 * Base of every screen. Each frame runs update, then draw; MyGdxGame asks isDone afterwards.
 */
public abstract class GameScreen implements Screen {

	public abstract void update(float delta);

	public abstract void draw(float delta);

	public abstract boolean isDone();

	@Override
	public void render(float delta) {
		update(delta);
		draw(delta);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
}
