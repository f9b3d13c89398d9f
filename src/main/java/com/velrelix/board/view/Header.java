/*
 * Draws the top bar of the play screen: score, a time value, the hint count and a cooldown
 * indicator. Each frame, update copies the values from the caller and advances the cooldown Circle
 * by dt. render then draws pads, icons and text at fixed screen coordinates. The cooldown methods
 * pass straight through to that Circle, so callers query, set or restart it here.
 */
package com.velrelix.board.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.velrelix.board.model.Asset;

import java.util.Locale;

public class Header {
	private BitmapFont font;
	private float time;
	private int score;
	private int hint;
	private TextureAtlas ui;
	private TextureAtlas frames;
	private TextureRegion coin;
	private TextureRegion heart;
	private TextureRegion pad;


	private TextureRegion panel;
	private Circle cooldown;
	
	public Header(Asset asset) {
		time = 0.0f;
		score = 0;
		hint = 0;
		
		ui = asset.getManager().get("gfx/ui.pack", TextureAtlas.class);
		font = asset.getManager().get("font.fnt", BitmapFont.class);
		frames = asset.getManager().get("gfx/frames.pack", TextureAtlas.class);
		coin = ui.findRegion("coin");
		heart = ui.findRegion("heart");
		pad = ui.findRegion("pad");

		panel = frames.findRegion("panel");

		cooldown = new Circle(asset, 0, 670, 130, 130, 10.0f);
	}
	
	/**
	 * Score, time and hint are stored only for drawing. This is the only place in this class where
	 * the cooldown is advanced, so the bar must be updated each frame for it to progress.
	 */
	public void update(float dt, int score, float time, int hint) {
		this.score = score;
		this.time = time;
		this.hint = hint;
		cooldown.update(dt);
	}
	
	
	public void render(SpriteBatch sb) {
		// draw score and time
		sb.draw(pad, 210, 712, 230, 80);
		sb.draw(pad, 505, 712, 250, 80);

		sb.draw(heart, 500, 727, 65, 65);

		// The font is the asset manager's single instance, so color and scale set here carry over
		// to other code that uses it. render sets both before each text block and leaves the scale
		// at 1.0.
		font.setColor(Color.valueOf("FFFFFF"));
		font.getData().setScale(0.8f);
		
		font.draw(sb, String.valueOf(score), 250, 782, 200, Align.center, true);
		// time is taken as seconds and shown as two-digit minutes and seconds, so 125.7 gives
		// 02:05. Locale.ENGLISH keeps the digit formatting independent of the device locale.
		font.draw(sb, String.format(Locale.ENGLISH, "%02d", (int)(time/60.0f)) + ":" + String.format(Locale.ENGLISH, "%02d", (int)(time%60.0f)), 550, 782, 200, Align.center, true);

		// cooldown
		cooldown.render(sb);

		// hints
		font.setColor(Color.valueOf("FFFFFF"));
		font.getData().setScale(1.0f);
		font.draw(sb, String.valueOf(hint), 3, 773, 100, Align.center, true);
	}
	
	public boolean isCoolDowned() {
		return cooldown.isLoaded();
	}
	
	/**
	 * Subtracts the cooldown's current value from its total time.
	 */
	public float getRemainTime() {
		return cooldown.getTime()-cooldown.getCurrent();
	}
	
	public void setCoolDownTime(float time) {
		cooldown.setTime(time);
	}
	
	public void resetCoolDown() {
		cooldown.reset();
	}
}
