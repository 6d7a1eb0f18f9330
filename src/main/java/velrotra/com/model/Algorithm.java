package velrotra.com.model;

import android.graphics.Point;
import android.view.View;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

import velrotra.com.activity.GridLayoutCustom;

/**
 * The grid is matrix[x][y], with x the row, y the column and 0 an empty cell. Tiles sit in rows
 * 1..ROW-2 and columns 1..COLUM-2, and paths may run through the outer ring.
 */
public class Algorithm {
	// row and column of matrix
	private int ROW = 11;
	private int COLUM = 18;

	// row and column of icon
	// true row = ROW -2;
	// true column = COLUM -2
	// icon from row 1 to row ROW-2
	// icon from column 1 to column COLUM-2
	private int row = 9;
	private int colum = 16;

	// maxtrix
	private int[][] matrix;
	// gridlayout
	private GridLayoutCustom grid;
	// random
	private Random rand;

	public Algorithm(Matrix matrix, GridLayoutCustom grid) {
		// matrix
		this.matrix = matrix.getMatrix();
		// row and column
		ROW = matrix.getRow();
		COLUM = matrix.getColumn();
		// true row
		row = ROW - 2;
		// true column
		colum = COLUM - 2;
		// gridlayout
		this.grid = grid;
		// random
		rand = new Random();
	}

	// ham ket noi hai doan thang

	public boolean check0(int x1, int y1, int x2, int y2) {

		// Tests only the cells strictly between the two points, never the endpoints. Neighbours
		// give true. The points must share a row or column; when x1 differs from x2, column y1 is
		// scanned.
		if (x1 == x2) {

			for (int i = Math.min(y1, y2) + 1; i < Math.max(y1, y2); i++)
				if (matrix[x1][i] != 0) {
					return false;
				}
		} else {
			for (int i = Math.min(x1, x2) + 1; i < Math.max(x1, x2); i++)
				if (matrix[i][y1] != 0) {
					return false;
				}
		}
		return true;
	}

	// method test one line
	public TwoPoint checkLine(int x1, int y1, int x2, int y2) {
		// Returns the endpoints if the straight segment is clear. Otherwise it tries U-shaped
		// detours on parallel lines, giving up in a direction at the first line whose end cells
		// hold tiles. It returns the detour's two corners.
		if (x1 == x2) {
			boolean check = check0(x1, y1, x2, y2);
			// neu 2 diem ket noi duoc, khong co vat can
			if (check == true) {
				return new TwoPoint(new Point(x1, y1), new Point(x2, y2));
			}
			// neu 2 diem co vat can
			else {
				// xet duong ket noi phia ben phai
				for (int i = x1 + 1; i < ROW; i++) {
					if (matrix[i][Math.min(y1, y2)] != 0
							|| matrix[i][Math.max(y1, y2)] != 0) {
						break;
					}
					boolean check1 = check0(i, Math.min(y1, y2), i,
							Math.max(y1, y2));
					if (check1 == true) {
						return new TwoPoint(new Point(i, Math.min(y1, y2)),
								new Point(i, Math.max(y1, y2)));
					}
				}
				// xet duong ket noi phia ben trai
				for (int i = x1 - 1; i >= 0; i--) {
					if (matrix[i][Math.min(y1, y2)] != 0
							|| matrix[i][Math.max(y1, y2)] != 0)
						break;
					boolean check1 = check0(i, Math.min(y1, y2), i,
							Math.max(y1, y2));
					if (check1 == true) {
						return new TwoPoint(new Point(i, Math.min(y1, y2)),
								new Point(i, Math.max(y1, y2)));
					}
				}

			}
		} else {
			// xet duong ket noi phia tren
			boolean check = check0(x1, y1, x2, y2);
			// neu 2 diem ket noi duoc, khong co vat can
			if (check == true) {
				return new TwoPoint(new Point(x1, y1), new Point(x2, y2));
			}
			// neu 2 diem co vat can
			else {
				// xet phia tren
				for (int i = y1 + 1; i < COLUM; i++) {
					if (matrix[Math.min(x1, x2)][i] != 0
							|| matrix[Math.max(x1, x2)][i] != 0)
						break;
					boolean check1 = check0(Math.min(x1, x2), i,
							Math.max(x1, x2), i);
					if (check1 == true) {
						return new TwoPoint(
								new Point(Math.min(x1, x2), i), new Point(
										Math.max(x1, x2), i));
					}
				}
				// xet phia duoi
				for (int i = y1 - 1; i >= 0; i--) {
					if (matrix[Math.min(x1, x2)][i] != 0
							|| matrix[Math.max(x1, x2)][i] != 0)
						break;
					boolean check1 = check0(Math.min(x1, x2), i,
							Math.max(x1, x2), i);
					if (check1 == true) {
						return new TwoPoint(
								new Point(Math.min(x1, x2), i), new Point(
										Math.max(x1, x2), i));
					}
				}

			}
		}
		return null;
	}

