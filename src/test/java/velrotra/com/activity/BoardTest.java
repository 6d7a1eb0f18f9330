/*
 * Drives MainActivity through play: board size by difficulty, scoring and removal of linked pairs,
 * level changes, reshuffling a board with no move, the hint, the timer running out, pause, the
 * sound toggles, saving and leaving. Tiles are picked through the game's own pair search, so the
 * checks hold on any random board. Fake time moves only through Host.pass, which makes the timer
 * and any delayed removal happen on the test's schedule. resume builds a board from a given
 * matrix, score and time passed in a DATA bundle.
 */
package velrotra.com.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import velrotra.com.database.DBHelper;
import velrotra.com.host.Host;
import velrotra.com.model.GenerateTime;
import velrotra.com.model.Matrix;
import velrotra.com.model.TwoPoint;

public class BoardTest extends AppTest {
    /** The drawable that Picasso put into an image button. */
    private static int icon(MainActivity board, int id) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) board.findViewById(id)).getDrawable();
        // Robolectric records which drawable resource the bitmap was decoded from, so the icon can
        // be compared with an R.drawable id.
        return shadowOf(drawable.getBitmap()).getCreatedFromResId();
    }

    private static void match(MainActivity board) throws InterruptedException {
        TwoPoint pair = pair(board);
        tap(board, pair.getStart(), pair.getEnd());
    }

    private static void yes(String flag) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails with the flag as its message if the latest dialog is not showing. idle afterwards
        // runs what the yes click set off.
        assertTrue(flag, dialog.isShowing());
        dialog.findViewById(R.id.btn_yes).performClick();
        idle();
    }

    private MainActivity resume(String matrix, String score, int time) {
        // A resumed board is always in cucde mode at level 1.
        settings().edit().putString("gamelevel", "cucde").commit();
        Bundle bundle = new Bundle();
        bundle.putString("matrix", matrix);
        bundle.putString("score", score);
        bundle.putString("level", "1");
        bundle.putInt("time", time);
        return start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("DATA", bundle));
    }

    @Test
    public void newBoardHasTheStoredSizeAndRemovesOnlyLinkedPairs() throws InterruptedException {
        MainActivity board = board("de");
        assertEquals(6, board.getGridLayout().getRowCount());
        assertEquals(10, board.getGridLayout().getColumnCount());
        int[][] before = matrix(board);
        Point a = new Point(1, 1), b = new Point(1, 2);
        // b moves down column 2 until its tile differs in kind from the one at a, so the two taps
        // can't make a match.
        while (before[b.x][b.y] == before[a.x][a.y]) {
            b.x++;
        }
        tap(board, a, b);
        // A failed pair leaves the score at 0 and the matrix unchanged. It also drops a's chosen
        // mark, which is a ColorDrawable background, as Host.printBoard shows with *.
        assertEquals(0, board.getDiem());
        assertArrayEquals(before, matrix(board));
        assertFalse(tile(board, a).getBackground() instanceof ColorDrawable);

        TwoPoint pair = pair(board);
        tap(board, pair.getStart(), pair.getEnd());
        // A linked pair scores 20 and removes exactly two tiles: the matrix holds 0 at the start
        // cell and the end tile is made invisible.
        assertEquals(20, board.getDiem());
        assertEquals(tiles(before) - 2, tiles(matrix(board)));
        assertEquals(0, matrix(board)[pair.getStart().x][pair.getStart().y]);
        assertEquals(View.INVISIBLE, tile(board, pair.getEnd()).getVisibility());
    }

    @Test
    public void clearedBoardsLeadToTheNextLevelsAndTilesSlideFromLevelThree() throws InterruptedException {
        MainActivity board = board("cucde");
        // Clears boards pair by pair until the level label ends in ":3". While on level 2, the
        // timer's maximum must equal GenerateTime.generate(2, "cucde") times 10.
        while (!text(board, R.id.tVLevel).endsWith(":3")) {
            match(board);
            if (text(board, R.id.tVLevel).endsWith(":2")) {
                assertEquals(GenerateTime.generate(2, "cucde") * 10, ((ProgressBar) board.findViewById(R.id.progressBar)).getMax());
            }
        }
        // A cucde board is 6 x 8, so it holds 48 tiles, or 24 pairs. Clearing two levels at 20
        // points a pair gives 24 * 2 * 20 = 960.
        assertEquals(24 * 2 * 20, board.getDiem());
        TwoPoint pair = pair(board);
        tap(board, pair.getStart(), pair.getEnd());
        int[][] after = matrix(board);
        for (Point p : new Point[]{pair.getStart(), pair.getEnd()}) {
            // From level 3 on, in both columns just emptied, no empty cell may sit directly above
            // a tile between row 1 and the last inner row. The remaining tiles must be packed
            // toward the top.
            for (int i = 2; i < after.length - 1; i++) {
                assertFalse("gap above row " + i, after[i - 1][p.y] == 0 && after[i][p.y] != 0);
            }
        }
    }

    @Test
    public void deadBoardIsShuffledIntoOneWithAMove() {
        // Four tiles in a 2 x 2 checker of kinds 1 and 2 that can't be linked, so starting the
        // board has to shuffle it.
        int[][] dead = new int[8][10];
        dead[1][1] = dead[2][2] = 1;
        dead[1][2] = dead[2][1] = 2;
        MainActivity board = resume(string(dead), "0", 500);
        int[][] shuffled = matrix(board);
        assertNotNull(algorithm(shuffled).checkExist());
        assertEquals(4, tiles(shuffled));
        int sum = 0;
        for (int[] row : shuffled) {
            for (int value : row) {
                sum += value * value;
            }
        }
        // 1 + 1 + 4 + 4 = 10. With four nonzero tiles, no other kinds give 10, so the shuffle kept
        // two tiles of kind 1 and two of kind 2.
        assertEquals(10, sum);
    }

    @Test
    public void hintNeedsFortyPointsThenRemovesALinkablePair() throws InterruptedException {
        MainActivity board = board("cucde");
        int[][] before = matrix(board);
        board.findViewById(R.id.btnHelp).performClick();
        // With 0 points the hint only shows the hetdiem toast and leaves the board as it was.
        assertEquals(board.getString(R.string.hetdiem), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(before, matrix(board));
        match(board);
        match(board);
        assertEquals(40, board.getDiem());
        board.findViewById(R.id.btnHelp).performClick();
        Host.pass(300);
        // The hint spends all 40 points and removes a third pair: 2 pairs matched plus 1 hinted
        // leaves 6 fewer tiles.
        assertEquals(0, board.getDiem());
        assertEquals(tiles(before) - 6, tiles(matrix(board)));
    }

    @Test
    public void timerAtItsEndShowsGameOverAndRecordsTheScore() throws InterruptedException {
        settings().edit().putString("stt", "4").commit();
        // A saved time of 3 runs out within one second of fake time. stt was 4, so the result goes
        // into score5 and stt becomes "5".
        MainActivity board = resume(string(new Matrix(6, 8).getMatrix()), "20", 3);
        Host.pass(1000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(board.getString(R.string.thua), ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("5", settings().getString("stt", ""));
        // The stored entry has the form score|Tầng:level|mode.
        assertEquals("20|Tầng:1|cucde", settings().getString("score5", ""));
    }

    @Test
    public void pauseHidesTheBoardAndPlayOrANewGameRestartsTheTimer() throws InterruptedException {
        MainActivity board = board("cucde");
        View pausePlay = board.findViewById(R.id.btnPausePlay);
        pausePlay.performClick();
        assertEquals(View.INVISIBLE, board.getGridLayout().getVisibility());
        assertEquals(View.VISIBLE, board.findViewById(R.id.av_banner).getVisibility());
        int paused = progress(board);
        // The real sleep gives a background timer thread real time to run, so the check that
        // progress stays put also covers that thread.
        Thread.sleep(1500);
        Host.pass(1000);
        assertEquals(paused, progress(board));
        pausePlay.performClick();
        assertEquals(View.VISIBLE, board.getGridLayout().getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.av_banner).getVisibility());
        Host.pass(1000);
        // After play resumes, one second of fake time must take at least 8 off the progress.
        assertTrue(progress(board) <= paused - 8);

        pausePlay.performClick();
        // New Game is pressed while paused: confirming it must hide the banner and count down
        // again from the new maximum.
        Thread.sleep(1500);
        board.findViewById(R.id.btnNewGame).performClick();
        yes("new game");
        assertEquals(View.GONE, board.findViewById(R.id.av_banner).getVisibility());
        int max = ((ProgressBar) board.findViewById(R.id.progressBar)).getMax();
        Host.pass(1000);
        assertTrue(progress(board) <= max - 8);
    }

    @Test
    public void soundAndMusicTogglesAreReadBackOnTheNextStart() throws InterruptedException {
        MainActivity board = board("cucde");
        board.findViewById(R.id.btnSound).performClick();
        board.findViewById(R.id.btnEffect).performClick();
        assertEquals("soundmute", board.findViewById(R.id.btnSound).getTag());
        assertEquals("effectmute", board.findViewById(R.id.btnEffect).getTag());
        Host.pass(500);
        assertEquals(R.drawable.soundmute, icon(board, R.id.btnSound));
        assertEquals(R.drawable.soundeffectmute, icon(board, R.id.btnEffect));
        // The first board is torn down by hand and the list is emptied, so the later teardown only
        // sees the second board, which must read the mute state back.
        close();
        controllers.clear();
        MainActivity next = board("cucde");
        assertEquals("soundmute", next.findViewById(R.id.btnSound).getTag());
        assertEquals("effectmute", next.findViewById(R.id.btnEffect).getTag());
        next.findViewById(R.id.btnSound).performClick();
        assertEquals("sound", next.findViewById(R.id.btnSound).getTag());
    }

    @Test
    public void saveStoresTheGameAndFinishesWithResultOne() throws InterruptedException {
        MainActivity board = board("cucde");
        match(board);
        String matrix = board.getGridLayout().saveLevel();
        board.findViewById(R.id.btnSave).performClick();
        // Progress is read when the save dialog opens, before confirming, and that is the time the
        // database row must hold.
        int time = progress(board);
        yes("save");
        Cursor cursor = new DBHelper(app).query();
        assertTrue(cursor.moveToFirst());
        assertEquals("20", cursor.getString(1));
        assertEquals("cucde", cursor.getString(2));
        assertEquals(1, cursor.getInt(3));
        // Column 5 holds the save moment as dd-dd-dddd dd:dd.
        assertTrue(cursor.getString(5).matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d"));
        assertEquals(matrix, cursor.getString(6));
        assertEquals(time, cursor.getInt(7));
        assertTrue(board.isFinishing());
        assertEquals(1, shadowOf(board).getResultCode());
        // Saving records no score, so the stt counter is never created.
        assertFalse(settings().contains("stt"));
    }

    @Test
    public void newGameAndExitRecordTheScore() throws InterruptedException {
        MainActivity board = board("cucde");
        match(board);
        board.findViewById(R.id.btnNewGame).performClick();
        yes("new game");
        // With no stt key before, the first recorded score goes into score1. Starting a new game
        // also resets the score to 0.
        assertEquals("20|Tầng:1|cucde", settings().getString("score1", ""));
        assertEquals(0, board.getDiem());
        match(board);
        match(board);
        board.findViewById(R.id.btnExit).performClick();
        yes("exit");
        // Exiting records the next entry, score2, and finishes with result code 1, as saving does.
        assertEquals("40|Tầng:1|cucde", settings().getString("score2", ""));
        assertTrue(board.isFinishing());
        assertEquals(1, shadowOf(board).getResultCode());
    }
}
