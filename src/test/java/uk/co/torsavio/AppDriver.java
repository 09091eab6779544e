/*
 * Test helper that drives activities through Robolectric controllers: it launches from the
 * manifest's launcher entries, follows the intents an activity starts, and replays the lifecycle
 * of Back. Each activity it builds is kept in CONTROLLERS with its controller, so back can later
 * move both the leaving activity and the one below through their lifecycles. An activity not built
 * here cannot be passed to back. views flattens the window's view tree; withText and click find
 * and tap views in it, and the main looper is idled after each step so posted work has run before
 * the test checks the screen.
 */
package uk.co.torsavio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts activities the way a device does and finds their views by what they show. */
public final class AppDriver {

    /**
     * Keyed by identity, so each activity instance maps to its own controller; back removes
     * entries and re-adds the resumed activity.
     */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new IdentityHashMap<>();

    private AppDriver() {
    }

    /** The launcher activities that the manifest declares, in manifest order. */
    public static List<ResolveInfo> launchers() {
        // setPackage limits the query to this application, so only its own launcher activities
        // come back.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
    }

    /** Builds the launcher activity of that class from the manifest's MAIN/LAUNCHER intent. */
    public static <T extends Activity> T launch(Class<T> activity) {
        for (ResolveInfo info : launchers()) {
            if (info.activityInfo.name.equals(activity.getName())) {
                Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClassName(info.activityInfo.packageName, info.activityInfo.name);
                return start(intent);
            }
        }
        throw new AssertionError(activity.getName() + " is not a launcher activity");
    }

    /** Builds the activity that the given one started last. */
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name its component explicitly, as intents built with a class or with
            // setClassName do; the activity class is loaded by that name.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start, post-create and resume and makes it
            // visible. Idling the looper afterwards runs anything it posted while starting.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            CONTROLLERS.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Leaves the current activity as Back does and returns to the one below it as it is now. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T back(Activity current, T below) {
        // The current activity is finished first. The one below is then taken from paused through
        // stopped and restarted back to resumed, so its onRestart, onStart and onResume run again
        // and can refresh what it shows.
        CONTROLLERS.remove(current).pause().stop().destroy();
        ActivityController<T> controller = (ActivityController<T>) CONTROLLERS.remove(below);
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    public static List<View> views(Activity activity) {
        List<View> all = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), all);
        return all;
    }

    /**
     * Depth-first with each parent before its children, so views come in tree order and withText
     * returns the first match in that order.
     */
    private static void collect(View view, List<View> all) {
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), all);
        }
    }

    /** The shown view whose text contains the given text. */
    public static TextView withText(Activity activity, String text) {
        for (View view : views(activity)) {
            // A Button is a TextView, so this also finds buttons by their label; views that are
            // not shown are skipped.
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
                return (TextView) view;
            }
        }
        throw new AssertionError("nothing shows \"" + text + "\"");
    }

    public static void click(View view) {
        // performClick returns false when no click listener ran, so tapping a view that does
        // nothing fails the test.
        if (!view.performClick()) throw new AssertionError("not clickable: " + view);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
