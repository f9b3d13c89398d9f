/*
 * Plays the looping background track and one-shot sounds through the shared asset manager, so
 * their files must be loaded first; playSound takes a loaded path such as "sfx/click.mp3".
 */
package com.velrelix.board.model;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class Audio {
	private Asset asset;

	public Audio(Asset asset) {
		this.asset = asset;
	}

	public void playMusic(boolean val, float volume) {
		Music music = asset.getManager().get("sfx/music.mp3", Music.class);
		music.setLooping(true);
		music.setVolume(volume);
		if (val)
			music.play();
		else
			music.stop();
	}

	public void playSound(String name, float volume) {
		Sound sound = asset.getManager().get(name, Sound.class);
		sound.play(volume);
	}
}
