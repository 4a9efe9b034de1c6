/*
 * A themed dialog with two progress bars, one for download and one for install, which callers move
 * by passing an int to the matching setter. The bars are looked up only in onCreate, which runs
 * when the dialog is first shown, so the setters have nothing to update before then.
 */
package net.cylavo.app.ui.activity.nasApp.deviceDetial;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ProgressBar;

import io.obnolia.mobile.R;

public final class UpgradeProgressDialog extends Dialog {
    private ProgressBar downloadBar;
    private ProgressBar installBar;

    /**
     * A call made before onCreate finds a null bar and is dropped, not queued for later.
     */
    public final void setInstallProgress(int progress) {
        ProgressBar progressBar = this.installBar;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public final void setDownloadProgress(int progress) {
        ProgressBar progressBar = this.downloadBar;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.layout_upgrade_progress, null));
        this.downloadBar = (ProgressBar) findViewById(R.id.progressBar_download);
        this.installBar = (ProgressBar) findViewById(R.id.progressBar_install);
    }

    public UpgradeProgressDialog(Context context) {
        super(context, R.style.DialogTheme);
    }
}