	// kiem tra variety line
	public TwoPoint checkPolyLineL(int x1, int y1, int x2, int y2) {
		// phan dau
		Point p1, p2;
		// One-turn path. The corner must be empty because check0 skips endpoints. The corner is
		// returned as both points.
		if (y1 < y2) {
			p1 = new Point(x1, y1);
			p2 = new Point(x2, y2);
		} else {
			p1 = new Point(x2, y2);
			p2 = new Point(x1, y1);
		}
		// test cot p1
		if (check0(p1.x, p1.y, p1.x, p2.y) == true
				&& check0(p1.x, p2.y, p2.x, p2.y) == true
				&& matrix[p1.x][p2.y] == 0) {
			return new TwoPoint(new Point(p1.x, p2.y), new Point(p1.x, p2.y));
		}
		// test cot p2
		if (check0(p1.x, p1.y, p2.x, p1.y) == true
				&& check0(p2.x, p1.y, p2.x, p2.y) == true
				&& matrix[p2.x][p1.y] == 0) {
			return new TwoPoint(new Point(p2.x, p1.y), new Point(p2.x, p1.y));
		}
		return null;
	}

	// neu variety line hang ngang
	public TwoPoint checkPolyLineX(int x1, int y1, int x2, int y2) {
		// phan dau
		Point p1, p2;
		if (y1 < y2) {
			p1 = new Point(x1, y1);
			p2 = new Point(x2, y2);
		} else {
			p1 = new Point(x2, y2);
			p2 = new Point(x1, y1);
		}
		// di tu diem p1
		for (int i = p1.y + 1; i < COLUM; i++) {
			if (matrix[p1.x][i] != 0) {
				break;
			}
			if (i != p2.y && check0(p1.x, i, p2.x, i) == true
					&& check0(p2.x, i, p2.x, p2.y) == true
					&& matrix[p2.x][i] == 0) {
				return new TwoPoint(new Point(p1.x, i), new Point(p2.x, i));
			}
		}
		for (int i = p1.y - 1; i >= 0; i--) {
			if (matrix[p1.x][i] != 0) {
				break;
			}
			if (check0(p1.x, i, p2.x, i) == true
					&& check0(p2.x, i, p2.x, p2.y) == true
					&& matrix[p2.x][i] == 0) {
				return new TwoPoint(new Point(p1.x, i), new Point(p2.x, i));
			}
		}
		return null;
	}

	// neu variety line hang doc
	public TwoPoint checkPolyLineY(int x1, int y1, int x2, int y2) {
		// phan dau
		Point p1, p2;
		if (y1 < y2) {
			p1 = new Point(x1, y1);
			p2 = new Point(x2, y2);
		} else {
			p1 = new Point(x2, y2);
			p2 = new Point(x1, y1);
		}
		// test tu diem p1
		for (int i = p1.x + 1; i < ROW; i++) {
			if (matrix[i][p1.y] != 0) {
				break;
			}
			if (i != p2.x && check0(i, p1.y, i, p2.y) == true
					&& check0(i, p2.y, p2.x, p2.y) == true
					&& matrix[i][p2.y] == 0) {
				return new TwoPoint(new Point(i, p1.y), new Point(i, p2.y));
			}
		}
		for (int i = p1.x - 1; i >= 0; i--) {
			if (matrix[i][p1.y] != 0) {
				break;
			}
			if (i != p2.x && check0(i, p1.y, i, p2.y) == true
					&& check0(i, p2.y, p2.x, p2.y) == true
					&& matrix[i][p2.y] == 0) {
				return new TwoPoint(new Point(i, p1.y), new Point(i, p2.y));
			}
		}
		return null;
	}

