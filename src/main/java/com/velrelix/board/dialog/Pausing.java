/*
 * Pause dialog. The constructor takes the shared font and two atlases from the game's asset
 * manager, so those assets must already be loaded, and it places four buttons at fixed positions.
 * The caller draws the dialog with render and passes each touch to handler, which turns the point
 * into a code for the button that was hit.
 */
package com.velrelix.board.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.velrelix.board.AnimalConnect;
import com.velrelix.board.view.Button;

public class Pausing {
	private BitmapFont font;
	private TextureRegion pause;
	private TextureAtlas ui;
	private Button btclose;
	private Button btresume;
	private Button btreset;
	private Button btmenu;
	private TextureAtlas frames;
	private TextureRegion frame;

	public Pausing(AnimalConnect game) {
		ui = game.asset.getManager().get("gfx/ui.pack", TextureAtlas.class);
		font = game.asset.getManager().get("font.fnt", BitmapFont.class);
		frames = game.asset.getManager().get("gfx/frames.pack", TextureAtlas.class);
		frame = frames.findRegion("framew");
		pause = ui.findRegion("pause");
		this.btclose = new Button(855.0f, 545.0f, 93.0f, 98.0f, ui.findRegion("btclose"), ui.findRegion("btclose"));
		this.btmenu = new Button(719.0f, 220.0f, 93.0f, 98.0f, ui.findRegion("btmenu"), ui.findRegion("btmenu"));
		this.btreset = new Button(599.0f, 220.0f, 93.0f, 98.0f, ui.findRegion("btreset"), ui.findRegion("btreset"));
		this.btresume = new Button(479.0f, 220.0f, 93.0f, 98.0f, ui.findRegion("btstep"), ui.findRegion("btstep"));
	}

	/**
	 * Returns 0 for close, 1 for resume, 2 for reset, 3 for menu and -1 when no button is hit; x
	 * and y must use the same coordinates the buttons were placed in.
	 */
	public int handler(float x, float y) {
		int result = -1;
		if (btclose.contain(x, y))
			result = 0;
		else if (btresume.contain(x, y)) {
			result = 1;
		} else if (btreset.contain(x, y))
			result = 2;
		else if (btmenu.contain(x, y))
			result = 3;
		return result;
	}

	public void render(SpriteBatch sb) {
		sb.setColor(1,1,1,1);
		sb.draw(frame, 340, 130, 600, 540);
		font.setColor(Color.valueOf("FFF370"));
		// "PAUSE" is centred in a 350-wide box starting at x=480. It is drawn at whatever scale the
		// shared font was last left at.
		font.draw(sb, "PAUSE", 480, 665, 350, Align.center, true);
		// This scale is not reset here, so the font stays at 1.15 for any later draw that does not
		// set its own scale.
		font.getData().setScale(1.15f);
		font.setColor(Color.valueOf("50270C"));
		font.draw(sb, "Game paused", 494, 480, 400, Align.left, true);
		btresume.render(sb);
		btreset.render(sb);
		btmenu.render(sb);
		btclose.render(sb);
	}
}
