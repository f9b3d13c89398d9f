/*
 * Builds one of five fixed preview layouts, each a 3x4 grid of tiles plus three line segments. The
 * chosen type selects a row from two hard-coded tables: tile values and line endpoints. Those rows
 * become Tile objects at fixed screen positions and a Lines object. render draws the non-empty
 * tiles, with value 7 opaque and the rest translucent, and then draws the lines.
 */
package com.velrelix.board.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.velrelix.board.model.Asset;
import com.velrelix.board.model.Line;
import com.velrelix.board.model.Tile;

public class Block {
    
    public enum TYPE { A, B, C, D, E };
            
    private int[][][] values;
    private int[][][] locations;
    
    private Lines lines;
    private Line[] arrLines;
    private Tile[][] tiles;
    
    public Block(Asset asset, TYPE type) {
        
        // Tile values, then line endpoints. Row i of each table belongs to TYPE index i.
        values = new int[5][][];
        
        // Each inner array is one grid row of four tile values. A value of 0 leaves that cell
        // empty.
        values[0] = new int[][] { { 35, 33, 49, 17, }, { 4, 7, 7, 49 }, { 33, 35, 4, 5} };
        values[1] = new int[][] { { 35, 17, 49, 33, }, { 7, 0, 0, 7 }, { 33, 35, 12, 5} };
        values[2] = new int[][] { { 35, 7, 49, 9, }, { 5, 0, 0, 7 }, { 33, 35, 12, 5} };
        values[3] = new int[][] { { 35, 22, 12, 5, }, { 0, 0, 0, 9 }, { 7, 35, 7, 12} };
        values[4] = new int[][] { { 35, 7, 0, 17, }, { 5, 12, 0, 9 }, { 33, 35, 0, 7} };
  
        locations = new int[5][][];

        // Each inner array is x1, y1, x2, y2 for one of three lines. All-zero rows give
        // zero-length lines at the origin.
        locations[0] = new int[][]{{608, 346, 685, 346}, {0, 0, 0, 0}, {0, 0, 0, 0}};
        locations[1] = new int[][]{{535, 346, 758, 346}, {0, 0, 0, 0}, {0, 0, 0, 0}};
        locations[2] = new int[][]{{608, 346, 758, 346}, {610, 427, 610, 346}, {0, 0, 0, 0}};
        locations[3] = new int[][]{{533, 346, 686, 346}, {535, 346, 535, 268}, {684, 346, 684, 268}};
        locations[4] = new int[][]{{606, 428, 684, 428}, {682, 428, 682, 256}, {680, 256, 758, 256}};
        
        // A null type fails here, because a switch on a null enum throws. Without a match, tiles
        // and lines stay null and render would fail.
        switch (type) {
            case A:
                genArrayLines(asset, locations[0]);
                genArrayValues(asset, values[0]);
                break;
                
            case B:
                genArrayLines(asset, locations[1]);
                genArrayValues(asset, values[1]);
               break;
                
            case C:
                genArrayLines(asset, locations[2]);
                genArrayValues(asset, values[2]);
                break;
                
            case D:
                genArrayLines(asset, locations[3]);
                genArrayValues(asset, values[3]);
                break;
                
            case E:
                genArrayLines(asset, locations[4]);
                genArrayValues(asset, values[4]);
                break;                
        }               
    }   
    
    private void genArrayLines(Asset asset, int[][] arr) {
        
        // Exactly three lines are always built, so each location row must supply three
        // four-element arrays.
        this.arrLines = new Line[3];
        this.arrLines[0] = new Line(arr[0]);
        this.arrLines[1] = new Line(arr[1]);
        this.arrLines[2] = new Line(arr[2]);
        
        this.lines = new Lines(asset, this.arrLines);        
    }
    
    private void genArrayValues(Asset asset, int[][] arr) {
        
        Vector2 pos;
        
        this.tiles = new Tile[3][4]; 
        
        for (int j, i = 0; i < 3; i++) {
            for (j = 0; j < 4; j++) {

                // Column j sits at x = 495 + 74j, and row i at y = 475 - 86(i+1). For example,
                // cell (0,0) is at (495,389) and cell (2,3) at (717,217). Each tile's coordinate
                // stores (row, column), and its bonus is 0.
                pos = new Vector2(j*74+495, 475-(i+1)*86);
                this.tiles[i][j]= new Tile(asset, pos, new Vector2(74, 86), new Vector2(i, j), arr[i][j], 0);                
            }
        }
    }
    
    public void render(SpriteBatch sb) {
        
        for ( int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {
                // Empty cells are skipped entirely, so not even a tile back is drawn there.
                if (this.tiles[i][j].getValue() != 0) {
                    if (this.tiles[i][j].getValue() != 7) {
                        // The batch colour tints every following draw. Tiles other than 7 are
                        // drawn at 65% opacity.
                        sb.setColor(1, 1, 1,0.65f);
                        this.tiles[i][j].render(sb);
                    } else {
                        sb.setColor(1, 1, 1, 1);
                        this.tiles[i][j].render(sb);
                    }  
                }
            }
        }
        // The tint is reset so the lines, and anything the batch draws afterwards, are not left
        // translucent.
        sb.setColor( 1, 1, 1, 1);
        this.lines.render(sb);
    }
    
}
