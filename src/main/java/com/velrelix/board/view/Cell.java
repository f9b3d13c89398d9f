/*
 * Holds one level-select entry: it looks up the stored value for its level, treats a negative
 * value as locked, and draws a frame, a star strip and, when unlocked, the level number.
 */
package com.velrelix.board.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.velrelix.board.AnimalConnect;

public class Cell {
	private int level, value;
	private Vector2 size,position;
	private boolean visible,locked;
	private BitmapFont font;
	private TextureAtlas ui,frames;
	private TextureRegion stars,frame;

	public Cell(AnimalConnect game, float x, float y, float w, float h, int level){
		this.level=level;
		this.size=new Vector2(w,h);
		this.position=new Vector2(x,y);
		this.ui=game.asset.getManager().get("gfx/ui.pack",TextureAtlas.class);
		this.font=game.asset.getManager().get("font2.fnt",BitmapFont.class);
		this.frames=game.asset.getManager().get("gfx/frames.pack",TextureAtlas.class);
		System.out.println("====>>STARTS===>>>str"+value);
		this.stars=frames.findRegion("str"+value);
		// Levels up to 990 take their value from game.stored; higher levels get -1 and are hidden,
		// which also makes them locked.
		if (level<=990) {
			this.value = game.stored.getLevel(level);
			this.visible=true;
		}else{
			this.value = -1;
			this.visible=false;
		}
		this.locked =value < 0;
		// The value picks the star region by name, e.g. 3 selects "str3"; locked cells fall back
		// to "str0" and the "locked" frame.
		if (value <0){
			this.stars=frames.findRegion("str"+0);
			this.frame=ui.findRegion("locked");
		}else{
			this.stars=frames.findRegion("str"+value);
			this.frame=ui.findRegion("level");
		}
	}

	public void render(SpriteBatch sb){
		if (visible){
			// Drawn at fixed pixel sizes, the frame at 100 by 100 and the stars at 110 by 55 just
			// above it, whatever size was passed in; size only feeds contain.
			sb.draw(frame,position.x+5,position.y,100,100);
			sb.draw(stars, position.x, position.y+100, 110, 55);
			// The font comes from the asset manager, so its colour and scale are set again before
			// each draw.
			font.setColor(Color.valueOf("FFC46B"));
			// Scale and offsets shrink as the number gains digits; e.g. level 15 is drawn at scale
			// 1.0 and 32 pixels in, and level 150 at 0.88 and 24 pixels in, while 110 to 119 and
			// 210 to 219 sit 3 pixels further right.
			if (!locked){
				if(level==1){
					font.getData().setScale(1.1f);
					font.draw(sb, String.valueOf(level), position.x+44, position.y+72);
				}else if(level>1&&level<10){
					font.getData().setScale(1.05f);
					font.draw(sb, String.valueOf(level), position.x+42, position.y+71);
				}else if(level>9&&level<20){
					font.getData().setScale(1.0f);
					font.draw(sb, String.valueOf(level), position.x+32, position.y+70);
				}else if(level>19&&level<100){
					font.getData().setScale(0.95f);
					font.draw(sb, String.valueOf(level), position.x+28, position.y+69);
				}else if(level>99&&level<200){
					font.getData().setScale(0.88f);
					if (level>109&&level<120){
						font.draw(sb, String.valueOf(level), position.x + 27, position.y + 68);
					}else{
						font.draw(sb, String.valueOf(level), position.x + 24, position.y + 68);
					}
				}else if(level>199&&level<1000){
					font.getData().setScale(0.80f);
					if (level>209&&level<220){
						font.draw(sb, String.valueOf(level), position.x + 25, position.y + 66);
					}else{
						font.draw(sb, String.valueOf(level), position.x + 22, position.y + 66);
					}
				}else{
					font.getData().setScale(0.7f);
					font.draw(sb, String.valueOf(level), position.x + 18, position.y + 64);
				}
			}
		}
	}
	public boolean contain(float x, float y) {
		// Hidden cells never report a hit, and points on an edge are excluded.
		return visible && (x > position.x && x < position.x + size.x) && (y > position.y && y < position.y + size.y);
	}
	public boolean isLocked() {
		return locked;
	}
	public void setLocked(boolean locked){
		this.locked = locked;
	}
	public int getValue(){
		return value;
	}
	public void setValue(int value){
		this.value = value;
	}
	public int getLevel(){
		return level;
	}
	public void setLevel(int level){
		this.level = level;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

}
