package cater.strangerchat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Starts the app as the system would and prints what the screen shows: Robolectric creates the
 * Application named in the manifest, then this starts the manifest's MAIN/LAUNCHER activity,
 * drives it through create, start and resume, and follows the activities it starts for a few
 * hops. Where a step throws, it prints the exception and where it stopped. It prints and never
 * asserts. The Application is created lazily, on first use here, so that a failure in its
 * onCreate is printed like the others. Not named *Test, so `mvn test` leaves it out; run it with
 * {@code mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartApp {
    /**
     * Activities started after the first that are still followed: up to five run in all.
     */
    private static final int MAX_HOPS = 4;
    /** How long to wait for replies from background threads (the server calls) after resume. */
    private static final long SETTLE_MILLIS = 8000;

    @Test
    public void start() {
        out("=== Start ===");
        Application app;
        try {
            // With the lazy Application, it is created here, so an exception from its onCreate is
            // caught below.
            app = RuntimeEnvironment.getApplication();
        } catch (Throwable e) {
            stopped("Application onCreate", e);
            return;
        }
        out("Application: " + app.getClass().getName());

        Intent intent = launchIntent(app);
        if (intent == null) {
            out("The manifest has no MAIN/LAUNCHER activity.");
            return;
        }
        // hop runs from 0 to MAX_HOPS, so the launcher activity plus MAX_HOPS more.
        for (int hop = 0; intent != null && hop <= MAX_HOPS; hop++) {
            intent = run(app, intent);
        }
        // Non-null here only when the hop limit ended the loop.
        if (intent != null) {
            out("(stopped following after " + MAX_HOPS + " hops; next: " + intent + ")");
        }
        out("=== End ===");
    }

    /**
     * Runs one activity and returns the intent of the next one it started, or null.
     */
    private Intent run(Application app, Intent intent) {
        // The component is always set here: launchIntent and run both set a class name before
        // returning an intent.
        String className = intent.getComponent().getClassName();
        out("");
        out("--- Activity " + className + " ---");
        Activity activity;
        ActivityController<? extends Activity> controller;
        // Names the step in progress, so a failure prints where it stopped.
        String step = "load class";
        try {
            // A class that is not an Activity fails here with ClassCastException, reported as
            // "load class".
            controller = build(Class.forName(className).asSubclass(Activity.class), intent);
            activity = controller.get();
            step = "onCreate";
            controller.create();
            step = "onStart";
            controller.start();
            step = "onPostCreate";
            // Same order as the system: onPostCreate between onStart and onResume.
            controller.postCreate(null);
            step = "onResume";
            controller.resume();
            step = "show";
            controller.visible();
            step = "run posted work";
            settle(app, activity);
        } catch (Throwable e) {
            stopped(step, e);
            return null;
        }

        printScreen(activity);
        // Takes the intent off the queue; settle only peeks, so the intent is still here.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            out("(started no other activity)");
            return null;
        }
        out("Started: " + next);
        if (next.getComponent() == null) {
            // An intent with no component is resolved against the app's activities; if none
            // answers, following stops.
            ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
            if (info == null) {
                out("(no activity of the app answers that intent)");
                return null;
            }
            next.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return next;
    }

    private static <T extends Activity> ActivityController<T> build(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent);
    }

    /**
     * Runs the main looper until the activity starts another one or the wait is over, so that
     * replies from background threads get handled.
     */
    private static void settle(Application app, Activity activity) throws InterruptedException {
        // A wall-clock deadline, since background threads run in real time while the main looper
        // only runs when idled here.
        long end = System.currentTimeMillis() + SETTLE_MILLIS;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // Peeks without taking, so run() still finds the intent. Waiting stops early once
            // another activity is started.
            if (shadowOf(app).peekNextStartedActivity() != null) {
                return;
            }
            // Gives background threads time to post their replies before the next idle.
            Thread.sleep(100);
        } while (System.currentTimeMillis() < end);
    }

    private static Intent launchIntent(Application app) {
        PackageManager pm = app.getPackageManager();
        // May be null or lack a component; then the first MAIN/LAUNCHER match is used.
        Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
        if (intent != null && intent.getComponent() != null) {
            return intent;
        }
        Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = pm.queryIntentActivities(query, 0);
        if (found.isEmpty()) {
            return null;
        }
        return query.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
    }

    private static void printScreen(Activity activity) {
        out("Screen of " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : "") + ":");
        out("  title: " + activity.getTitle());
        if (activity.getWindow() != null) {
            printViews(activity.getWindow().getDecorView(), "  ");
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                out("  dialog:");
                printViews(dialog.getWindow().getDecorView(), "    ");
            }
        }
        if (ShadowToast.shownToastCount() > 0) {
            out("  toast: " + ShadowToast.getTextOfLatestToast() + " (" + ShadowToast.shownToastCount() + " shown)");
            // Reset so the next screen shows only its own toasts.
            ShadowToast.reset();
        }
    }

    /**
     * Prints the text and hints of the visible text views (buttons and edit texts included).
     */
    private static void printViews(View view, String indent) {
        // Views that are not visible are skipped along with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName()).append(':');
            if (textView.getText() != null && textView.getText().length() > 0) {
                line.append(" \"").append(textView.getText()).append('"');
            }
            if (textView.getHint() != null && textView.getHint().length() > 0) {
                line.append(" hint \"").append(textView.getHint()).append('"');
            }
            out(line.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent);
            }
        }
    }

    /**
     * Prints the exception, its causes and the first line of the app's own code in the root
     * cause's stack.
     */
    private static void stopped(String step, Throwable e) {
        out("STOPPED in " + step + ": " + e);
        for (StackTraceElement frame : e.getStackTrace()) {
            // The first app frame of the outermost exception: where the failure passed through the
            // app's code.
            if (frame.getClassName().startsWith("cater.strangerchat.")) {
                out("Reached from: " + frame);
                break;
            }
        }
        Throwable root = e;
        // A cause that is the exception itself ends the walk.
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        for (StackTraceElement frame : root.getStackTrace()) {
            if (frame.getClassName().startsWith("cater.strangerchat.")) {
                out("Stopped at: " + frame + " (" + root + ")");
                break;
            }
        }
        e.printStackTrace(System.out);
    }

    private static void out(String line) {
        System.out.println(line);
        // Flushed so each line is out before any later failure stops the run.
        System.out.flush();
    }
}
