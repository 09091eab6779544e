/*
 * Launches every MAIN/LAUNCHER activity of the manifest through AppDriver and turns each home
 * screen into a text dump with one line per shown view. It then checks that there are exactly two
 * launchers, one per app, each with its title and its views in the expected order.
 */
package uk.co.torsavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts each launcher activity of the manifest, as a device's launcher does, and prints what its
 * home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void bothAppsStartFromTheLauncher() {
        // Keyed by activity class name, so each app's screen can be fetched by name below.
        Map<String, String> screens = new TreeMap<>();
        for (ResolveInfo info : AppDriver.launchers()) {
            Activity home = AppDriver.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(info.activityInfo.packageName, info.activityInfo.name));
            StringBuilder screen = new StringBuilder();
            for (View view : AppDriver.views(home)) {
                if (!view.isShown()) continue;
                // Button is tested before TextView because a Button is a TextView. A button
                // without text is written as a placeholder, as is an ImageView holding a drawable;
                // ImageViews without one are left out.
                if (view instanceof Button && ((Button) view).getText().length() == 0) screen.append("[button with picture]\n");
                else if (view instanceof TextView) screen.append(((TextView) view).getText()).append('\n');
                else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) screen.append("[picture]\n");
            }
            System.out.println("== " + info.activityInfo.name + "\n" + screen);
            screens.put(info.activityInfo.name, screen.toString());
        }
        assertEquals(2, screens.size());
        String ontario = screens.get("uk.co.torsavio.ontariodriverknowledgetest.MainActivity");
        assertTrue(ontario, ontario.contains("Ontario G1 Practice\n"));
        // Consecutive lines check order too: the picture comes before Learn and Mock tests, and
        // the textless button follows them.
        assertTrue(ontario, ontario.contains("[picture]\nLearn\nMock tests\n[button with picture]\n"));
        String california = screens.get("uk.co.torsavio.californiadriverknowledgetest.MainActivity");
        assertTrue(california, california.contains("California Permit Practice\n"));
        // The 1 between the buttons is the number picker's shown value, which starts at its
        // minimum.
        assertTrue(california, california.contains("Learn\n1\nStart test\n"));
    }
}
