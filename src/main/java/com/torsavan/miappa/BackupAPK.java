/*
 * Lists every installed package as its label, package name and version, and copies the APK of the
 * tapped package into a folder on external storage named after this app. onCreate sorts apps by
 * the same text it puts in the adapter, so a row's position is also its index in apps.
 * onListItemClick relies on that to find the package from the tapped position alone.
 */
package com.torsavan.miappa;

import android.app.ListActivity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//BACKUP APK: the installed apps; the APK of the one tapped is copied into the backup folder
public class BackupAPK extends ListActivity {
    List<PackageInfo> apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PackageManager pm = getPackageManager();
        apps = pm.getInstalledPackages(0);
        // The text is built once per package so the comparator does not call loadLabel on every
        // comparison. The map is keyed by the PackageInfo object, so two packages with identical
        // text still keep separate entries.
        final Map<PackageInfo, String> labels = new HashMap<>();
        for (PackageInfo p : apps) labels.put(p, p.applicationInfo.loadLabel(pm) + "\n" + p.packageName + " " + p.versionName);
        Collections.sort(apps, new Comparator<PackageInfo>() {
            @Override
            public int compare(PackageInfo a, PackageInfo b) {
                return labels.get(a).compareTo(labels.get(b));
            }
        });
        List<String> names = new ArrayList<>();
        for (PackageInfo p : apps) names.add(labels.get(p));
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        PackageInfo p = apps.get(position);
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
            dir.mkdirs();
            // The name is the label and the version joined by an underscore, e.g. label "Tool"
            // with version "1.0" gives "Tool_1.0.apk". REPLACE_EXISTING overwrites an earlier
            // backup of the same name.
            File apk = new File(dir, p.applicationInfo.loadLabel(getPackageManager()) + "_" + p.versionName + ".apk");
            Files.copy(new File(p.applicationInfo.sourceDir).toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Toast.makeText(this, getString(R.string.msgSaved, apk.getPath()), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.msgFailed), Toast.LENGTH_LONG).show();
        }
    }
}
