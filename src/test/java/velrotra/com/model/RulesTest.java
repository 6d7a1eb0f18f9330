/*
 * Robolectric tests that pin down the game model. Algorithm links two equal tiles by a path of at
 * most two turns, through empty cells or the empty border. They also cover pair search, shuffling,
 * the generated Matrix, FitSize layout, Utils.convertMatrix parsing and a DBHelper insert. Each
 * test builds its own objects, so no state passes between tests.
 */
package velrotra.com.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import velrotra.com.database.DBHelper;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /** A board inside its empty border, from rows of digits, 0 for an empty cell. */
    private static Algorithm board(String... rows) {
        // Two extra rows and columns leave a ring of zeros, so tiles sit at 1-based coordinates;
        // "101" becomes a 3×5 array whose middle row is 0,1,0,1,0.
        int[][] values = new int[rows.length + 2][rows[0].length() + 2];
        for (int i = 0; i < rows.length; i++) {
            for (int j = 0; j < rows[i].length(); j++) {
                values[i + 1][j + 1] = rows[i].charAt(j) - '0';
            }
        }
        Matrix matrix = new Matrix(rows.length, rows[0].length());
        matrix.setMatrix(values);
        return new Algorithm(matrix, null);
    }

    @Test
    public void algorithmLinksByAtMostTwoTurnsInsideAndAroundTheBorder() {
        assertNotNull("straight", board("101").check(1, 1, 1, 3));
        assertNotNull("neighbours", board("11").check(1, 1, 1, 2));
        assertNotNull("one turn", board("10", "21").check(1, 1, 2, 2));
        // The path turns twice through the empty middle column. The returned points are its
        // corners, (1,2) then (3,2), with x as the row and y as the column.
        TwoPoint inside = board("102", "304", "501").check(1, 1, 3, 3);
        assertEquals(new Point(1, 2), inside.getStart());
        assertEquals(new Point(3, 2), inside.getEnd());
        // Both direct routes are blocked, so the path must turn in border row 0.
        assertEquals(0, board("121", "343").check(1, 1, 1, 3).getStart().x);
        // A single column forces the route through border column 2, which is one past the last
        // real column.
        assertEquals(2, board("1", "2", "1").check(1, 1, 3, 1).getStart().y);
    }

    @Test
    public void algorithmRefusesBlockedPathsUnequalTilesAndThreeTurns() {
        Algorithm algorithm = board(
                "12345",
                "26178",
                "34567");
        assertNull("unequal", algorithm.check(1, 1, 1, 2));
        assertNull("the same cell", algorithm.check(1, 1, 1, 1));
        // Cell (2,3) holds a 1 but has tiles on all four sides.
        assertNull("walled in", algorithm.check(2, 3, 1, 1));
        assertNull("three turns", board("102", "340", "501").check(1, 1, 3, 3));
    }

    @Test
    public void checkExistFindsAPairOrNullOnADeadBoardAndShuffleKeepsTheTiles() {
        Algorithm dead = board("12", "21");
        // The two 1s are diagonal and both corners are filled, so every route needs three turns or
        // more.
        assertNull(dead.checkExist());
        Algorithm live = board("1200", "2001");
        assertEquals(new Point(1, 1), live.checkExist().get(1).getStart());
        assertEquals(new Point(2, 4), live.checkExist().get(1).getEnd());
        dead.changeMatrix();
        // Values here are only 0 to 2, and the border zeros fall in count[0].
        int[] count = new int[3];
        for (int[] row : dead.getMatrix()) {
            for (int value : row) {
                count[value]++;
            }
        }
        assertEquals(2, count[1]);
        assertEquals(2, count[2]);
    }

    @Test
    public void matrixHoldsFourOfEachKindInsideAnEmptyBorder() {
        // A 9×16 grid gives an 11×18 array, and its 144 tiles are 36 kinds of 4.
        int[][] values = new Matrix(9, 16).getMatrix();
        int[] count = new int[37];
        for (int i = 0; i < 11; i++) {
            for (int j = 0; j < 18; j++) {
                boolean border = i == 0 || j == 0 || i == 10 || j == 17;
                assertEquals(border, values[i][j] == 0);
                count[values[i][j]]++;
            }
        }
        for (int kind = 1; kind <= 36; kind++) {
            assertEquals(4, count[kind]);
        }
    }

    @Test
    public void fitSizeTakesAStoredSizeOrComputesACentredOne() {
        Location stored = new FitSize().get(1180, 660, 9, 16);
        assertEquals(73, stored.getWidth());
        assertEquals(1.5f, stored.getY(), 0);
        Location computed = new FitSize().get(320, 400, 8, 14);
        assertEquals(22, computed.getWidth());
        assertEquals(22, computed.getHeight());
        // The expected numbers fit centred square cells of 22: (320 − 14×22)/2 = 6 and (400 −
        // 8×22)/2 = 112.
        assertEquals(6f, computed.getX(), 0);
        assertEquals(112f, computed.getY(), 0);
    }

    @Test
    public void convertMatrixReadsTheFourDifficultiesShapes() {
        int[][] shapes = {{8, 10}, {8, 12}, {10, 16}, {11, 18}};
        for (int[] shape : shapes) {
            StringBuilder text = new StringBuilder();
            for (int n = 0; n < shape[0] * shape[1]; n++) {
                text.append(n).append(' ');
            }
            int[][] matrix = Utils.convertMatrix(text.toString().trim());
            assertEquals(shape[0], matrix.length);
            assertEquals(shape[1], matrix[0].length);
            // The numbers run row by row, so row 1, column 1 holds cols + 1; for 8×10 that is 11.
            assertEquals(shape[1] + 1, matrix[1][1]);
        }
    }

    @Test
    public void dbHelperRefusesAnIncompleteRow() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // The same values with a null second argument are refused; on a fresh database the
        // accepted row is then read back by id "1".
        assertFalse(db.addNew("10", null, 1, "", "01-01-2026 10:00", "0", 5));
        assertTrue(db.addNew("10", "de", 1, "", "01-01-2026 10:00", "0 1", 5));
        assertEquals("0 1", db.getMatrixById("1"));
    }
}
