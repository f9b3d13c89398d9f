/*
 * Draws a textured rectangle with its front region, or its back region once flipped, blinks while
 * hinted, and can be hidden and hit-tested.
 */
package com.velrelix.board.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Button {
	private TextureRegion back;
	private TextureRegion front;
	private boolean flipped,hinted;
	private boolean show;
	private float timer;
	private Vector2 position,size;
	private boolean visible;

	public Button(float x, float y, float w, float h, TextureRegion front,TextureRegion back) {
		this.flipped=false;
		this.hinted=false;
		this.show=true;
		this.timer=0;
		this.visible=true;
		this.size=new Vector2(w,h);
		this.position=new Vector2(x,y);
		this.back=back;
		this.front=front;
	}

	/**
	 * While hinted, the timer runs until it passes 0.4 seconds, then show flips and the timer
	 * restarts, so each blink phase lasts a little over 0.4 seconds.
	 */
	public void update(float dt) {
		if(hinted) {
			if(timer>0.4f) {
				timer=0;
				show=!show;
			}else{
				timer+=dt;
			}
		}
	}

	public void render(SpriteBatch sb) {
		if (visible){
			if(show){
				if(flipped){
					sb.draw(back, position.x,position.y,size.x,size.y);
				}else {
					sb.draw(front, position.x,position.y,size.x,size.y);
				}
			}
		}
	}
	public boolean isHinted() {
		return hinted;
	}

	/**
	 * Forces show back on, so ending a hint during a blink's off phase never leaves the button
	 * undrawn.
	 */
	public void setHinted(boolean hinted){
		this.show=true;
		this.hinted=hinted;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isFlipped() {
		return flipped;
	}

	public void setFlipped(boolean flipped) {
		this.flipped = flipped;
	}

	/**
	 * Strict bounds: a point exactly on an edge does not count as inside.
	 */
	public boolean contain(float x,float y){
		return (x>position.x && x<position.x+size.x) &&
			(y>position.y && y<position.y+size.y);
	}

	public Vector2 getPosition() {
		return position;
	}

	public void setPosition(Vector2 position) {
		this.position = position;
	}

}
