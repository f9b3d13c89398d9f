/*
 * Decides whether two tiles can be joined by at most three straight segments that cross only
 * invisible tiles, and maps such a path to screen coordinates. checkTwoPoints tries a straight
 * segment or an L first, then a three-segment detour with its middle between the points, then one
 * beyond them that may lie one step outside the grid. checkFullLine and checkHalfLine scan a row
 * or column of tiles[x][y] for these tests. convertLines then maps the path through convertPoint,
 * and countLines reads its segment count.
 */
package com.velrelix.board;

import com.badlogic.gdx.math.Vector2;
import com.velrelix.board.model.Level;
import com.velrelix.board.model.Line;
import com.velrelix.board.model.Tile;

public class Functions {
	
	/**
	 * On a tie p2 is returned; minX, maxY and minY break ties the same way.
	 */
	public static Vector2 maxX(Vector2 p1, Vector2 p2){
		if(p1.x > p2.x){
			return p1;
		}else{
			return p2;
		}
	}
	
	public static Vector2 minX(Vector2 p1 , Vector2 p2){
		if(p1.x < p2.x){
			return p1;
		}else{
			return p2;
		}
	}

	public static Vector2 maxY(Vector2 p1, Vector2 p2){
		if(p1.y > p2.y){
			return p1;
		}else{
			return p2;
		}
	}
	
	public static Vector2 minY(Vector2 p1 , Vector2 p2){
		if(p1.y < p2.y){
			return p1;
		}else{
			return p2;
		}
	}
	
	//check hang vat ngang
	public static boolean checkFullLine(Vector2 p1, Vector2 p2, Tile[][] tiles){
		// Both endpoints are tested; a pair that is neither vertical nor horizontal skips both
		// loops and returns true.
		if(p1.x == p2.x){
			for(int i = (int) Math.min(p1.y, p2.y); i <= Math.max(p1.y, p2.y); i++){
				if(tiles[(int) p1.x][i].isVisible() == true){
					return false;
				}
			}
		}else if(p1.y == p2.y){
			for(int i = (int) Math.min(p1.x, p2.x); i <= Math.max(p1.x, p2.x); i++){
				if(tiles[i][(int) p1.y].isVisible() == true){
					return false;
				}
			}
		}
		return true;
	}

        //check hang vat khong tinh diem bat dau va ket thuc
	public static boolean checkHalfLine(Vector2 p1, Vector2 p2, Tile[][] tiles){
		// Endpoints are skipped, so equal or adjacent points give an empty loop and true; any pair
		// not sharing x is scanned along row p1.y.
		if(p1.x == p2.x){
			for(int i = (int) Math.min(p1.y, p2.y) + 1; i < Math.max(p1.y, p2.y) ; i++){
				if(tiles[(int) p1.x][i].isVisible() == true){
					return false;
				}
			}
		}else{
			for(int i = (int) Math.min(p1.x, p2.x) + 1 ; i < Math.max(p1.x, p2.x) ; i++){
				if(tiles[i][(int) p1.y].isVisible() == true){
					return false;
				}
			}
		}
		return true;
	}
	
	//Kiem tra 2 diem noi voi nau
	public static Vector2 checkTwoLines(Vector2 p1, Vector2 p2, Tile[][] tiles){
		
		// The corner tile must be invisible itself because checkHalfLine skips it; e.g. p1 (1,1),
		// p2 (3,4) tries corner (1,4) and then (3,1), returning the first that works or null.
		Vector2 result = null;
		Vector2 r1 = new Vector2(p1.x, p2.y);
		Vector2 r2 = new Vector2(p2.x, p1.y);
		
		if(tiles[(int) r1.x][(int) r1.y].isVisible() == false && checkHalfLine(p1, r1, tiles) && checkHalfLine(r1, p2, tiles)){
			result = r1;
		}
		
		if(result == null){
			if(tiles[(int) r2.x][(int) r2.y].isVisible() == false && checkHalfLine(p1, r2, tiles) && checkHalfLine(r2, p2, tiles)){
				result = r2;
			}
		}
		
		return result;
	}
	
