/*
 * Rating prompt that shows only after its visible flag is set, since render draws nothing while it
 * is hidden. handler turns a touch into a code and saves the player's answer in the stored
 * settings. Excellent and poor both call setRate(false). No thanks and close instead move the
 * stored date forward, so the prompt can come back later.
 */
package com.velrelix.board.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.velrelix.board.AnimalConnect;
import com.velrelix.board.view.Button;

public class Rating {
	private AnimalConnect game;
	private BitmapFont font;
	private TextureRegion rating;
	private TextureAtlas ui;
	private Button btclose;
	private Button btnothank;
	private Button btexcellent;
	private Button btpoor;
	private boolean visible;
	private TextureAtlas frames;
	private TextureRegion frame;

	public Rating(AnimalConnect game) {
		this.visible = false;
		this.game = game;
		ui = game.asset.getManager().get("gfx/ui.pack", TextureAtlas.class);
		font = game.asset.getManager().get("font.fnt", BitmapFont.class);
		frames = game.asset.getManager().get("gfx/frames.pack", TextureAtlas.class);
		frame = frames.findRegion("frameh");
		this.btclose = new Button(848.0f, 583.0f, 95.0f, 95.0f, ui.findRegion("btclose"), ui.findRegion("btclose"));
		// The three wide buttons are stacked 100 units apart at y 142, 242 and 342, with no thanks
		// lowest and excellent highest.
		this.btexcellent = new Button(495.0f, 342.0f, 310.0f, 84.0f, ui.findRegion("btexcellent"), ui.findRegion("btexcellent"));
		this.btnothank = new Button(495.0f, 142.0f, 310.0f, 84.0f, ui.findRegion("btnothanks"), ui.findRegion("btnothanks"));
		this.btpoor = new Button(495.0f, 242.0f, 310.0f, 84.0f, ui.findRegion("btpoor"), ui.findRegion("btpoor"));
	}

	/**
	 * Result codes are 1 for excellent, 2 for poor, 3 for no thanks or close, and -1 when nothing
	 * is hit. It does not check visible, so touches still reach the buttons while the dialog is
	 * hidden.
	 */
	public int handler(float x, float y) {
		int result = -1;
		if (btexcellent.contain(x, y)) {
			// Without a connector, an excellent tap saves nothing and opens nothing, but still
			// returns 1.
			if (game.connector != null) {
				game.stored.setRate(false);
				game.connector.rating();
			}
			result = 1;
		} else if (btpoor.contain(x, y)) {
			game.stored.setRate(false);
			result = 2;
		} else if (btnothank.contain(x, y) || btclose.contain(x,y)) {
			// ask again in 30 days
			game.stored.setDate(2592000000L + TimeUtils.millis());
			result = 3;
		}
		return result;
	}

	public void render(SpriteBatch sb) {
		if (visible) {
			sb.setColor(1,1,1,1);
			sb.draw(frame, 345, 60, 600, 680);
			font.setColor(Color.valueOf("FFF370"));
			font.draw(sb, "RATEING", 480, 665, 350, Align.center, true);
			// The scale is shared font state, so it is restored to 1.0 after the question.
			font.getData().setScale(0.8f);
			font.setColor(Color.valueOf("A03C12"));
			font.draw(sb, "Would you like to rate this game?", 450, 555, 400, Align.center, true);
			font.getData().setScale(1.0f);
			btpoor.render(sb);
			btclose.render(sb);
			btnothank.render(sb);
			btexcellent.render(sb);
		}
	}

	public boolean isVisible() { return visible; }

	public void setVisible(boolean visible) { this.visible = visible; }
}
