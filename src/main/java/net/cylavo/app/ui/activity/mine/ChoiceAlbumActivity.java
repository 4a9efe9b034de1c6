/*
 * Lists the first-level folders under the public DCIM and Pictures directories in a
 * multiple-choice ListView built in code, with no layout file. Rows start checked from the
 * device's saved backup album paths. When the device has settings, each tap rebuilds the saved
 * list from the checked rows and stores it again, so the stored list matches the screen after
 * every tap.
 */
package net.cylavo.app.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.valnerel.nascommon.db.objecbox.DeviceSettings;
import net.valnerel.nascommon.objectbox.DeviceSettingsHelper;

/**
 * The phone's album folders (those of DCIM and Pictures) to back up to the device of extra
 * "deviceid"; each tap saves the checked ones in its DeviceSettings.
 */
public class ChoiceAlbumActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// May be null; then every row starts unchecked and taps save nothing.
		final DeviceSettings settings = DeviceSettingsHelper.getDeviceSettings(getIntent().getStringExtra("deviceid"));
		final List<String> folders = new ArrayList<>();
		for (String type : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
			File[] files = Environment.getExternalStoragePublicDirectory(type).listFiles();
			// listFiles returns null when the directory is missing or unreadable, and that
			// directory is skipped.
			if (files == null) continue;
			for (File file : files) {
				// Hidden folders, whose name starts with a dot (e.g. .thumbnails), are left out;
				// absolute paths are kept because they are what is compared with the saved list.
				if (file.isDirectory() && !file.getName().startsWith(".")) folders.add(file.getAbsolutePath());
			}
		}
		final ListView list = new ListView(this);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, folders));
		// An empty or missing saved list leaves every row unchecked; saved paths that are no
		// longer on the phone are simply not shown.
		List<String> chosen = settings == null ? null : settings.getBackupAlbumPaths();
		for (int i = 0; i < folders.size(); i++) {
			list.setItemChecked(i, chosen != null && chosen.contains(folders.get(i)));
		}
		list.setOnItemClickListener((parent, view, position, id) -> {
			// With no settings, taps still toggle the check marks but nothing is stored.
			if (settings == null) return;
			List<String> paths = new ArrayList<>();
			for (int i = 0; i < folders.size(); i++) {
				if (list.isItemChecked(i)) paths.add(folders.get(i));
			}
			// The whole checked set replaces the stored list, e.g. checking Camera and then
			// Screenshots stores both paths, and unchecking everything stores an empty list.
			settings.setBackupAlbumPaths(paths);
			DeviceSettingsHelper.updateDeviceSettings(settings);
		});
		setContentView(list);
	}
}