	//Kiem tra hang vat 3 diem noi dau va cuoi chi noi vao ma khong quoc ra ngoai. Line theo hang ngang hoac hang doc(hang ngang quyet dinh)
	public static Line checkInsideThreeLines(Vector2 p1, Vector2 p2, Tile[][] tiles){
		// Vertical middles at each x strictly between the points are tried before horizontal ones,
		// and the first that fits is returned. E.g. p1 (1,2), p2 (4,5): x = 2 gives (2,2)-(2,5),
		// needing those four tiles clear plus (3,5) on the leg to p2.
		int xMin = (int) Math.min(p1.x, p2.x);
		int xMax = (int) Math.max(p1.x, p2.x);
		int yMin = (int) Math.min(p1.y, p2.y);
		int yMax = (int) Math.max(p1.y, p2.y);
		
		if(xMax - xMin > 1 || yMax - yMin > 1){
			for(int i = xMin + 1 ; i < xMax ; i++){
				Line line = new Line(new Vector2(i, yMin), new Vector2(i, yMax));
				if(checkHalfLine(minY(p1, p2), line.p1, tiles) && checkFullLine(line.p1, line.p2, tiles) && checkHalfLine(maxY(p1, p2), line.p2, tiles)){
					return line;
				}
			}
			
			for(int i = yMin + 1 ; i < yMax ; i++){
				Line line = new Line(new Vector2(xMin, i), new Vector2(xMax, i));
				if(checkHalfLine(minX(p1, p2), line.p1, tiles) && checkFullLine(line.p1, line.p2, tiles) && checkHalfLine(maxX(p1, p2), line.p2, tiles)){
					return line;
				}
			}
		}


		return null;
	}
	
	//Kiem tra hang vat 3 diem noi nau di ra ngoai
	public static Line checkOutsideThreeLines(Vector2 p1, Vector2 p2, Tile[][] tiles, Level level){
		// Candidates are tried nearest first: x below the points down to -1, x above up to
		// level.getRow(), then y below down to -1 and y above up to level.getColumn().
		int xMin = (int) Math.min(p1.x, p2.x);
		int xMax = (int) Math.max(p1.x, p2.x);
		int yMin = (int) Math.min(p1.y, p2.y);
		int yMax = (int) Math.max(p1.y, p2.y);
		
		//neu khong thang hang thi moi check
		if(p1.y != p2.y){
			//Check o trai p1 0 den ymin
			for(int i = xMin - 1; i >= -1 ; i--){
				Line line = new Line(new Vector2(i, yMin), new Vector2(i, yMax));
				// At -1 the middle lies outside the grid with no tiles to test, so only the two
				// legs are checked.
				if(i == -1){
					if(checkHalfLine(minY(p1, p2), line.p1, tiles) && checkHalfLine(line.p2, maxY(p1, p2), tiles)){
						return line;
					}
				}else{
					if(checkHalfLine(minY(p1, p2), line.p1, tiles) && checkFullLine(line.p1, line.p2, tiles) && checkHalfLine(line.p2, maxY(p1, p2), tiles)){
						return line;
					}
				}
			}
	
			//Check o phai p1 ymaxY den chieu ngang cua level
			for(int i = xMax + 1; i < level.getRow() + 1 ; i++){
				Line line = new Line(new Vector2(i, yMin), new Vector2(i, yMax));
				// level.getRow() is one past the last x index, so this is the strip outside the
				// far edge.
				if(i == level.getRow()){
					if(checkHalfLine(minY(p1, p2), line.p1, tiles) && checkHalfLine(line.p2, maxY(p1, p2), tiles)){
						return line;
					}
				}else{
					if(checkHalfLine(minY(p1, p2), line.p1, tiles) && checkFullLine(line.p1, line.p2, tiles) && checkHalfLine(line.p2, maxY(p1, p2), tiles)){
						return line;
					}
				}
			}
		}
		
		//Neu khong thang hang thi moi check
		if(p1.x != p2.x){
			//Check bang trai p1 0 den xmin
			for(int i = yMin - 1; i >= -1 ; i--){
				Line line = new Line(new Vector2(xMin, i), new Vector2(xMax, i));
				if(i == -1){
					if(checkHalfLine(minX(p1, p2), line.p1, tiles) && checkHalfLine(line.p2, maxX(p1, p2), tiles)){
						return line;
					}
				}else{
					if(checkHalfLine(minX(p1, p2), line.p1, tiles) && checkFullLine(line.p1, line.p2, tiles) && checkHalfLine(line.p2, maxX(p1, p2), tiles)){
						return line;
					}
				}
			}
	
			//Check bang phai p1 ymaxY den chieu doc cua level
			for(int i = yMax + 1; i < level.getColumn() + 1 ; i++){
				Line line = new Line(new Vector2(xMin, i), new Vector2(xMax, i));
				// level.getColumn() is one past the last y index.
				if(i == level.getColumn()){
					if(checkHalfLine(minX(p1, p2), line.p1, tiles) && checkHalfLine(line.p2, maxX(p1, p2), tiles)){
						return line;
					}
				}else{
					if(checkHalfLine(minX(p1, p2), line.p1, tiles) && checkFullLine(line.p1, line.p2, tiles) && checkHalfLine(line.p2, maxX(p1, p2), tiles)){
						return line;
					}
				}
			}
		}
		
		
		return null;
	}
	
