/*
 * Settings dialog with toggles for sound and music. Each button's flipped state is the opposite of
 * the stored preference. The constructor sets it from hasSound and hasMusic, and each tap inverts
 * the flip and writes the opposite back, so the button and the stored value stay in step. A music
 * tap also starts or stops the looping track right away, while a sound tap only changes the stored
 * flag. Close just clears visible, which makes render draw nothing.
 */
package com.velrelix.board.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.velrelix.board.AnimalConnect;
import com.velrelix.board.Listener;
import com.velrelix.board.view.Button;

public class Setting {
	private AnimalConnect game;
	private Listener listener;
	private TextureAtlas ui;
	private BitmapFont font;
	private Button btclose;
	private Button btsound;
	private Button btmusic;
	private boolean visible;
	private TextureRegion title;
	private TextureRegion frame;
	private TextureAtlas frames;

	public Setting(AnimalConnect game, Listener listener) {
		visible = false;
		this.game = game;
		this.listener = listener;
		ui = game.asset.getManager().get("gfx/ui.pack", TextureAtlas.class);
		font = game.asset.getManager().get("font.fnt", BitmapFont.class);
		frames = game.asset.getManager().get("gfx/frames.pack", TextureAtlas.class);
		title = ui.findRegion("setting");
		frame = frames.findRegion("framew");
		this.btclose = new Button(855.0f, 550.0f, 93.0f, 98.0f, ui.findRegion("btclose"), ui.findRegion("btclose"));
		this.btmusic = new Button(740.0f, 310.0f, 93.0f, 98.0f, ui.findRegion("btmusicon"), ui.findRegion("btmusicoff"));
		this.btsound = new Button(740.0f, 410.0f, 93.0f, 98.0f, ui.findRegion("btsoundon"), ui.findRegion("btsoundoff"));
		// With sound off, hasSound is false, so the button starts flipped.
		this.btsound.setFlipped(!game.stored.hasSound());
		this.btmusic.setFlipped(!game.stored.hasMusic());
	}

	/**
	 * Unlike the other dialogs this returns nothing; callers find out that it closed through
	 * isVisible.
	 */
	public void handler(float x, float y) {
		if (btclose.contain(x, y))
			visible = false;
		else if (btsound.contain(x, y)) {
			// Each tap inverts the flip, so it alternates on and off.
			btsound.setFlipped(!btsound.isFlipped());
			game.stored.setSound(!btsound.isFlipped());
		}
		else if (btmusic.contain(x, y)) {
			btmusic.setFlipped(!btmusic.isFlipped());
			game.stored.setMusic(!btmusic.isFlipped());
			// The value is read back from storage after being written, so the track follows what
			// was stored: on plays it at half volume, off stops it.
			if (game.stored.hasMusic())
				game.audio.playMusic(true, 0.5f);
			else
				game.audio.playMusic(false, 0.0f);
		}
	}

	public void update(float dt) {}

	public void render(SpriteBatch sb) {
		if (visible) {
			sb.setColor(1,1,1,1);
			sb.draw(frame, 340, 130, 600, 540);
			font.setColor(Color.valueOf("FFF370"));
			font.draw(sb, "SETTING", 480, 665, 350, Align.center, true);
			// The scale is shared font state, so it is restored to 1.0 after the labels.
			font.getData().setScale(0.9f);
			font.setColor(Color.valueOf("50270C"));
			font.draw(sb, "Sound", 460, 480);
			font.draw(sb, "Music", 460, 380);
			font.getData().setScale(1.0f);
			btclose.render(sb);
			btsound.render(sb);
			btmusic.render(sb);
		}
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void turnOff() {

	}
}
