/*
 * Finds the launcher activity through the package manager's launch intent rather than naming it,
 * and starts it under Robolectric against the in-process backend set up by AppTestCase. It runs
 * the main looper until the home list counts more than two rows, then renders the window's decor
 * view into an ARGB bitmap. It writes that bitmap as a PNG and walks the view tree depth-first to
 * print visible texts.
 */
package com.synetia.lezhufenqi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user would: the backend replacement, then the manifest's launcher activity
 * under Robolectric. Once the home data has arrived it saves a screenshot to target/home.png and
 * prints the texts on the screen. Run with: mvn -q test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the manifest's launcher entry, so this follows whichever activity
        // is marked as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible before the list is
        // read.
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        ListView content = (ListView) home.findViewById(R.id.lv_main_content);
        // rows counts the wrapped adapter's items, so a load-more footer does not count toward the
        // two.
        waitFor(() -> rows(content) > 2);

        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size under the configured 360x640dp screen at
        // xhdpi.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The relative path resolves against the JVM's working directory.
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        System.out.println("Texts on the screen:");
        printTexts(screen);
    }

    /**
     * A view that is INVISIBLE or GONE is skipped together with all its children; TextView
     * subclasses such as buttons print as well.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