	/**
	 * Needs two distinct cells with equal values; 0 is not excluded here. It tries a straight
	 * path, then one turn, then two turns.
	 */
	public TwoPoint check(int x1, int y1, int x2, int y2) {
		TwoPoint t = null;
		// check line
		if ((x1 != x2 || y1 != y2) && matrix[x1][y1] == matrix[x2][y2]) {
			if (x1 == x2 || y1 == y2) {
				t = checkLine(x1, y1, x2, y2);
			}
			if (t != null) {
				return t;
			}
			// check poly line L
			t = checkPolyLineL(x1, y1, x2, y2);
			if (t != null) {
				return t;
			}

			// check narrow line
			t = checkPolyLineX(x1, y1, x2, y2);
			if (t != null) {
				return t;
			}

			// check narrow line
			t = checkPolyLineY(x1, y1, x2, y2);
			if (t != null) {
				return t;
			}

			return null;
		} else {
			return null;
		}
	}

	// check game over. in jarray index from 1 to row*colum
	public ArrayList<TwoPoint> checkExist() {
		// Returns the first linkable pair as [path, pair], or null when no move remains.
		int row1, colum1, row2, colum2;
		// test not matched point
		for (int a = 1; a <= row * colum; a++) {
			// Cells are numbered row by row from 1. With colum = 16, a = 16 gives (1,16) and a =
			// 17 gives (2,1).
			if (a % colum == 0) {
				row1 = a / colum;
				colum1 = colum;
			} else {
				row1 = a / colum + 1;
				colum1 = a - (a / colum) * colum;
			}
			Point p1 = new Point(row1, colum1);

			for (int b = a + 1; b <= row * colum; b++) {
				if (b % colum == 0) {
					row2 = b / colum;
					colum2 = colum;
				} else {
					row2 = b / colum + 1;
					colum2 = b - (b / colum) * colum;
				}
				Point p2 = new Point(row2, colum2);
				// check matched paint
				if (matrix[p1.x][p1.y] == matrix[p2.x][p2.y]
						&& matrix[p1.x][p1.y] != 0) {
					TwoPoint t = check(p1.x, p1.y, p2.x, p2.y);
					if (t != null) {
						// a matched pair still exists
						ArrayList<TwoPoint> list = new ArrayList<TwoPoint>();
						list.add(t);
						list.add(new TwoPoint(p1, p2));
						return list;
					}
				}
			}
		}
		// no matched pair left
		return null;
	}

	// if have not any point matched
	public void changeMatrix() {
		// list save number in matrix
		ArrayList<Integer> list = new ArrayList<Integer>();
		// Puts every tile on a random distinct inner cell, keeping the count and values. matrix
		// becomes a new array, so earlier getMatrix() references go stale.
		for (int i = 1; i < ROW - 1; i++) {
			for (int j = 1; j < COLUM - 1; j++) {
				if (matrix[i][j] != 0) {
					list.add(matrix[i][j]);
				}
			}
		}
		// new matrix
		matrix = new int[ROW][COLUM];
		// list index
		ArrayList<Integer> listIndex = new ArrayList<Integer>();
		// row
		int rowIndex;
		// colun
		int columnIndex;
		for (int i = 1; i <= row * colum; i++) {
			listIndex.add(i);
		}

		// random
		Random rand = new Random();

		for (int i = 0; i < list.size(); i++) {
			// random
			int a = rand.nextInt(listIndex.size());
			int b = listIndex.get(a);
			if (b % colum == 0) {
				matrix[b / colum][colum] = list.get(i);
			} else {
				rowIndex = b / colum + 1;
				columnIndex = b - (b / colum) * colum;
				matrix[rowIndex][columnIndex] = list.get(i);
			}
			listIndex.remove(a);
		}

	}

	// btn to top
	public void bottomUp(Point p) {
		// Tiles below p slide up to start at p. p itself is not collected, so it must already be
		// 0.
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = p.x + 1; i <= row; i++) {
			if (matrix[i][p.y] != 0) {
				list.add(matrix[i][p.y]);
			}
			matrix[i][p.y] = 0;
			grid.getBtn()[i][p.y].setVisibility(View.INVISIBLE);
		}

