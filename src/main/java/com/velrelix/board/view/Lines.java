/*
 * Draws up to three straight lines from a Line array and plays a bomb sprite animation at
 * positions held in Play's static bombX and bombY lists. A positive timer set through setTimer
 * makes the lines show. update counts that timer down and, when it runs out, hides the lines and
 * empties both lists. render draws each non-null line as a thin strip stretched from the pixel
 * region, and each drawn line also draws and advances the bomb animation.
 */
package com.velrelix.board.view;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.velrelix.board.controller.Play;
import com.velrelix.board.model.Asset;
import com.velrelix.board.model.Line;

public class Lines {
	private float timer;
	private boolean visible;
	private Line[] lines;
	private TextureAtlas ui;
	private TextureRegion pixel;

	/**
	 * Static, so every new Lines instance overwrites the shared frames.
	 */
	public static Sprite[] bombAnimation = new Sprite[23];
	TextureAtlas atlas;
	private Texture Lineviews;

	 private boolean isDrawBombAnimation = false;
	int bombDelayCnt;
	int bombCnt = 0;

	/**
	 * Loads the 23 bomb frames named 01 to 23 from the bomb atlas. Both atlases and the texture
	 * must already be loaded in the asset manager, or get fails.
	 */
	public Lines(Asset asset, Line[] lines) {
		timer = 0.0f;
		visible = true;
		this.lines = lines;
		ui = asset.getManager().get("gfx/liness.pack", TextureAtlas.class);
		pixel = ui.findRegion("pixel");

		atlas = asset.getManager().get("gfx/bomb.txt", TextureAtlas.class);
		String bName[] = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15",
				"16", "17", "18", "19", "20", "21", "22", "23" };
		for (int i = 0; i < bombAnimation.length; i++) {
			bombAnimation[i] = atlas.createSprite(bName[i]);
			bombAnimation[i].setSize(1066, 1066);
		}

		Lineviews = asset.getManager().get("liness.png", Texture.class);
	}

	/**
	 * Does anything only while timer is positive. The step that brings timer to zero or below
	 * hides the lines and clears the bomb positions, so the animation stops with them. While timer
	 * stays at zero, visible keeps whatever setVisible set.
	 */
	public void update(float dt) {
		if (timer > 0) {
			visible = true;
			timer -= dt;
			if (timer <= 0) {
				visible = false;
				Play.bombX.clear();
				Play.bombY.clear();
			}
		}
	}

	public void render(SpriteBatch sb) {
		if (visible) {
			// When non-null, the array needs at least three entries, because indices 0 to 2 are
			// read directly.
			if (lines != null) {
				if (lines[0] != null) {
					System.out.println("=====>>>>>LINE1====>>");
					drawLine(lines[0], sb);
				}
				if (lines[1] != null) {
					System.out.println("=====>>>>>LINE2====>>");
					drawLine(lines[1], sb);
				}
				if (lines[2] != null) {
					System.out.println("=====>>>>>LINE3====>>");
					drawLine(lines[2], sb);
				}
			}
		}
	}

	private void drawLine(Line line, SpriteBatch sb) {
		Vector2 p1 = line.p1;
		Vector2 p2 = line.p2;

		// Only vertical and horizontal lines are drawn, as strips 6 units thick centered on the
		// line. A diagonal line draws nothing and does not advance the animation. For example, p1
		// (100, 400) to p2 (100, 200) draws a strip at x 97, y 200, width 6, height 200.
		if (p1.x == p2.x) {
			if (p1.y > p2.y) {
				sb.draw(pixel, p2.x - 3, p2.y, 6, p1.y - p2.y);

				showBombAnimation(sb);
			} else {
				sb.draw(pixel, p1.x - 3, p1.y, 6, p2.y - p1.y);
				showBombAnimation(sb);
			}
		}

		else if (p1.y == p2.y) {
			if (p1.x > p2.x) {
				sb.draw(pixel, p2.x, p2.y - 3, p1.x - p2.x, 6);
				showBombAnimation(sb);
			} else {
				sb.draw(pixel, p1.x, p1.y - 3, p2.x - p1.x, 6);
				showBombAnimation(sb);
			}

		}
	}

	// getter and setters
	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public float getTimer() {
		return timer;
	}

	public void setTimer(float timer) {
		this.timer = timer;
	}

	/**
	 * Draws the current frame at each bomb position and steps bombCnt by one per position,
	 * wrapping to 0 on reaching 19. It runs once per drawn line, so three lines with two bombs
	 * step six frames in one render. bombY must be at least as long as bombX.
	 */
	void showBombAnimation(SpriteBatch batch) {
		for (int i = 0; i < Play.bombX.size(); i++) {
			bombAnimation[bombCnt].setPosition(Play.bombX.get(i), Play.bombY.get(i));
			// This overrides the 1066 size set in the constructor on every draw.
			bombAnimation[bombCnt].setSize(300, 300);
			bombAnimation[bombCnt].draw(batch);
			bombDelayCnt++;
			if (bombDelayCnt == 1) {
				bombDelayCnt = 0;
				System.out.println("=====>>BombCNT===>>" + bombCnt);
				bombCnt++;
			}
			if (bombCnt == 19) {
				bombCnt = 0;
				isDrawBombAnimation = false;
			}
		}
	}

}
