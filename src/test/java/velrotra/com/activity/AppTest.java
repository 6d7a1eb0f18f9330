/*
 * Base class for the app's Robolectric tests. Every test runs with Host.Clock, so a
 * SystemClock.sleep in a background timer waits for the fake clock. Before each test, sounds get a
 * long length. After each test, every activity the test started is torn down. The helpers write
 * the difficulty a board reads from the "settings" preferences and turn a board into the bordered
 * matrix that saveLevel and Utils.convertMatrix give. Tests can then find pairs with the game's
 * Algorithm, tap the tiles and count them.
 */
package velrotra.com.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import velrotra.com.host.Host;
import velrotra.com.model.Algorithm;
import velrotra.com.model.Matrix;
import velrotra.com.model.TwoPoint;
import velrotra.com.model.Utils;

/** Builds the app's activities as the host does, with a timer that follows the fake clock. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Clock.class)
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * Runs before any activity is built, so a looping sound can't keep the main looper running.
     */
    @Before
    public void media() {
        Host.media();
    }

    @After
    public void close() {
        // Activities that a test has already destroyed are skipped, so destroy is never called
        // twice on one controller.
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume. idle then runs whatever those
        // callbacks posted to the main looper.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected SharedPreferences settings() {
        return app.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    protected MainActivity board(String mode) {
        // commit rather than apply, so the value is written before MainActivity reads gamelevel.
        // For example, "de" gives a board of 6 rows by 10 columns.
        settings().edit().putString("gamelevel", mode).commit();
        return start(MainActivity.class, null);
    }

    protected static int[][] matrix(MainActivity activity) {
        return Utils.convertMatrix(activity.getGridLayout().saveLevel());
    }

    protected static String string(int[][] matrix) {
        StringBuilder out = new StringBuilder();
        for (int[] row : matrix) {
            for (int value : row) {
                out.append(value).append(' ');
            }
        }
        return out.toString().trim();
    }

    protected static Algorithm algorithm(int[][] values) {
        // Matrix takes the inner size: the values include a border row and column on each side, so
        // 8 x 10 values make a 6 x 8 Matrix.
        Matrix matrix = new Matrix(values.length - 2, values[0].length - 2);
        matrix.setMatrix(values);
        return new Algorithm(matrix, null);
    }

    /** A linkable pair of the board, as the game's own search finds it. */
    protected static TwoPoint pair(MainActivity activity) {
        // Takes the element at index 1 of the list that checkExist returns. If checkExist finds no
        // pair, this call fails with an exception.
        return algorithm(matrix(activity)).checkExist().get(1);
    }

    protected static ImageView tile(MainActivity activity, Point p) {
        // getBtn is indexed [row][column] like the matrix, so Point.x is the row and Point.y the
        // column.
        return activity.getGridLayout().getBtn()[p.x][p.y];
    }

    protected static void tap(MainActivity activity, Point a, Point b) throws InterruptedException {
        tile(activity, a).performClick();
        tile(activity, b).performClick();
        // Lets 300 ms of fake time pass, so any work the second click scheduled has run before the
        // test reads the board.
        Host.pass(300);
    }

    protected static int progress(MainActivity board) {
        return ((ProgressBar) board.findViewById(R.id.progressBar)).getProgress();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static int tiles(int[][] matrix) {
        int count = 0;
        for (int[] row : matrix) {
            for (int value : row) {
                // Any nonzero cell counts as a tile; empty cells and the border hold 0.
                count += value != 0 ? 1 : 0;
            }
        }
        return count;
    }
}
