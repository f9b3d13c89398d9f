/*
 * Owns the one AssetManager that the game reads its texture atlases, fonts, music and sounds from.
 * load only queues the files. isLoaded must then be polled, because each manager.update call loads
 * a further step and returns true once the queue is empty.
 */
package com.velrelix.board.model;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Asset {
	private AssetManager manager;

	public Asset() {
		manager = new AssetManager();
	}

	public void dispose() {
		manager.dispose();
	}

	public void load() {
		manager.load("gfx/ui.pack", TextureAtlas.class);
		manager.load("gfx/sets.pack", TextureAtlas.class);
		manager.load("gfx/frames.pack", TextureAtlas.class);
		manager.load("gfx/elements.pack", TextureAtlas.class);
		manager.load("font.fnt", BitmapFont.class);
		manager.load("font2.fnt", BitmapFont.class);
		manager.load("sfx/music.mp3", Music.class);
		manager.load("sfx/click.mp3", Sound.class);
		manager.load("sfx/match.mp3", Sound.class);
		manager.load("sfx/boost.mp3", Sound.class);
		manager.load("sfx/winning.mp3", Sound.class);
		manager.load("sfx/gameover.mp3", Sound.class);
		manager.load("gfx/liness.pack", TextureAtlas.class);
		manager.load("gfx/bomb.txt", TextureAtlas.class);
		manager.load("liness.png", Texture.class);
	}

	public boolean isLoaded() {
		// Until this returns true, get calls such as those in the dialog constructors fail for
		// assets that are still pending.
		return this.manager != null && manager.update();
	}

	public AssetManager getManager() {
		return this.manager;
	}
}
