/*
 * Builds a board of tile ids surrounded by a zero border, placing each id in four random inner
 * cells.
 */
package velrotra.com.model;

import java.util.ArrayList;
import java.util.Random;

public class Matrix {
    private int column=18;
    private int row=11;
    private int sum=144;
    private int countC;
    private Random rand;
    private int matrix[][];

    /**
     * The border is added to row and column, but sum uses the unpadded sizes. For example, 9 by 16
     * gives an 11 by 18 array, 144 cells and 36 ids, and any sum%4 leftover cells stay 0.
     */
    public Matrix(int row,int column) {
        this.row=row+2;
        this.column=column+2;
        this.sum = row*column;
        this.countC = sum/4;
        createMatrix();
    }

    public void createMatrix(){

        ArrayList<Integer> list = new ArrayList<Integer>();
        for(int i=1;i<=sum;i++) list.add(i);

        matrix = new int[row][column];
        rand = new Random();

        for(int i=1;i<=countC;i++)
            for(int j=0;j<4;j++) {
                int he = rand.nextInt(list.size());
                int toado = list.get(he);
                // Converts the 1-based index to a cell using inner width column-2. With width 16,
                // index 16 goes to row 1 column 16 and index 17 to row 2 column 1.
                if (toado%(column-2) == 0)
                    this.matrix[toado/(column-2)][(column-2)] = i;
                else
                    this.matrix[toado/(column-2)+1][toado-toado/(column-2)*(column-2)] = i;
                list.remove(he);
            }
    }

    public int[][] getMatrix() {
        return matrix;
    }

    public int getColumn() {
        return column;
    }

	public int getRow() {
		return row;
	}

	public void setMatrix(int[][] matrix) {
		this.matrix = matrix;
	}
}