		for (int i = 0; i < list.size(); i++) {
			matrix[p.x + i][p.y] = list.get(i);
			Picasso.with(grid.getMainActivity())
					.load(grid.getIdResource(matrix[p.x + i][p.y]))
					.resize(grid.getWidthN(), grid.getHeightN())
					.into(grid.getBtn()[p.x + i][p.y]);
			grid.getBtn()[p.x + i][p.y].setVisibility(View.VISIBLE);
		}
	}

	// btn to bottom
	public void topDown(Point p) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = p.x - 1; i >= 1; i--) {
			if (matrix[i][p.y] != 0) {
				list.add(matrix[i][p.y]);
			}
			matrix[i][p.y] = 0;
			grid.getBtn()[i][p.y].setVisibility(View.INVISIBLE);
		}

		for (int i = 0; i < list.size(); i++) {
			matrix[p.x - i][p.y] = list.get(i);
			Picasso.with(grid.getMainActivity())
					.load(grid.getIdResource(matrix[p.x - i][p.y]))
					.resize(grid.getWidthN(), grid.getHeightN())
					.into(grid.getBtn()[p.x - i][p.y]);
			grid.getBtn()[p.x - i][p.y].setVisibility(View.VISIBLE);
		}
	}

	public void rightToLeft(Point p) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = p.y + 1; i <= colum; i++) {
			if (matrix[p.x][i] != 0) {
				list.add(matrix[p.x][i]);
			}
			matrix[p.x][i] = 0;
			grid.getBtn()[p.x][i].setVisibility(View.INVISIBLE);
		}

		for (int i = 0; i < list.size(); i++) {
			matrix[p.x][p.y + i] = list.get(i);
			Picasso.with(grid.getMainActivity())
					.load(grid.getIdResource(matrix[p.x][p.y + i]))
					.resize(grid.getWidthN(), grid.getHeightN())
					.into(grid.getBtn()[p.x][p.y + i]);
			grid.getBtn()[p.x][p.y + i].setVisibility(View.VISIBLE);
		}
	}

	public void leftToRight(Point p) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = p.y - 1; i >= 1; i--) {
			if (matrix[p.x][i] != 0) {
				list.add(matrix[p.x][i]);
			}
			matrix[p.x][i] = 0;
			grid.getBtn()[p.x][i].setVisibility(View.INVISIBLE);
		}

		for (int i = 0; i < list.size(); i++) {
			matrix[p.x][p.y - i] = list.get(i);
			Picasso.with(grid.getMainActivity())
					.load(grid.getIdResource(matrix[p.x][p.y - i]))
					.resize(grid.getWidthN(), grid.getHeightN())
					.into(grid.getBtn()[p.x][p.y - i]);
			grid.getBtn()[p.x][p.y - i].setVisibility(View.VISIBLE);
		}
	}

	// cho player lua chon
	public void chooseLevel(Point p1, Point p2, int c) {

		// Values above 10 draw a mode: 11-12 give 1..4, 13-14 give 3..6, 15-16 give 5..8, 17-18
		// give 7..10, and higher values give 1..10. Modes outside 3..10 move nothing.
		if (c > 10) {
			if (c > 10 && c <= 12) {
				c = rand.nextInt(4) + 1;
			} else if (c > 12 && c <= 14) {
				c = rand.nextInt(4) + 3;
			} else if (c > 14 && c <= 16) {
				c = rand.nextInt(4) + 5;
			} else if (c > 16 && c <= 18) {
				c = rand.nextInt(4) + 7;
			} else {
				c = rand.nextInt(10) + 1;
			}

		}
		switch (c) {
		// move fro to
		case 3:
		case 4:
			// if same a colum
			if (p1.y == p2.y) {
				if (p1.x < p2.x) {
					bottomUp(p1);
				} else {
					bottomUp(p2);
				}
			} else {
				bottomUp(p1);
				bottomUp(p2);
			}
			break;
		// move to
		case 5:
		case 6:
			// if same a colum
			if (p1.y == p2.y) {
				if (p1.x < p2.x) {
					topDown(p2);
				} else {
					topDown(p1);
				}
			} else {
				topDown(p1);
				topDown(p2);
			}
			break;
		// move to right left
		case 7:
		case 8:
			// if same a row
			if (p1.x == p2.x) {
				if (p1.y < p2.y) {
					rightToLeft(p1);
				} else {
					rightToLeft(p2);
				}
			} else {
				rightToLeft(p1);
				rightToLeft(p2);
			}

			break;
		// move to left right
		case 9:
		case 10:
			// if same a row
			if (p1.x == p2.x) {
				if (p1.y < p2.y) {
					leftToRight(p2);
				} else {
					leftToRight(p1);
				}
			} else {
				leftToRight(p1);
				leftToRight(p2);
			}
			break;
		default:
			break;
		}
	}

	// delete matched point
	public void delete(Point p1, Point p2) {
		// Only the model changes here; the buttons are left alone.
		matrix[p1.x][p1.y] = 0;
		matrix[p2.x][p2.y] = 0;
	}

	// get matrix
	public int[][] getMatrix() {
		return matrix;
	}

}
