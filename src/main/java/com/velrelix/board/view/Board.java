/*
 * Builds a row-by-column grid of Tile objects from a Level, places each one on screen, puts random
 * bonus numbers on a few tiles chosen by board size, and then shuffles until a matching pair can
 * be connected. Tile objects never move after construction. swapTwoTiles trades their contents
 * instead, and every shuffle, pull and push method is built from it. The pair scans in
 * checkingBoard and showHint count only visible tiles and treat a non-null result from
 * Functions.checkTwoPoints as a connectable pair.
 */
package com.velrelix.board.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.velrelix.board.Functions;
import com.velrelix.board.model.Asset;
import com.velrelix.board.model.Level;
import com.velrelix.board.model.Tile;

import java.util.ArrayList;
import java.util.Random;

public class Board {
	/**
	 * Indexed [row][column]; row 0 sits at the top of the board and column 0 at the left.
	 */
	private Tile[][] tiles;
	private float woff,hoff;
	private Vector2 position;
	private Vector2 size;
	private Level  level;
	/**
	 * Tile values in row-major order; the constructor replaces this empty list with the level's
	 * list, which must hold at least rows times columns entries.
	 */
	private ArrayList<Integer> values=new ArrayList<Integer>();
	private Random random=new Random();
	
	public Board(Asset asset, Vector2 position, Vector2 size, Level level){
		this.size=size;
		this.level=level;
		this.position=position;
		tiles=new Tile[level.getRow()][level.getColumn()];
		this.woff=level.getWoff();
		this.hoff=level.getHoff();
		this.values=level.getValues();
		for(int i=0;i<level.getRow();i++) {
			for(int j=0;j<level.getColumn();j++) {
				// x grows with the column, and y drops one tile height per row from the board's
				// top edge; e.g. a top at 800, hoff 10 and tile height 50 put row 0 at y 740 and
				// row 1 at y 690.
				Vector2 pos=new Vector2((position.x+woff+level.getWidth() *(j)), position.y+size.y-(hoff + level.getHeight() *(i+1)));
				Vector2 siz=new Vector2(level.getWidth(),level.getHeight());
				// Row-major lookup: with 4 columns, tile (2,1) takes value number 9.
				tiles[i][j]=new Tile(asset, pos, siz, new Vector2(i,j), values.get((level.getColumn() * i + j)),0);
			}
		}
		// The bonus count grows with cell count: one tile up to 65 cells, two up to 90, three up
		// to 119, four up to 136, and none on larger boards.
		if((level.getRow() * level.getColumn())<=65) {
			tiles[random.nextInt(level.getRow())][random.nextInt(level.getColumn())].setBonus(genBonus());
		}else if((level.getRow() * level.getColumn())<=90) {
			Tile t1,t2;
			// Rerolls until the picked tiles hold pairwise different values, which also rules out
			// picking one tile twice.
			do {
				t1=tiles[random.nextInt(level.getRow())][random.nextInt(level.getColumn())];
				t2=tiles[random.nextInt(level.getRow())][random.nextInt(level.getColumn())];
			}while(t1.getValue()==t2.getValue());	
			t1.setBonus(genBonus());t2.setBonus(genBonus());
		}else if((level.getRow() * level.getColumn())<=119) {
			Tile t1,t2,t3;
			do {
				t1=tiles[random.nextInt(level.getRow())][random.nextInt(level.getColumn())];
				t2=tiles[random.nextInt(level.getRow())][random.nextInt(level.getColumn())];
				t3=tiles[random.nextInt(level.getRow())][random.nextInt(level.getColumn())];
			}while(t1.getValue()==t2.getValue()||t1.getValue()==t3.getValue()||t2.getValue()==t3.getValue());
			t1.setBonus(genBonus());t2.setBonus(genBonus());t3.setBonus(genBonus());
		}else if((level.getRow() * level.getColumn())<=136) {
			Tile t1,t2,t3,t4;
			do {
				t1=tiles[random.nextInt(level.getRow())][random.nextInt(level.getColumn())];
				t2=tiles[random.nextInt(level.getRow())][random.nextInt(level.getColumn())];
				t3=tiles[random.nextInt(level.getRow())][random.nextInt(level.getColumn())];
				t4=tiles[random.nextInt(level.getRow())][random.nextInt(level.getColumn())];
			}while(t1.getValue()==t2.getValue()||t1.getValue()==t3.getValue()||t2.getValue()==t3.getValue()||t1.getValue()==t4.getValue()||t2.getValue()==t4.getValue()||t3.getValue()==t4.getValue());
			t1.setBonus(genBonus());t2.setBonus(genBonus());t3.setBonus(genBonus());t4.setBonus(genBonus());
		}
		// Runs last, so the finished layout has at least one connectable pair before play starts.
		checkingBoard();
	}
	public void update(float dt) {
		for(int i=0;i<level.getRow();i++) {
			for(int j=0;j<level.getColumn();j++) {
				tiles[i][j].update(dt);
			}
		}
	}
	public void render(SpriteBatch sb) {
		for(int i=0;i<level.getRow();i++) {
			for(int j=0;j<level.getColumn();j++) {
				tiles[i][j].render(sb);
			}
		}
	}
	/**
	 * Only a visible tile with a positive value keeps the board open; tiles valued zero or less
	 * never do.
	 */
	public boolean isFinished() {
		for(int i=0;i<level.getRow();i++) {
			for(int j=0;j<level.getColumn();j++) {
				if(tiles[i][j].isVisible()&&tiles[i][j].getValue()>0) {
					return false;
				}
			}		
		}	
		return true;
	}
	/**
	 * Saves the first tile's state before overwriting it, so the order of the two halves matters;
	 * the hint flag is cleared on both tiles rather than traded.
	 */
	private void swapTwoTiles(int x1,int y1,int x2,int y2) {
		int value=tiles[x1][y1].getValue();
		int bonus=tiles[x1][y1].getBonus();
		boolean flipped=tiles[x1][y1].isFlipped();
		boolean visible=tiles[x1][y1].isVisible();
		boolean selected=tiles[x1][y1].isSelected();
		if(x1!=x2||y1!=y2) {
			tiles[x1][y1].setValue(tiles[x2][y2].getValue());
			tiles[x1][y1].setBonus(tiles[x2][y2].getBonus());
			tiles[x1][y1].setVisible(tiles[x2][y2].isVisible());
			tiles[x1][y1].setHinted(false);
			tiles[x1][y1].setFlipped(tiles[x2][y2].isFlipped());
			tiles[x1][y1].setSelected(tiles[x2][y2].isSelected());
			
			tiles[x2][y2].setValue(value);
			tiles[x2][y2].setBonus(bonus);
			tiles[x2][y2].setVisible(visible);
			tiles[x2][y2].setHinted(false);
			tiles[x2][y2].setFlipped(flipped);
			tiles[x2][y2].setSelected(selected);
		}
	}
	/**
	 * Returns at the first ordered pair of distinct visible equal-valued tiles that checkTwoPoints
	 * accepts; otherwise it shuffles and scans again until a pair turns up or isFinished reports
	 * an empty board.
	 */
	public void checkingBoard() {
		Random rand=new Random();
		while(true) {
			for(int i=0;i<level.getRow();i++) {
				for(int j=0;j<level.getColumn();j++) {
					for(int k=0;k<level.getRow();k++) {
						for(int t=0;t<level.getColumn();t++) {
							if(tiles[i][j].isVisible()&&tiles[k][t].isVisible()) {
								if(!tiles[i][j].equals(tiles[k][t])) {
									if(tiles[i][j].getValue()==tiles[k][t].getValue()) {									
										if(Functions.checkTwoPoints(new Vector2(i,j),new Vector2(k,t),tiles,level)!=null) return;
									}
								}
							}
						}
					}	
					// Checked once, after the last cell's scan, so an empty board ends the loop
					// instead of shuffling again.
					if(i==level.getRow() -1&&j==level.getColumn() -1)
						if(isFinished()) return;
				}
			}
			// Each cell trades with one random cell, skipping hidden cells and equal values, so
			// the set of visible positions never changes, only which value sits where.
			for(int i=0;i<level.getRow();i++) {
				for(int j=0;j<level.getColumn();j++) {
					int x=rand.nextInt(level.getRow()),y=rand.nextInt(level.getColumn());
					if(tiles[i][j].isVisible()&&tiles[x][y].isVisible())
						if(tiles[i][j].getValue()!=tiles[x][y].getValue())
							swapTwoTiles(i,j,x,y);	
				}
			}
		}
	}
	/**
	 * One shuffle pass with checkingBoard's rules, but with no check that a pair remains.
	 */
	public void reArrange() {
		Random rand=new Random();
		for(int i=0;i<level.getRow();i++) {
			for(int j=0;j<level.getColumn();j++) {
				int x=rand.nextInt(level.getRow()),y=rand.nextInt(level.getColumn());
				if(tiles[i][j].isVisible()&&tiles[x][y].isVisible())
					if(tiles[i][j].getValue()!=tiles[x][y].getValue())
						swapTwoTiles(i,j,x,y);	
			}
		}
	}
	/**
	 * The same pass, limited to column col.
	 */
	public void reArrangeColumn(int col) {
		Random rand=new Random();
		for(int j=0;j<level.getRow();j++) {
			int x1=rand.nextInt(level.getRow());
			if(tiles[j][col].isVisible()&&tiles[x1][col].isVisible())
				if(tiles[j][col].getValue()!=tiles[x1][col].getValue())
					swapTwoTiles(j,col,x1,col);
		}
	}
	/**
	 * The same pass, limited to row row.
	 */
	public void reArrangeRow(int row) {
		Random rand=new Random();
		for(int j=0;j<level.getColumn();j++) {
			int y1=rand.nextInt(level.getColumn());
			if(tiles[row][j].isVisible()&&tiles[row][y1].isVisible())
				if(tiles[row][j].getValue()!=tiles[row][y1].getValue())
					swapTwoTiles(row,j,row,y1);
		}
	}
	/**
	 * Bubbles hidden cells rightward within the first limit columns of both rows, so visible tiles
	 * slide toward column 0; e.g. [A, hidden, B, C] with limit 4 becomes [A, B, C, hidden] in one
	 * pass.
	 */
	public void pullLeft(int row1,int row2,int limit) {
		for(int j=0;j<limit;j++) {			
			if(j+1<limit&&!tiles[row1][j].isVisible())
				swapTwoTiles(row1,j,row1,j + 1);
		}
		for(int j=0;j<limit;j++) {			
			if(j+1<limit&&!tiles[row2][j].isVisible())
				swapTwoTiles(row2,j,row2,j+1);
		}
	}
	/**
	 * Mirror of pullLeft: visible tiles slide toward column limit-1.
	 */
	public void pullRight(int row1,int row2,int limit) {
		for(int j=limit-1;j>=0;j--) {
			if(j-1>=0&&!tiles[row1][j].isVisible())
				swapTwoTiles(row1,j,row1,j-1);
		}
		for(int j=limit-1;j>=0;j--) {
			if(j-1>=0&&!tiles[row2][j].isVisible())
				swapTwoTiles(row2,j,row2,j-1);
		}
	}
	/**
	 * Column form of pullLeft: hidden cells bubble down, so visible tiles rise toward row 0.
	 */
	public void pullTop(int col1,int col2, int limit) {
		for(int i=0;i<limit;i++) {
			if(i+1<limit&&!tiles[i][col1].isVisible())
				swapTwoTiles(i,col1,i+1,col1);
		}
		for(int i=0;i<limit;i++) {
			if(i+1<limit&&!tiles[i][col2].isVisible())
				swapTwoTiles(i,col2,i+1,col2);
		}
	}
	/**
	 * Visible tiles in both columns sink toward row limit-1.
	 */
	public void pullBottom(int col1,int col2,int limit) {
		for(int i=limit-1;i>=0;i--) {
			if(i-1>=0&&!tiles[i][col1].isVisible())
				swapTwoTiles(i,col1,i-1,col1);
		}
		for(int i=limit-1;i>=0;i--) {
			if(i-1>=0&&!tiles[i][col2].isVisible())
				swapTwoTiles(i,col2,i-1,col2);
		}
	}
	/**
	 * Splits each row at mid = columns/2 and pulls visible tiles toward the centre line in the
	 * half named by col1 or col2; e.g. with 8 columns mid is 4, so col 5 works on columns 4 to 7.
	 */
	public void pullHorizon(int row1,int row2,int col1,int col2) { 
		int mid=level.getColumn()/2;
		if(col1>=mid) {
			for(int j=mid;j<level.getColumn();j++) {
				if(j+1<level.getColumn()&&!tiles[row1][j].isVisible())
					swapTwoTiles(row1,j,row1,j+1);
			}
		}else {
			for(int j=mid-1;j>=0;j--) {
				if(j-1>=0&&!tiles[row1][j].isVisible())
					swapTwoTiles(row1,j,row1,j-1);
			}
		}
		if(col2>=mid) {
			for(int j=mid;j<level.getColumn();j++) {
				if(j+1<level.getColumn()&&!tiles[row2][j].isVisible())
					swapTwoTiles(row2,j,row2,j+1);
			}
		}else {
			for(int j=mid-1;j>=0;j--) {
				if(j-1>=0&&!tiles[row2][j].isVisible())
					swapTwoTiles(row2,j,row2,j-1);
			}
		}
		
	}
	/**
	 * Opposite of pullHorizon: visible tiles move out to the outer edge of the chosen half.
	 */
	public void pushHorizon(int row1,int row2,int col1,int col2) {
		int mid=level.getColumn()/2;
		if(col1>=mid) {
			for(int j=level.getColumn()-1;j>=mid;j--) {
				if(j-1>=mid&&!tiles[row1][j].isVisible())
					swapTwoTiles(row1,j,row1,j-1);
			}
		}else {
			for(int j=0;j<mid;j++) {
				if(j+1<mid&&!tiles[row1][j].isVisible())
					swapTwoTiles(row1,j,row1,j+1);
			}
		}
		if(col2>=mid) {
			for(int j=level.getColumn()-1;j>=mid;j--) {
				if(j-1>=mid&&!tiles[row2][j].isVisible())
					swapTwoTiles(row2,j,row2,j-1);
			}
		}else {
			for(int j=0;j<mid;j++) {
				if(j+1<mid&&!tiles[row2][j].isVisible())
					swapTwoTiles(row2,j,row2,j+1);
			}
		}
	}
	/**
	 * pullHorizon on columns: mid = rows/2, and row1 and row2 pick the upper or lower half.
	 */
	public void pullVertical(int row1,int row2, int col1, int col2) {
		int mid=level.getRow()/2;
		if(row1>=mid) {
			for(int i=mid;i<level.getRow();i++) {
				if(i+1<level.getRow()&&!tiles[i][col1].isVisible())
					swapTwoTiles(i,col1,i+1,col1);
			}
		}else {
			for(int i=mid-1;i>=0;i--) {
				if(i-1>=0&&!tiles[i][col1].isVisible())
					swapTwoTiles(i,col1,i-1,col1);
			}
		}
		if(row2>=mid) {
			for(int i=mid;i<level.getRow();i++) {
				if(i+1<level.getRow()&&!tiles[i][col2].isVisible())
					swapTwoTiles(i,col2,i+1,col2);
			}
		}else {
			for(int i=mid-1;i>=0;i--) {
				if(i-1>=0&&!tiles[i][col2].isVisible())
					swapTwoTiles(i,col2,i-1,col2);
			}
		}
	}
	/**
	 * pushHorizon on columns: visible tiles move out to the top or bottom edge.
	 */
	public void pushVertical(int row1,int row2, int col1, int col2) {
		int mid=level.getRow()/2;
		if(row1>=mid) {
			for(int i=level.getRow()-1;i>=mid;i--) {
				if(i-1>=mid&&!tiles[i][col1].isVisible())
					swapTwoTiles(i,col1,i-1,col1);
			}	
		}else {
			for(int i=0;i<mid;i++) {
				if(i+1<mid&&!tiles[i][col1].isVisible())
					swapTwoTiles(i,col1,i+1,col1);
			}
		}
		if(row2>=mid) {
			for(int i=level.getRow()-1;i>=mid;i--) {
				if(i-1>=mid&&!tiles[i][col2].isVisible())
					swapTwoTiles(i,col2,i-1,col2);
			}
		}else {
			for(int i=0;i<mid;i++) {
				if(i+1<mid&&!tiles[i][col2].isVisible())
					swapTwoTiles(i,col2,i+1,col2);
			}
		}
	}
	/**
	 * Maps a draw of 1 to 12; e.g. 1 or 2 gives 1 and 12 gives 8, so bonuses 1 to 4 each come up
	 * one time in six and 5 to 8 one time in twelve.
	 */
	private int genBonus() {
		int bonus;
		int rand=1+random.nextInt(12);
		switch (rand) {
			case 3:
			case 4:
				bonus=2;
				break;
			case 5:
			case 6:
				bonus=3;
				break;
			case 7:
			case 8:
				bonus=4;
				break;
			case 9:
				bonus=5;
				break;
			case 10:
				bonus=6;
				break;
			case 11:
				bonus=7;
				break;
			case 12:
				bonus=8;
				break;
			default:
				bonus=1;
				break;
		}
		return bonus;
	}
	/**
	 * Uses the same scan as checkingBoard, but the first tile must have a positive value; it marks
	 * the first accepted pair in row-major order and stops.
	 */
	public void showHint() {
		if(!isFinished()) {
			for(int i=0;i<level.getRow();i++) {
				for(int j=0;j<level.getColumn();j++) {
					for(int k=0;k<level.getRow();k++) {
						for(int t=0;t<level.getColumn();t++) {
							if(tiles[i][j].isVisible()&&tiles[k][t].isVisible()&&tiles[i][j].getValue()>0)
								if(!tiles[i][j].equals(tiles[k][t]))
									if(tiles[i][j].getValue()==tiles[k][t].getValue()) {									
										if(Functions.checkTwoPoints(new Vector2(i,j),new Vector2(k,t),tiles,level)!=null) {
											tiles[i][j].setHinted(true);
											tiles[k][t].setHinted(true);
											return;
										}
									}
						}
					}
				}
			}	
		}
	}
	/**
	 * Hands out the live array, so changes made by callers act on this board.
	 */
	public Tile[][] getTiles() {
		return tiles;
	}
}
