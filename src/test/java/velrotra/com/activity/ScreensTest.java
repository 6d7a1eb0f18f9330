/*
 * Checks TopScores, SaveActivity and SettingActivity against data each test writes first: score
 * entries and counters in the "settings" preferences, saved games added through DBHelper, and the
 * chosen difficulty. Rows are read through the RecyclerView's view holders by position, and the
 * activities' outgoing intents through Robolectric's record of started activities.
 */
package velrotra.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import velrotra.com.database.DBHelper;
import velrotra.com.model.Matrix;

public class ScreensTest extends AppTest {
    private static String row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // near the top are read.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void topScoresListTheChosenModeBestFirstAndKeepForty() {
        SharedPreferences.Editor editor = settings().edit();
        // score1 to score42 are "de" entries with score i * 10 at level i. score43 is a kho entry,
        // score44 has no separators, and stt is 44.
        for (int i = 1; i <= 42; i++) {
            editor.putString("score" + i, i * 10 + "|Tầng:" + i + "|de");
        }
        editor.putString("score43", "999|Tầng:7|kho").putString("score44", "500").putString("stt", "44")
                .putString("choicetop", "de").commit();
        TopScores top = start(TopScores.class, null);
        RecyclerView list = top.findViewById(R.id.recyclerView);
        // 41 items: position 0 is not a ranked row, and positions 1 to 40 hold the 40 best de
        // scores. The two lowest (10 and 20) are deleted from the preferences.
        assertEquals(41, list.getAdapter().getItemCount());
        assertEquals("1", row(list, 1, R.id.tVSoThuTu));
        assertEquals("420", row(list, 1, R.id.tVDiem));
        assertEquals("42", row(list, 1, R.id.tVTang));
        assertEquals("410", row(list, 2, R.id.tVDiem));
        assertFalse(settings().contains("score1"));
        assertFalse(settings().contains("score2"));
        assertTrue(settings().contains("score3"));

        top.findViewById(R.id.buttonKho).performClick();
        idle();
        // Switching to kho leaves position 0 and the single kho entry. The "500" entry without a
        // mode is not counted.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("999", row(list, 1, R.id.tVDiem));
    }

    @Test
    public void savedGamesAreListedDeletedAndResumedTileForTile() {
        DBHelper db = new DBHelper(app);
        String matrix = string(new Matrix(6, 8).getMatrix());
        // Two saves are added: cucde at level 2 with score 60 and time 321, and kho at level 3.
        // The kho save ends up at position 2.
        db.addNew("60", "cucde", 2, "", "01-01-2026 10:00", matrix, 321);
        db.addNew("80", "kho", 3, "", "02-01-2026 10:00", string(new Matrix(9, 16).getMatrix()), 100);
        SaveActivity save = start(SaveActivity.class, null);
        RecyclerView list = save.findViewById(R.id.rVSave);
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 0 is a heading row showing the diem string, so three items list two saves.
        assertEquals(save.getString(R.string.diem), row(list, 0, R.id.tVDiemS));
        assertEquals(save.getString(R.string.kho), row(list, 2, R.id.tVMode));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(1, db.query().getCount());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(save.isFinishing());
        MainActivity board = start(MainActivity.class, shadowOf(save).getNextStartedActivity());
        assertEquals(matrix, board.getGridLayout().saveLevel());
        assertEquals(board.getString(R.string.tang) + ":2", text(board, R.id.tVLevel));
        assertEquals(60, board.getDiem());
        assertEquals(321, progress(board));
    }

    @Test
    public void settingsStoreTheDifficultyOnStopAndStartTheirIntents() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = controller.get();
        setting.findViewById(R.id.btnKhoS).performClick();
        // The difficulty reaches the preferences once the activity stops. A board started after
        // that is 9 x 16.
        controller.pause().stop();
        assertEquals("kho", settings().getString("gamelevel", ""));
        MainActivity board = start(MainActivity.class, null);
        assertEquals(9, board.getGridLayout().getRowCount());
        assertEquals(16, board.getGridLayout().getColumnCount());

        setting.findViewById(R.id.gopY).performClick();
        // The feedback, share and other-apps buttons each start an intent. For feedback and share,
        // the test reads the intent carried in EXTRA_INTENT: SENDTO with a mailto address, and
        // SEND whose text ends with the package id.
        Intent mail = shadowOf(setting).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        setting.findViewById(R.id.shareGame).performClick();
        Intent share = shadowOf(setting).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=velrotra.com.activity"));
        setting.findViewById(R.id.btnUDKhac).performClick();
        assertEquals("market://search?q=pub:velrotra", shadowOf(setting).getNextStartedActivity().getDataString());
        // This activity was built without start(), so the test destroys it itself.
        controller.destroy();
    }
}
