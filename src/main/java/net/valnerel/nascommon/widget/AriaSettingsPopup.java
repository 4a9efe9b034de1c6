/*
 * Shows a full-screen popup with four text fields for transfer limits, concurrency and split size,
 * each tied to a fixed settings key. setSettings fills the fields and keeps the given map as a
 * baseline. collectChanges later compares each trimmed field against that baseline and returns
 * only the entries that differ. The save button only runs the listener passed to the constructor;
 * this class neither reads nor applies the fields on that tap.
 */
package net.valnerel.nascommon.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Objects;

import net.valnerel.nascommonlib.R;

/**
 * The type Aria settings popup.
 */
public class AriaSettingsPopup {

    private EditText uploadLimitEdit;
    private EditText downloadLimitEdit;
    private EditText maxConcurrentEdit;
    private EditText pieceLengthEdit;
    private PopupWindow popupWindow;

    /**
     * Baseline from the last setSettings call; while it is null, collectChanges returns null
     * rather than an empty map.
     */
    @Nullable
    private HashMap<String, String> originalSettings = null;

    /**
     * Instantiates a new Aria settings popup.
     *
     * @param context  the context
     * @param listener the listener
     */
    public AriaSettingsPopup(@NonNull final Context context, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_aria_settings, null);
        RelativeLayout layoutList = view.findViewById(R.id.layout_list);
        // Tapping the layout_list view closes the popup, so it acts as the dismiss area of this
        // full-screen window.
        layoutList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button btnSave = view.findViewById(R.id.btn_save_settings);
        btnSave.setOnClickListener(listener);

        uploadLimitEdit = view.findViewById(R.id.et_upload);
        downloadLimitEdit = view.findViewById(R.id.et_download);
        maxConcurrentEdit = view.findViewById(R.id.et_max_count);
        pieceLengthEdit = view.findViewById(R.id.et_piece_len);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.AnimationAlphaEnterAndExit);
        popupWindow.setTouchable(true);
        // The empty BitmapDrawable gives the window a non-null, transparent background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
    }

    /**
     * Dismiss.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Settings changes hash map.
     *
     * @return the hash map
     */
    @Nullable
    public HashMap<String, String> collectChanges() {
        // Each key is compared on its own, and a field whose trimmed text equals the stored value
        // is left out. Example: stored "0" and field text " 512K " trims to "512K", which differs,
        // so "512K" is put. A key missing from the baseline reads as null, which differs even from
        // an empty field, so "" is put for it.
        if (originalSettings == null) return null;
        HashMap<String, String> changes = new HashMap<>();

        String key = "max-overall-upload-limit";
        String value = originalSettings.get(key);
        String value2 = uploadLimitEdit.getText().toString().trim();
        if (!Objects.equals(value, value2)) {
            changes.put(key, value2);
        }

        key = "max-overall-download-limit";
        value = originalSettings.get(key);
        value2 = downloadLimitEdit.getText().toString().trim();
        if (!Objects.equals(value, value2)) {
            changes.put(key, value2);
        }
        key = "max-concurrent-downloads";
        value = originalSettings.get(key);
        value2 = maxConcurrentEdit.getText().toString().trim();
        if (!Objects.equals(value, value2)) {
            changes.put(key, value2);
        }
        key = "min-split-size";
        value = originalSettings.get(key);
        value2 = pieceLengthEdit.getText().toString().trim();
        if (!Objects.equals(value, value2)) {
            changes.put(key, value2);
        }
        return changes;
    }

    /**
     * Show.
     *
     * @param anchor the anchor
     */
    public void show(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        // Focus and outside touch are set after the window is shown; update() then applies these
        // flags to the window already on screen.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    /**
     * The map itself is kept, not a copy, so later changes the caller makes to it also change what
     * collectChanges compares against.
     */
    public void setSettings(@NonNull HashMap<String, String> settings) {
        this.originalSettings = settings;
        uploadLimitEdit.setText(settings.get("max-overall-upload-limit"));
        downloadLimitEdit.setText(settings.get("max-overall-download-limit"));
        maxConcurrentEdit.setText(settings.get("max-concurrent-downloads"));
        pieceLengthEdit.setText(settings.get("min-split-size"));
    }
}
