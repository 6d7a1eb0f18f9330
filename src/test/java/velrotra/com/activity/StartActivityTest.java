/*
 * Checks StartActivity's home menu: its banner is gone, and its page and rating links and the
 * how-to-play screen open. Leaving is counted in the "hack_la_cho" preferences. Each test builds
 * the activity with start() and reads the intents it fires from Robolectric's record of started
 * activities.
 */
package velrotra.com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartActivityTest extends AppTest {
    @Test
    public void homeMenuHidesTheFailedBannerAndOpensItsLinks() {
        StartActivity start = start(StartActivity.class, null);
        // The av_banner1 view must already be GONE when the menu is shown under the test.
        assertEquals(View.GONE, start.findViewById(R.id.av_banner1).getVisibility());
        start.findViewById(R.id.fb).performClick();
        Intent fanpage = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, fanpage.getAction());
        assertEquals("https", fanpage.getData().getScheme());
        start.findViewById(R.id.dg).performClick();
        Intent rate = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rating link uses the market scheme with the app's own package id.
        assertEquals("market://details?id=velrotra.com.activity", rate.getDataString());
    }

    @Test
    public void howToPlayOpensFromTheMenuAndShowsTheRules() {
        StartActivity start = start(StartActivity.class, null);
        start.findViewById(R.id.btnHuongDan).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(TutActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is used to start TutActivity for real, and the rules text must be on
        // screen.
        TutActivity tut = start(TutActivity.class, intent);
        assertEquals(tut.getString(R.string.huongDanChoi), text(tut, R.id.tVHuongDan));
        assertTrue(tut.findViewById(R.id.tVHuongDan).isShown());
    }

    @Test
    public void leavingCountsExitsAndOffersNeverFromTheNinthThenJustFinishes() {
        StartActivity start = start(StartActivity.class, null);
        AlertDialog dialog = null;
        for (int exit = 1; exit <= 9; exit++) {
            start.findViewById(R.id.btnThoat).performClick();
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Exits 1 to 8 show the leave dialog without a neutral button. The 9th shows it, and
            // the first eight dialogs are dismissed so each round opens a fresh one.
            assertEquals(exit == 9, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility() == View.VISIBLE);
            if (exit < 9) {
                dialog.dismiss();
            }
        }
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(start.isFinishing());
        // Pressing neutral finishes the activity and stores "noNever" under dontShow.
        assertEquals("noNever", app.getSharedPreferences("hack_la_cho", Context.MODE_PRIVATE).getString("dontShow", ""));

        StartActivity again = start(StartActivity.class, null);
        again.onBackPressed();
        assertTrue(again.isFinishing());
        // On the next start, back finishes straight away: no new dialog is shown, and biendem
        // stays at "9".
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals("9", app.getSharedPreferences("hack_la_cho", Context.MODE_PRIVATE).getString("biendem", ""));
    }
}
