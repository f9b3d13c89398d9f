/*
 * Fills a ring over time seconds: a base "circle" region is always drawn, topped by one of ten
 * frames "circle1" to "circle10" picked from the elapsed fraction.
 */
package com.velrelix.board.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.velrelix.board.model.Asset;

public class Circle {
	private TextureRegion[] frames=new TextureRegion[10];
	private float time,current;
	private int index,total;
	private Vector2 position,size;
	private TextureAtlas elements;
	private TextureRegion circle;

	public Circle(Asset asset,float x, float y, float w, float h,float time){
		this.time=time;
		this.size=new Vector2(w,h);
		this.position=new Vector2(x,y);
		this.elements=asset.getManager().get("gfx/elements.pack",TextureAtlas.class);
		this.circle=elements.findRegion("circle");
		for(int i=1; i<11; i++){
			frames[i-1]=elements.findRegion("circle"+i);        }
		index=0;total=10;current=0f;
	}

	public void update(float dt){
		if (current>=time){
			current=0f;
		}else{
			current+=dt;
		}
		// Index is the elapsed tenth; e.g. time 2 and current 1.0 give 5, which draws "circle5".
		// Once index reaches 10 it stops changing, and isLoaded stays true until reset.
		if(index!=total)index=(int)((current/time)*total);
	}
	/**
	 * Zeroes both counters so the ring can fill again.
	 */
	public void reset(){
		index=0;
		current=0f;
	}
	public boolean isLoaded() {
		return index==total;
	}
	public void render(SpriteBatch sb){
		sb.draw(circle,position.x,position.y,size.x,size.y);
		if(index>0&&index<=10){
			sb.draw(frames[index-1],position.x,position.y,size.x,size.y);
		}
	}
	public float getTime(){
		return time;
	}
	public void setTime(float time){
		this.time =time;
	}
	public int getIndex(){
		return index;
	}

	public float getCurrent() {
		return current;
	}
}
