/*
 * Draws one board piece as a frame image with a blinking pattern on top. The constructor splits an
 * integer type into a shape and a color and looks up matching regions in the elements atlas, which
 * the asset manager must already have loaded. Callers call update each frame to drive the blink
 * and render inside an open sprite batch. The base, hidden and visible flags let them turn off the
 * frame, the pattern, or both.
 */
package com.velrelix.board.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.velrelix.board.model.Asset;

public class Gem {
	public enum SHAPE {  CIRCLE, SQUARE, DIAMOND, OVAL, TEARDROP  }
	public enum COLOR {  RED, BLUE, GREEN, VIOLET  }

	/**
	 * Position and size are stored by reference, so later changes to the passed vectors move or
	 * resize the drawn gem.
	 */
	private Vector2 position;
	private Vector2 size;
	
	private COLOR color;
	private SHAPE shape;
	private TextureAtlas elements;
	private TextureRegion gem;
	private TextureRegion pattern;
	private TextureRegion frame;
	/**
	 * Seconds accumulated since the last blink toggle.
	 */
	private float timer;
	private boolean base;
	private boolean show;
	private boolean hidden;
	private boolean visible;
	
	public Gem(Asset asset, Vector2 pos, Vector2 size, int gemType) { 
		this.size = size;
		position = pos;
		
		elements = asset.getManager().get("gfx/elements.pack", TextureAtlas.class);
		frame = elements.findRegion("base");
		
		genColorAndShape(gemType);	
		timer = 0.0f;
		base = true;
		show = true;
		hidden = false;
		visible = true;
	}

	/**
	 * Flips show once timer passes 0.4 seconds. The frame that flips resets timer without adding
	 * dt, so each phase lasts a little over 0.4 seconds, about one frame longer.
	 */
	public void update(float dt) {
		if(timer>0.4f) {
			timer=0.0f;
			show=!show;
		}
		else { 
			timer+=dt; 
		}
	}
	
	public void render(SpriteBatch sb) {
		if(visible) {
			if(base) sb.draw(frame, position.x, position.y, size.x, size.y);
			// The pattern appears only in the on phase of show and while hidden is false, which
			// makes it blink while the frame stays steady.
			if(hidden==false && show==true)	sb.draw(pattern, position.x, position.y, size.x, size.y);
		}
	}
	
	/**
	 * Shape comes from the type's remainder by 5 and color from its quotient by 5. For example,
	 * type 7 gives shape 2, TEARDROP, and color 1, VIOLET, so pattern becomes pat1 and gem becomes
	 * violet1. Any quotient other than 0, 1 or 2 falls to RED, and any remainder other than 0 to 3
	 * falls to DIAMOND; only a negative type yields a negative remainder.
	 */
	private void genColorAndShape(int type) {

		int shapeType = type%5;
		int colorType = type/5;
		
		switch(colorType) {	
		case 0: 
			color = COLOR.BLUE;
			break;
		case 1: 
			color = COLOR.VIOLET;  
			break;
		case 2: 
			color = COLOR.GREEN;
			break;
		default: 
			color = COLOR.RED;
			break;
				
		}
		
		switch(shapeType) {	
		case 0: shape = SHAPE.OVAL;	break;
		case 1: shape = SHAPE.SQUARE; break;
		case 2: shape = SHAPE.TEARDROP; break;
		case 3: shape	= SHAPE.CIRCLE; break;
		default: shape = SHAPE.DIAMOND; break;		
		}
		
		// Each shape picks one pattern region and a numbered gem region for the color, with suffix
		// 1 for TEARDROP, 2 for OVAL, 3 for DIAMOND, 4 for SQUARE and 5 for CIRCLE through the
		// final else.
		if(shape==SHAPE.TEARDROP) {
			pattern = elements.findRegion("pat1");
			switch(color) {	
			case RED: 
				gem = elements.findRegion("red1"); 
				break;
			case BLUE: 
				gem = elements.findRegion("blue1"); 
				break;
			case GREEN: 
				gem = elements.findRegion("green1"); 
				break;
			case VIOLET: 
				gem = elements.findRegion("violet1"); 
				break;
			default:
				break;
			} // End of Switch
		} 
		else if(shape==SHAPE.OVAL) {
			pattern = elements.findRegion("pat2");
			switch(color) { 
			case RED: 
				gem = elements.findRegion("red2"); 
				break;
			case BLUE: 
				gem = elements.findRegion("blue2"); 
				break;
			case GREEN: 
				gem = elements.findRegion("green2"); 
				break;
			case VIOLET: 
				gem = elements.findRegion("violet2"); 
				break;
			default:
				break;
			} // End of Switch
		}
		else	if(shape==SHAPE.DIAMOND) {
			pattern = elements.findRegion("pat3");
			switch(color) {
			case RED: 
				gem = elements.findRegion("red3"); 
				break;
			case BLUE: 
				gem = elements.findRegion("blue3"); 
				break;
			case GREEN: 
				gem = elements.findRegion("green3"); 
				break;
			case VIOLET: 
				gem = elements.findRegion("violet3"); 
				break;
			default:
				break;
			} // End of Switch
		}
		else if(shape==SHAPE.SQUARE) {
			pattern = elements.findRegion("pat4");
			
			switch(color) {
			case RED: 
				gem = elements.findRegion("red4"); 
				break;
			case BLUE: 
				gem = elements.findRegion("blue4"); 
				break;
			case GREEN: 
				gem = elements.findRegion("green4"); 
				break;
			case VIOLET: 
				gem = elements.findRegion("violet4"); 
				break;	
			default:
				break;
			} // End of Switch
		} 
		else {
			pattern = elements.findRegion("pat5");
			
			switch(color) {
			case RED: 
				gem = elements.findRegion("red5"); 
				break;
			case BLUE: 
				gem = elements.findRegion("blue5"); 
				break;
			case GREEN: 
				gem = elements.findRegion("green5"); 
				break;
			case VIOLET: 
				gem = elements.findRegion("violet5"); 
				break;
			default:
				break;
			} // End of Switch
		}
	}

	// Getters and Setters
	public boolean isBase() {
		return base;
	}
	public void setBase(boolean base) {
		this.base = base;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public boolean isHidden() {
		return hidden;
	}
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	public COLOR getColor() {
		return color;
	}
	public SHAPE getShape() {
		return shape;
	}

}
