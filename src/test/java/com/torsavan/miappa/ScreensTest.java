/*
 * Robolectric tests that follow MainActivity into the screens it starts: MoreTools as shortcut
 * chooser and as launcher, BackupAPK copying a fake package's file, and cek in both modes. Each
 * flow installs a fake package through AppTest, clicks a tile and confirms the SimpleDialog with
 * its tick. It then builds the next activity by hand from the intent MainActivity started, because
 * Robolectric does not launch it.
 */
package com.torsavan.miappa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brouding.simpledialog.SimpleDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class ScreensTest extends AppTest {
    @Test
    public void customShortcutIsChosenThenOpened() throws Exception {
        ComponentName tool = install("com.example.tool");
        ActivityController<MainActivity> main = launch();
        // Clears the welcome dialog of the start, so dialog() returns the prompt the tile opens.
        ShadowDialog.reset();
        main.get().findViewById(R.id.lay18).performClick();
        confirmTicked((SimpleDialog) dialog());
        assertEquals(main.get().getString(R.string.msgShortcut2), ShadowToast.getTextOfLatestToast());
        // The tap stores the tool as the shortcut and finishes, which MoreTools does only when the
        // intent carries cs 1.
        MoreTools chooser = Robolectric.buildActivity(MoreTools.class, started()).setup().get();
        shadowOf(chooser.getListView()).performItemClick(position(chooser, tool.getClassName()));
        assertTrue(chooser.isFinishing() && prefs().getBoolean("shortcut", false));
        // Pausing and resuming lets MainActivity pick up the stored shortcut. After that, a click
        // opens the tool and a long click opens the chooser again with cs 1.
        main.pause().resume();
        main.get().findViewById(R.id.lay18).performClick();
        assertEquals(tool, started().getComponent());
        main.get().findViewById(R.id.lay18).performLongClick();
        assertEquals(1, started().getIntExtra("cs", 0));
    }

    @Test
    public void moreToolsListsActivitiesAndOpensTheOneTapped() throws Exception {
        ComponentName tool = install("com.example.tool");
        MainActivity a = start();
        ShadowDialog.reset();
        other(a, 2);
        confirmTicked((SimpleDialog) dialog());
        assertTrue(prefs().getBoolean("MoreTools", false));
        MoreTools tools = Robolectric.buildActivity(MoreTools.class, started()).setup().get();
        shadowOf(tools.getListView()).performItemClick(position(tools, tool.getClassName()));
        assertEquals(tool, started().getComponent());
        // Without cs the tap opens the activity and leaves the shortcut preference unset.
        assertFalse(prefs().getBoolean("shortcut", false));
    }

    @Test
    public void backupCopiesTheTappedAppsApk() throws Exception {
        install("com.example.app");
        File apk = new File(app().getPackageManager().getApplicationInfo("com.example.app", 0).sourceDir);
        // Writes known bytes at the path the fake package reports, so the copy can be compared
        // byte for byte.
        byte[] content = {'P', 'K', 3, 4, 0, 1};
        Files.write(apk.toPath(), content);
        MainActivity a = start();
        ShadowDialog.reset();
        other(a, 1);
        confirmTicked((SimpleDialog) dialog());
        assertTrue(prefs().getBoolean("BackupAPK", false));
        BackupAPK backup = Robolectric.buildActivity(BackupAPK.class, started()).setup().get();
        // A row reads label, newline, package name, space, version, so this text picks out the
        // fake package.
        int item = position(backup, "com.example.app 1.0");
        shadowOf(backup.getListView()).performItemClick(item);
        // The folder takes the app_name string and the file takes label and version. The fake
        // package has no label, so loadLabel gives its package name.
        File copy = new File(Environment.getExternalStorageDirectory(), "MiAPPA/com.example.app_1.0.apk");
        assertArrayEquals(content, Files.readAllBytes(copy.toPath()));
        assertEquals(backup.getString(R.string.msgSaved, copy.getPath()), ShadowToast.getTextOfLatestToast());
        copy.delete();
        apk.delete();
        // With the source deleted the copy throws, giving the failed toast and leaving no file.
        shadowOf(backup.getListView()).performItemClick(item);
        assertEquals(backup.getString(R.string.msgFailed), ShadowToast.getTextOfLatestToast());
        assertFalse(copy.exists());
    }

    int pixel(View v, int x, int y) {
        // Draws the view into a new ARGB bitmap and reads one pixel, so the view must already be
        // laid out with a nonzero size.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    View screen(int exc) {
        cek test = Robolectric.buildActivity(cek.class, new Intent(app(), cek.class).putExtra("exc", exc)).setup().get();
        // The content frame's only child is the view cek set.
        return ((ViewGroup) test.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void touchTestMarksTouchesAndDisplayTestShowsEachColour() {
        View touch = screen(0);
        // A down at (50,60) adds a radius-20 circle there, so that pixel is green while (150,160),
        // well outside it, stays black.
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 60, 0));
        assertEquals(Color.GREEN, pixel(touch, 50, 60));
        assertEquals(Color.BLACK, pixel(touch, 150, 160));
        View display = screen(1);
        // Each tap's lift advances one colour, and the fifth finishes the activity, which is
        // checked after the loop.
        for (int colour : new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.WHITE, Color.BLACK}) {
            assertEquals(colour, pixel(display, 10, 10));
            tap(display);
        }
        assertTrue(((cek) display.getContext()).isFinishing());
    }
}
