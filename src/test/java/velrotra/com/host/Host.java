/*
 * Runs the app as a text session under Robolectric. main runs run() as a JUnit test. run() starts
 * the launcher activity and then reads commands until input ends or no activity is left. After
 * each command, step moves fake time forward in chunks. Between chunks, manage plays the activity
 * manager: it pushes the app's activities, prints outside intents, pops finished activities and
 * returns their results. step then prints the top window. The stack of Entry and the toast count
 * carry over between commands.
 */
package velrotra.com.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import velrotra.com.activity.GridLayoutCustom;
import velrotra.com.model.Utils;

/**
 * The app's host where there is no phone: starts the launcher activity under Robolectric, reads
 * commands from standard input (tap NAME [N], back, wait S) and prints the screen as text after
 * each one. It plays the activity manager's part for the app's own activities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Clock.class)
public class Host {
    /** SystemClock.sleep waits for the fake clock, so background timers follow the time that passes. */
    @Implements(SystemClock.class)
    public static class Clock extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long ms) {
            // The loop ends once the fake clock reaches start + ms, or if the clock falls below
            // start. The 1 ms real sleep gives the main thread time to move the clock on.
            long start = SystemClock.uptimeMillis();
            for (long now = start; now >= start && now < start + ms; now = SystemClock.uptimeMillis()) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early without restoring the interrupted flag.
                    return;
                }
            }
        }
    }

    /** Lets ms of fake time pass in small steps, with real pauses for the background threads. */
    public static void pass(long ms) throws InterruptedException {
        // Time moves in steps of up to 20 ms, so pass(50) idles 20, 20 and 10. Each 3 ms real
        // pause lets threads waiting in Clock.sleep see the new time and post their work. The
        // final idle runs what they posted.
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(20, ms - t)));
            Thread.sleep(3);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives every sound a length of one hour: with a short one, Robolectric's looping player runs the main looper for ever. */
    public static void media() {
        // 3_600_000 ms is one hour, and the second value is 0.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    /** An activity on the stack, with the request code it was started for (-1 for none). */
    private static class Entry {
        ActivityController<? extends Activity> controller;
        /**
         * -1 when the activity was not started for a result.
         */
        int requestCode;

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private int toasts;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // run() is the only test. Each failure's trace goes to stderr, and the exit code is 0 on
        // success and 1 otherwise.
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        CloseGuard.setEnabled(false); // as on a phone's release build: no reports of unclosed databases
        media();
        // The launcher activity is pushed with request code -1, since nothing waits for its
        // result.
        push(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The first screen is printed after 500 ms, before any command is read.
        step(500);
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
            // Splits into at most two words, so "tap OK 2" keeps "OK 2" as one argument.
            String[] word = line.trim().split("\\s+", 2);
            System.out.println("> " + line.trim());
            // Every command is followed by 500 ms. wait replaces that: "wait 1.5" gives 1500 ms.
            long ms = 500;
            if (word[0].equals("tap") && word.length == 2) {
                tap(word[1]);
            } else if (word[0].equals("back")) {
                // back goes to a dialog over the top activity before it goes to the activity
                // itself.
                Dialog dialog = dialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().activity().onBackPressed();
                }
            } else if (word[0].equals("wait") && word.length == 2) {
                ms = (long) (Double.parseDouble(word[1]) * 1000);
            } else {
                System.out.println("commands: tap NAME [N], back, wait S");
            }
            step(ms);
        }
        // What is left is torn down from the top down.
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).controller.pause().stop().destroy();
        }
    }

    /**
     * Keeps the lifecycle order of a real switch: the old top pauses, the new activity is created
     * and resumed, and only then does the old one stop.
     */
    private void push(Intent intent, int requestCode) throws ClassNotFoundException {
        Entry entry = new Entry();
        entry.requestCode = requestCode;
        if (!stack.isEmpty()) {
            top().controller.pause();
        }
        entry.controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup();
        if (!stack.isEmpty()) {
            top().controller.stop();
        }
        stack.add(entry);
    }

    private Entry top() {
        return stack.get(stack.size() - 1);
    }

    /** Lets time pass and does what the activity manager would do meanwhile, then prints the screen. */
    private void step(long ms) throws Exception {
        // 100 ms chunks, so 250 ms runs 100, 100 and 50, with manage after each. It stops early
        // once the stack is empty.
        for (long t = 0; t < ms && !stack.isEmpty(); t += 100) {
            pass(Math.min(100, ms - t));
            manage();
        }
        if (stack.isEmpty()) {
            System.out.println("(the app has finished)");
        } else {
            print();
        }
        System.out.flush();
    }

    private void manage() throws Exception {
        // Repeats until a pass changes nothing, since a push or a pop can lead to further starts
        // or finishes.
        for (boolean changed = true; changed && !stack.isEmpty(); ) {
            changed = false;
            // Only the top activity's started intents are taken.
            IntentForResult started = shadowOf(top().activity()).getNextStartedActivityForResult();
            if (started != null) {
                changed = true;
                ComponentName component = started.intent.getComponent();
                // Only intents for a component in the app's own package are pushed. Any other
                // intent is printed as "opens:", unwrapped from EXTRA_INTENT when present, with
                // its data or else its EXTRA_TEXT.
                if (component != null && component.getPackageName().equals(app.getPackageName())) {
                    push(started.intent, started.requestCode);
                } else {
                    Intent intent = started.intent.hasExtra(Intent.EXTRA_INTENT)
                            ? started.intent.getParcelableExtra(Intent.EXTRA_INTENT) : started.intent;
                    System.out.println("opens: " + intent.getAction() + " " + (intent.getData() != null
                            ? intent.getData() : intent.getStringExtra(Intent.EXTRA_TEXT)));
                }
            }
            // Walks from the top down, so removing index i doesn't shift entries still to be
            // checked.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry entry = stack.get(i);
                if (entry.activity().isFinishing()) {
                    changed = true;
                    boolean wasTop = i == stack.size() - 1;
                    entry.controller.pause().stop().destroy();
                    stack.remove(i);
                    // Only when the top one finished is the entry below restarted. It gets
                    // onActivityResult first if the finished one was started for a result, and
                    // then it resumes.
                    if (wasTop && !stack.isEmpty()) {
                        top().controller.restart();
                        if (entry.requestCode >= 0) {
                            shadowOf(top().activity()).callOnActivityResult(entry.requestCode,
                                    shadowOf(entry.activity()).getResultCode(),
                                    shadowOf(entry.activity()).getResultIntent());
                        }
                        top().controller.resume();
                    }
                }
            }
        }
    }

    /** The dialog that shows over the top activity, if any. */
    private Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context context = dialogs.get(i).getContext();
            // A dialog's context can be a wrapper around the activity, so it is unwrapped before
            // being compared with the top activity.
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialogs.get(i).isShowing() && context == top().activity()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private View window() {
        Dialog dialog = dialog();
        // Commands and printing work on the dialog over the top activity if one shows, and on the
        // activity's window otherwise.
        return dialog != null ? dialog.getWindow().getDecorView() : top().activity().getWindow().getDecorView();
    }

    /** Clicks the N-th shown view named NAME, or its nearest clickable parent. The whole argument is a name first. */
    private void tap(String argument) {
        List<View> found = new ArrayList<>();
        find(window(), argument, found);
        // The whole argument is tried as a name first. If nothing matches and the last word is
        // digits, it becomes N, so "tap OK 2" clicks the second shown view named OK.
        int n = 1;
        int space = argument.lastIndexOf(' ');
        if (found.isEmpty() && space > 0 && argument.substring(space + 1).matches("\\d+")) {
            n = Integer.parseInt(argument.substring(space + 1));
            find(window(), argument.substring(0, space), found);
        }
        if (found.size() < n) {
            System.out.println("no shown view: " + argument);
            return;
        }
        View view = found.get(n - 1);
        // Climbs to the nearest clickable ancestor, so a tap on a label inside a clickable row
        // clicks the row.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private void find(View view, String name, List<View> found) {
        // A view that isn't shown is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        // A view matches by resource entry name, by the string form of its tag, or by its text.
        if (name.equals(idName(view)) || name.equals(String.valueOf(view.getTag()))
                || view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), name, found);
            }
        }
    }

    private static String idName(View view) {
        try {
            // Ids that aren't in the resources make getResourceEntryName throw, and such views get
            // no name.
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void print() {
        System.out.println("== " + top().activity().getClass().getSimpleName());
        // Prints only the latest toast, and only when the shown count has grown since the last
        // print.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (dialog() != null) {
            System.out.println("dialog:");
        }
        printViews(window());
    }

    /** Prints the shown leaf views of a group on one line each group, and a board as a grid. */
    private void printViews(View view) {
        if (!view.isShown()) {
            return;
        }
        // A board is printed as a grid instead of through its child views.
        if (view instanceof GridLayoutCustom) {
            printBoard((GridLayoutCustom) view);
            return;
        }
        // Reached only with the window's decor view or with a child that is a ViewGroup, so the
        // cast holds.
        ViewGroup group = (ViewGroup) view;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            String text = child instanceof ViewGroup || !child.isShown() ? null : describe(child);
            // A nested group, or text that would push the line past 90 characters, first flushes
            // the line built so far.
            if (child instanceof ViewGroup && line.length() > 0 || text != null && line.length() + text.length() > 90) {
                System.out.println(line);
                line.setLength(0);
            }
            if (child instanceof ViewGroup) {
                printViews(child);
            } else if (text != null) {
                line.append(line.length() > 0 ? "  |  " : "").append(text);
            }
        }
        if (line.length() > 0) {
            System.out.println(line);
        }
    }

    private static String describe(View view) {
        String id = idName(view);
        String text = null;
        if (view instanceof TextView) {
            text = ((TextView) view).getText().toString();
        } else if (view instanceof ProgressBar) {
            text = ((ProgressBar) view).getProgress() + "/" + ((ProgressBar) view).getMax();
        } else if (view instanceof ImageView && view.getTag() != null) {
            text = "[" + view.getTag() + "]";
        }
        // A view is left out when it has no text and its id is missing or belongs to the android
        // package. Otherwise the result is "id: text", or whichever of the two exists.
        if ((id == null || view.getResources().getResourcePackageName(view.getId()).equals("android"))
                && (text == null || text.isEmpty())) {
            return null;
        }
        return id == null ? text : text == null ? id : id + ": " + text;
    }

    /** The board's tiles as a grid of kind numbers, blank for an empty cell and * for the chosen tile. */
    private static void printBoard(GridLayoutCustom board) {
        int[][] matrix = Utils.convertMatrix(board.saveLevel());
        StringBuilder out = new StringBuilder("board (tap ROW COLUMN):\n    ");
        // Indices 1 to length - 2 skip the border, so the numbers match the board's own row and
        // column numbers.
        for (int j = 1; j < matrix[0].length - 1; j++) {
            out.append(String.format("%4d", j));
        }
        for (int i = 1; i < matrix.length - 1; i++) {
            out.append(String.format("%n%4d", i));
            for (int j = 1; j < matrix[0].length - 1; j++) {
                ImageView tile = board.getBtn()[i][j];
                boolean shown = tile.getVisibility() == View.VISIBLE && matrix[i][j] != 0;
                // Each cell is 4 characters wide: blank when the tile is hidden or the value is 0,
                // and the kind number otherwise.
                out.append(String.format("%4s", !shown ? ""
                        : matrix[i][j] + (tile.getBackground() instanceof ColorDrawable ? "*" : "")));
            }
        }
        System.out.println(out);
    }
}