	//return mang line(3). [0] noi, [1] noi, [2] hang vat (co the null)
	public static Line[] checkTwoPoints(Vector2 p1, Vector2 p2, Tile[][] tiles, Level level){
		
		// Slots 0 and 1 hold legs and slot 2 the middle segment; a straight path fills only slot 0
		// and an L slots 0 and 1. Null means equal points or no path.
		Line[] lines = new Line[3];
		
		// Neu 2 diem trung nhau
		if(p1.x == p2.x && p1.y == p2.y){
			return null;
		}
		
		// Neu 2 diem khong cung tuyen va vuong goc
		if(p1.x != p2.x && p1.y != p2.y){
			// Trying an L, then an inside detour, then an outside one returns the first of these
			// that works.
			Vector2 middle = checkTwoLines(p1, p2, tiles);
			
			// Neu tang 2 diem nao do 2 noi vat co the noi dc
			if(middle != null){
				lines[0] = new Line(middle, p1);
				lines[1] = new Line(p2, middle);
				lines[2] = null;
				return lines;
			}
			
			Line line = checkInsideThreeLines(p1, p2, tiles);
			
			// Neu hang vat noi vao ma khong di ra ngoai
			if(line != null){
				// Each leg goes to the point sharing a row or column with the middle's end. E.g.
				// p1 (1,2), p2 (4,5), middle (2,2)-(2,5): (2,2) shares y with p1, so legs are
				// (2,2)-(1,2) and (2,5)-(4,5).
				if(line.p1.x == p1.x || line.p1.y == p1.y){
					lines[0] = new Line(line.p1, p1);
				}else{
					lines[0] = new Line(line.p1, p2);
				}
				
				if(line.p2.x == p2.x || line.p2.y == p2.y){
					lines[1] = new Line(line.p2, p2);
				}else{
					lines[1] = new Line(line.p2, p1);
				}
				lines[2] = line;
				return lines;
			}
			
			line = checkOutsideThreeLines(p1, p2, tiles, level);
			
			// Neu di ra ngoai
			if(line != null){
				if(line.p1.x == p1.x || line.p1.y == p1.y){
					lines[0] = new Line(line.p1, p1);
				}else{
					lines[0] = new Line(line.p1, p2);
				}
				
				if(line.p2.x == p2.x || line.p2.y == p2.y){
					lines[1] = new Line(line.p2, p2);
				}else{
					lines[1] = new Line(line.p2, p1);
				}
				lines[2] = line;
				return lines;
			}
		}else{				
			
			//NEU NHU CUNG HANG KIEM TRA THANG HANG
			if(checkHalfLine(p1, p2, tiles) == true){
				lines[0] = new Line(p1, p2);
				lines[2] = null;
				lines[1] = null;
				return lines;
			}else{
				Line line = checkOutsideThreeLines(p1, p2, tiles, level);
				if(line != null){
					if(line.p1.x == p1.x || line.p1.y == p1.y){
						lines[0] = new Line(line.p1, p1);
					}else{
						lines[0] = new Line(line.p1, p2);
					}
					
					if(line.p2.x == p2.x || line.p2.y == p2.y){
						lines[1] = new Line(line.p2, p2);
					}else{
						lines[1] = new Line(line.p2, p1);
					}
					lines[2] = line;
					return lines;
				}
			}
		}
		
		// Return thong bao hai diem ko noi dc.
		return null;
	}
	
