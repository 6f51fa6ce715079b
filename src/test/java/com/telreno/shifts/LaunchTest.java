/*
 * Starts the app the way a launcher does and follows the activities it opens, one after another,
 * until the calendar is reached, checking that the calendar is the last one started. Each hop
 * builds the activity from the previous intent, lets two seconds of main-looper time pass, and
 * takes the next started intent. It then prints every visible non-empty text and the toolbar
 * title, and draws the decor view into target/start/calendar.png. NATIVE graphics mode makes draw
 * produce real pixels instead of an empty bitmap.
 */
package com.telreno.shifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.telreno.shifts.calendar.CalendarActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as a user's launcher does it: the launcher activity from the manifest, then each
 * activity it starts, up to the calendar; prints the texts on screen and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchTest {
    @Test
    public void launcherReachesTheCalendar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity; the assert below reports that case
        // by name.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", intent);
        Activity activity = null;
        // At most three hops, and it stops early when an activity starts nothing; then activity is
        // the last one built.
        for (int hop = 0; hop < 3 && intent != null; hop++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            System.out.println("started " + cls.getName());
            // Running the clock lets activities that start the next one after a delay do so before
            // the check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            intent = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(CalendarActivity.class, activity.getClass());

        View root = activity.getWindow().getDecorView();
        print(root);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("title: " + toolbar.getTitle());
        // With fresh preferences the calendar's title is the first schedule's default name,
        // shift_name_1.
        assertEquals(app.getString(R.string.shift_name_1), String.valueOf(toolbar.getTitle()));

        // The decor view's size follows the qualifiers: 411×891 dp at xxhdpi, 3 px per dp, is
        // about 1233×2673 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start/calendar.png");
        // Creates target/start if it is missing; without it the stream cannot open the file.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped with all its children, so hidden text is never
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
