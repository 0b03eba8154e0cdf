/*
 * Runs MainActivity once under Robolectric from a plain main method and waits for its background
 * update check. It then writes the drawn decor view as a PNG and prints every shown text of the
 * screen and of each dialog. main runs this class through JUnitCore so the runner and native
 * graphics annotations apply, and it exits with 0 only when the run succeeded.
 */
package com.torsavan.miappa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

// Starts the app's MainActivity under Robolectric, its host here, saves the screen to target/screen.png
// and prints its texts. Run: mvn -q test-compile exec:java
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Start.class);
        // Failures only print their trace. The exit code carries the result.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        // 40 rounds of 50 ms give the answer about 2 seconds to arrive before the screen is drawn.
        for (int i = 0; i < 40; i++) { // the update check answers in the background
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create folders.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print(screen);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("-- dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    static void print(View view) {
        // isShown is false for a view hidden itself or through an ancestor, so hidden groups are
        // still walked but none of their texts print.
        if (view instanceof TextView && view.isShown()) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
