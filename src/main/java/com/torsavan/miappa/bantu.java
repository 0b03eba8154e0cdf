/*
 * Static helpers called from the main screen: package name constants for the screens it opens,
 * starting an activity by package and class, a secret-code broadcast, short toasts and checks of
 * the build number, root and a camera property. System properties are read through reflection on a
 * platform class, and any failure there reads as an empty string, so a check that compares the
 * result comes out false.
 */
package com.torsavan.miappa;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.io.File;

//HELPER: what the tiles and checkers of MainActivity call
public class bantu {
    static final String set = "com.android.settings";
    static final String SUI = "com.android.systemui";
    static final String sec = "com.miui.securitycenter";
    static final String WP = "com.android.wallpaper.livepicker";
    static final String FM = "com.mediatek.factorymode";
    static final String QMMI = "com.qualcomm.qti.qmmi";
    static final String EMM = "com.mediatek.engineermode";
    static final String MS = "com.xiaomi.misettings";
    static final String HF = "com.huaqin.factory";
    static final String PD = "com.miui.cit";

    //the hidden strings are given back as they are
    static String getReal(Context context, String s) {
        return s;
    }

    //open an activity of a package, its launcher where no class is named
    static void buka(Context context, String pkg, String cls) {
        // An empty class name means the package's launcher entry. getLaunchIntentForPackage
        // returns null when there is none, and that null becomes ActivityNotFoundException so
        // callers handle a missing package and a missing activity with one catch.
        Intent i = cls.isEmpty() ? context.getPackageManager().getLaunchIntentForPackage(pkg) : new Intent().setClassName(pkg, cls);
        if (i == null) throw new ActivityNotFoundException(pkg);
        // NEW_TASK lets this start from an application context, which MoreTools passes.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    //secret code broadcast
    static void sBC(Context context, String code) {
        context.sendBroadcast(new Intent("android.provider.Telephony.SECRET_CODE", Uri.parse("android_secret_code://" + code)));
    }

    static void msgS(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    //official builds: stable V10.3.2.0.PEIMIXM, developer 9.5.9
    static boolean isFake(String inc) {
        // Both patterns must match the whole string, e.g. "eng.build.1" matches neither and counts
        // as fake.
        return !(inc.matches("V\\d+(\\.\\d+)+\\.[A-Z]+") || inc.matches("\\d+\\.\\d+\\.\\d+"));
    }

    static String getSystemProperty(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }

    static boolean isDeviceRooted() {
        // An su file in any of these folders counts as rooted; failing that, a build whose tags
        // contain test-keys does.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/xbin/", "/data/local/bin/"}) {
            if (new File(dir + "su").exists()) return true;
        }
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    static boolean isC2A() {
        // Only the exact value "1" counts, so the empty string from a failed read gives false.
        return getSystemProperty("persist.camera.HAL3.enabled").equals("1");
    }
}
