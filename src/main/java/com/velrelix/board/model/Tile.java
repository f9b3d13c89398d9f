/*
 * Models one board cell: a numeric face value, a bonus, a screen rectangle, a grid coordinate and
 * display flags. update advances two timers. While hinted, a blink timer toggles whether the tile
 * back is shown. Otherwise a countdown timer keeps the tile flipped until it runs out. render
 * reads those flags to draw the back with the face inset, the face alone at full size, or nothing.
 * A value of 0 means the cell has no face, so its front region is just the back.
 */
package com.velrelix.board.model;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Tile {
    
     private int value;
     private int bonus;
     
     private boolean show;
     private boolean visible;
     private boolean flipped;
     private boolean hinted;
     private boolean selected;
     
     private float timer;
     private float blinkTimer;
     
     private Vector2 size;
     private Vector2 position;
     private Vector2 coordinate;
     
     private TextureAtlas ui;
     private TextureAtlas sets;
     
     private TextureRegion back;
     private TextureRegion front;
     
     
    public Tile(Asset asset, Vector2 position, Vector2 size, Vector2 coordinate, int value, int bonus) {
       
        // The vectors are stored, not copied, so the caller and this tile share them.
        this.size = size;
        this.value = value;
        this.bonus = bonus;
        this.position = position;
        this.coordinate = coordinate;
        
        // Both atlases must already be available from the asset manager when a tile is built.
        this.ui = asset.getManager().get("gfx/ui.pack", TextureAtlas.class);
        this.sets = asset.getManager().get("gfx/sets.pack", TextureAtlas.class);
        
        this.back = this.ui.findRegion("tile");
        if (this.value != 0)
            this.front = sets.findRegion(String.valueOf(this.value));
        else
            this.front = this.back;

        this.blinkTimer = 0;
        this.timer = 0;
                
        this.show = true;
        this.visible = true;
        this.flipped = false;
        this.hinted = false;
        this.selected = false;
    }
    
    /**
     * The bounds are strict, so a point exactly on an edge is outside the tile.
     */
    public boolean contain(float x, float y) {
        return x > this.position.x
                && x < this.position.x + this.size.x
                && y > this.position.y
                && y < this.position.y + this.size.y;
    }
    
    public void update(float dt) { 
        
        if (this.hinted) {
            // The blink timer is checked before it is incremented, so show flips on the first
            // frame after more than 0.4 seconds have built up. The countdown timer is frozen while
            // the tile is hinted.
            if (this.blinkTimer > 0.4f) {
                this.blinkTimer = 0;
                if (this.show)
                    this.show = false;
                else
                    this.show = true;
            }
            this.blinkTimer += dt;
            
        } else {
            if (this.timer > 0) {
                // While the countdown runs, flipped is forced true every frame, overriding
                // setFlipped. It is cleared only on the frame the timer reaches zero or below.
                this.flipped = true;      
                this.timer -= dt;

                if (this.timer <= 0)
                    this.flipped = false;
            }        
        }
    }    
    
    public void render(SpriteBatch sb) {
                       
        // This offset centres a square face in a taller tile. For a 74x86 tile it is 6.
        float off = (this.size.y - this.size.x) / 2;
        
        if (this.visible) {           
            if (this.hinted) {
                
                if (this.show) {
                    sb.draw(this.back, this.position.x, this.position.y, this.size.x, this.size.y - 14);
                }
                if (this.value != 0) {
                    // The inset face for a 74x86 tile is 44 by 49, drawn at x+15 and y+11. The
                    // back uses the full width but a height 14 less than the tile.
                    sb.draw(this.front, this.position.x + 15, this.position.y + 5 + off, this.size.x - 30, this.size.x - 25);
                } 
                
            } else {
                if (!this.flipped) {                
                    sb.draw(this.back, this.position.x, this.position.y, this.size.x, this.size.y - 14);
                    if (this.value != 0) {
                        sb.draw(this.front, this.position.x + 15, this.position.y + 5 + off, this.size.x - 30, this.size.x - 25);
                    } 
                } else {
                    if (this.value != 0) {
                        // A flipped tile shows only its face, enlarged to a size.x square, with no
                        // back.
                        sb.draw(this.front, this.position.x, this.position.y + off, this.size.x, this.size.x);
                    } 
                }
            }
            
        } else {
            // A hidden tile still shows its full-size face while its countdown runs. update keeps
            // decrementing the timer whether the tile is visible or not.
            if (this.timer > 0 && this.value != 0) {            
                sb.draw(this.front, this.position.x, this.position.y + off, this.size.x, this.size.x);            
            }               
        }
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        // The front region is reloaded so the face matches the new value. Setting 0 reuses the
        // back region.
        if (this.value != 0)
            this.front = this.sets.findRegion(String.valueOf(this.value));  
        else
            this.front = this.back;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHinted() {
        return hinted;
    }

    public void setHinted(boolean hinted) {
        this.hinted = hinted;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public float getTimer() {
        return timer;
    }

    public void setTimer(float timer) {
        this.timer = timer;
    }

    public Vector2 getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(Vector2 coordinate) {
        this.coordinate = coordinate;
    }

    public Vector2 getSize() {
        return size;
    }

    public void setSize(Vector2 size) {
        this.size = size;
    }

    public Vector2 getPosition() {
        return position;
    }

    public void setPosition(Vector2 position) {
        this.position = position;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }
   
}