	//Convert toa do (tile) sang toa do (man hinh)
	public static Vector2 convertPoint(Vector2 p, Tile[][] tiles, Level level){
		// Grid x picks the screen y and grid y the screen x. Indices outside the grid sit 0.75
		// tile beyond the edge tiles, then half a tile is added to center. E.g. tile [0][0] at
		// (100, 400), width 60, height 80: p (-1, 2) gives y 460, then 500.
		Vector2 v = new Vector2(p);

        //Neu diem o cot -1 hoac truoc: cot = - 0.75
		if(p.x < 0){
			v.y = (int) (tiles[0][0].getPosition().y + level.getHeight() * 0.75f);
			if(p.y < 0){
				v.x = (int) (tiles[0][0].getPosition().x - level.getWidth() * 0.75f);
			}else if(p.y >= level.getColumn()){
				v.x = (int) (tiles[level.getRow()-1][level.getColumn()-1].getPosition().x + level.getWidth() * 0.75f);
			}else{
				v.x = (int) tiles[0][(int) p.y].getPosition().x;
			}
		}else if(p.x >= level.getRow()){
			v.y = (int) (tiles[level.getRow()-1][level.getColumn()-1].getPosition().y - level.getHeight() * 0.75f);
			if(p.y < 0){
				v.x = (int) (tiles[0][0].getPosition().x - level.getWidth() * 0.75f);
			}else if(p.y >= level.getColumn()){
				v.x = (int) (tiles[level.getRow()-1][level.getColumn()-1].getPosition().x + level.getWidth() * 0.75f);
			}else{
				v.x = (int) tiles[level.getRow()-1][(int) p.y].getPosition().x;
			}
		}else if(p.y < 0){
			v.x = (int) (tiles[0][0].getPosition().x - level.getWidth() * 0.75f);
			v.y = (int) tiles[(int) p.x][0].getPosition().y;
		}else if(p.y >= level.getColumn()){
			v.x = (int) (tiles[level.getRow()-1][level.getColumn()-1].getPosition().x + level.getWidth() * 0.75f);
			v.y = (int) tiles[(int) p.x][level.getColumn()-1].getPosition().y;
		}else{
			v.x = (int) tiles[(int) p.x][(int) p.y].getPosition().x;
			v.y = (int) tiles[(int) p.x][(int) p.y].getPosition().y;
		}
		
		// Each step truncates to int, so positions stay whole.
		v.x = (int) (v.x + level.getWidth() / 2f);
		v.y = (int) (v.y + level.getHeight() / 2f);
		
		return v;
	}
	
	public static Line[] convertLines(Line[] lines, Tile[][] tiles, Level level){
		Line[] converts = new Line[3];
		
		// A null path stays null, and each null slot stays null, so countLines gives the same
		// count afterwards.
		if(lines == null){
			return null;
		}else{
			if(lines[0] != null){
				converts[0] = new Line(convertPoint(lines[0].p1, tiles, level), convertPoint(lines[0].p2, tiles, level));
			}else{
				converts[0] = null;
			}
			
			if(lines[1] != null){
				converts[1] = new Line(convertPoint(lines[1].p1, tiles, level), convertPoint(lines[1].p2, tiles, level));
			}else{
				converts[1] = null;
			}
			
			if(lines[2] != null){
				converts[2] = new Line(convertPoint(lines[2].p1, tiles, level), convertPoint(lines[2].p2, tiles, level));
			}else{
				converts[2] = null;
			}
		}
		
		return converts;
	}
	
	/**
	 * The array must be non-null and filled in slot order; the first null slot gives the count.
	 */
	public static int countLines(Line[] lines){
		if(lines[0] == null){
			return 0;
		}else if(lines[1] == null){
			return 1;
		}else if(lines[2] == null){
			return 2;
		}else{
			return 3;
		}
	}
}
