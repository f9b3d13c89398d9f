/*
 * Holds a segment as two Vector2 endpoints, built from vectors, from four ints, or from a
 * four-element array read as x1, y1, x2, y2; equal matches all four coordinates exactly.
 */
package com.velrelix.board.model;

import com.badlogic.gdx.math.Vector2;

public class Line {
        
    public Vector2 p1;
    public Vector2 p2;
    
    public Line(Vector2 p1, Vector2 p2) {
        // Copies the given vectors, so later changes to the caller's vectors do not move this
        // line.
        this.p1 = new Vector2(p1);
        this.p2 = new Vector2(p2);
    }
    
    public Line( int x1, int y1, int x2, int y2) {
        p1 = new Vector2(x1, y1);
        p2 = new Vector2(x2, y2);
    }
    public Line( int[] arr) {
        p1 = new Vector2(arr[0], arr[1]);
        p2 = new Vector2(arr[2], arr[3]);
    }
    
    public boolean equal(Line line) {
        return line.p1.x == this.p1.x && line.p1.y == this.p1.y
                && line.p2.x == this.p2.x && line.p2.y == this.p2.y;
    }
    
}
