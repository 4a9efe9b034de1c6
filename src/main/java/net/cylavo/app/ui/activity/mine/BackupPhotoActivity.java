/*
 * Shows and edits the per-device photo backup settings and reflects the album backup while it
 * runs. initViews wires the device picker, the two switches and the title icons; each switch
 * writes its value into the DeviceSettings of the current deviceId, and the auto-backup switch
 * also starts or stops the NasService album backup. onStart and onStop add and remove
 * uploadListener, which writes the current file name into fileNameText. onResume sends message 1
 * to ProgressHandler, which reads the pending backup count and, with ProgressTicker, keeps
 * updateProgress and the circular animation refreshed while visible stays true.
 */
package net.cylavo.app.ui.activity.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import io.obnolia.mobile.R;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.cylavo.app.base.BaseActivity;
import net.cylavo.app.util.ToastUtils;
import net.cylavo.app.view.TipsBar;
import net.valnerel.nascommon.SessionManager;
import net.valnerel.nascommon.callback.OperationListenerAdapter;
import net.valnerel.nascommon.callback.ResultCallback;
import net.valnerel.nascommon.callback.ValueCallback;
import net.valnerel.nascommon.constant.ApiCodes;
import net.valnerel.nascommon.db.objecbox.DeviceSettings;
import net.valnerel.nascommon.model.DeviceHelper;
import net.valnerel.nascommon.model.DeviceModel;
import net.valnerel.nascommon.model.oneos.transfer.TransferListener;
import net.valnerel.nascommon.model.oneos.transfer.UploadElement;
import net.valnerel.nascommon.objectbox.DeviceSettingsHelper;
import net.valnerel.nascommon.objectbox.PrefStore;
import net.valnerel.nascommon.service.NasService;
import net.valnerel.nascommon.utils.ClickUtils;
import net.valnerel.nascommon.utils.DialogUtils;
import net.valnerel.nascommon.utils.PermissionUtils;
import net.valnerel.nascommon.widget.AnimCircleProgressBar;
import net.valnerel.nascommon.widget.DevicePopupMenu;
import net.valnerel.nascommon.widget.kyleduo.SwitchButton;

/**
 * 照片备份设置页面
 */
public class BackupPhotoActivity extends BaseActivity implements View.OnClickListener {


	private RelativeLayout titleLayout;
	private ImageView titleLeftIcon;
	private TextView titleText;
	private ImageView titleRightIcon;


	private LinearLayout progressLayout;
	private LinearLayout completeLayout;

	/**
	 * Package-private so ProgressHandler can set the animation value on it.
	 */
	AnimCircleProgressBar progressBar;
	private TextView progressText;
	private TextView completeTipsText;
    private SwitchButton autoBackupSwitch;
    private SwitchButton wifiOnlySwitch;
	private TextView serverDirText;
	private TextView fileNameText;
	private TextView locationText;

	private View locationView;
	private View albumFolderView;

	private DevicePopupMenu devicePicker;
	/**
	 * Read by ProgressTicker on each step; onPause clears it to end the animation chain and
	 * onResume sets it again.
	 */
	boolean visible = true;
	@NonNull
	private TransferListener<UploadElement> uploadListener = new TransferListener<UploadElement>() {
		@Override
		public void onStart(String filepath, UploadElement element) {

		}

		@Override
		public void onComplete(String mediaId, UploadElement element) {
			updateFileName(element, true);
		}

		@Override
		public void onProgress(String originPath, UploadElement element) {
			updateFileName(element, false);
		}
	};

	/**
	 * Direction of the animation, flipped by ProgressTicker at 0 and at 25.
	 */
	boolean increasing = true;
	/**
	 * Set by ProgressHandler from the pending backup count; while false the bar is held at 0.
	 */
	boolean backupRunning = false;



	@SuppressLint("HandlerLeak")
	@Nullable
	final Handler handler = new ProgressHandler(this);


	private void initViews() {
		titleLayout = findViewById(R.id.layout_title);
		titleLeftIcon = findViewById(R.id.itb_iv_left);
		titleText = findViewById(R.id.itb_tv_title);
		titleRightIcon = findViewById(R.id.itb_iv_right);
		// Opens the album chooser with request code 8899 and the current deviceId;
		// onActivityResult does no handling of its own for that result.
		albumFolderView = findViewById(R.id.tv_select_backup_album_folder);
		albumFolderView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickUtils.isFastClick(v)) return;
				Intent intent = new Intent(BackupPhotoActivity.this, ChoiceAlbumActivity.class);
				intent.putExtra("deviceid", deviceId);
				startActivityForResult(intent, 8899);
			}
		});

		titleText.setText(R.string.title_backup_photo);
        titleText.setTextColor(getResources().getColor(R.color.title_text_color));
		titleLeftIcon.setVisibility(View.VISIBLE);
        titleLeftIcon.setImageResource(R.drawable.icon_return);
		// The right icon opens the reset dialog through onClick; updateProgress shows it only when
		// nothing is pending and auto backup is on.
		titleRightIcon.setImageResource(R.drawable.ic_refresh_white_24dp);
		titleRightIcon.setOnClickListener(this);
		titleLeftIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickUtils.isFastClick(v)) return;
				onBackPressed();
			}
		});

		progressLayout = findViewById(R.id.layout_progress);
		completeLayout = findViewById(R.id.layout_complete);
		progressBar = findViewById(R.id.progressbar);
		progressText = findViewById(R.id.txt_progress);

		completeTipsText = findViewById(R.id.txt_complete_tips);
		serverDirText = findViewById(R.id.txt_server_dir);
		fileNameText = findViewById(R.id.txt_file_name);
		locationText = findViewById(R.id.location_name);
        wifiOnlySwitch = findViewById(R.id.btn_wifi_backup);

        final BackupPhotoActivity activity = this;
		locationView = findViewById(R.id.layout_location);
		locationView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(@NonNull View v) {
				if (ClickUtils.isFastClick(v)) return;
				// The picker is built anew on each click from the current devices list; with no
				// devices a toast is shown instead.
				if (devices != null && devices.size() > 0) {
					devicePicker = new DevicePopupMenu(activity, new OperationListenerAdapter() {
					}, v);
					devicePicker.setMultiSelectEnabled(false);
					devicePicker.setDevices(devices);
					devicePicker.setTitle(R.string.tv_select_device);
					devicePicker.setOnConfirmListener(new ResultCallback<String>() {
						@Override
						public void onValue(String value) {
							// Single-select mode, so the key of the first checked entry is taken
							// as the list position; pos stays -1 if nothing is checked.
							Map<Integer, Boolean> map = devicePicker.getCheckedStates();
							int pos = -1;
							for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
								if (entry.getValue()) {
									pos = entry.getKey();
									break;
								}
							}

							// Without a valid position the picker stays open and nothing changes.
							if (pos >= 0 && pos < devices.size()) {
								DeviceModel deviceModel = devices.get(pos);
								locationText.setText(deviceModel.getDisplayName());
								String id = deviceModel.getDevId();
								// The switches are reloaded only when the id differs, while the
								// location text is set either way.
								if (!Objects.equals(id, deviceId)) {
									deviceId = id;
									updateSettingsUi();
								}
								devicePicker.dismiss();
							}
						}
					});
				} else {
					ToastUtils.showToast(v.getContext().getResources().getString(R.string.nullnull)+v.getContext().getResources().getString(R.string.app_name));
				}
			}

		});

		// Seeded here so the picker has data before the LiveData first reports; the observer, tied
		// to this activity's lifecycle, keeps it current.
		devices = SessionManager.getInstance().getDeviceModels();
		SessionManager.getInstance().deviceModelsLiveData.observe(this, new Observer<List<DeviceModel>>() {
			@Override
			public void onChanged(@Nullable List<DeviceModel> deviceModels) {
				onDevicesChanged(deviceModels);
			}
		});

        autoBackupSwitch = findViewById(R.id.btn_auto_backup);
		// Runs after autoBackupSwitch is found and before both listeners are attached, so the
		// initial setChecked calls write no settings and start no backup; later calls from the
		// device picker run with the listeners attached.
		updateSettingsUi();
        wifiOnlySwitch
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // If no settings exist for the device, the toggle changes on screen but
                        // nothing is stored.
                        DeviceSettings deviceSettings = DeviceSettingsHelper.getDeviceSettings(deviceId);
                        if (deviceSettings != null) {
                            deviceSettings.setIsBackupAlbumOnlyWifi(isChecked);
                            DeviceSettingsHelper.updateDeviceSettings(deviceSettings);
                        }
                    }
                });
        autoBackupSwitch
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        DeviceSettings deviceSettings = DeviceSettingsHelper.getDeviceSettings(deviceId);
                        if (deviceSettings != null) {
                            deviceSettings.setIsAutoBackupAlbum(isChecked);
                            DeviceSettingsHelper.updateDeviceSettings(deviceSettings);
                        }
                        // The service is read when the switch changes and used later inside the
                        // permission callback.
                        final NasService service = SessionManager.getInstance().getService();
                        if (isChecked) {
							// Backup starts only after READ_EXTERNAL_STORAGE is granted; a refusal
							// opens the permission settings dialog, and the true value was already
							// stored above.
							PermissionUtils.requestPermissions(activity, new ValueCallback<List<String>>() {
								@Override
								public void onValue(List<String> value) {
									// Remembers which device the album backup last started for.
									PrefStore.putString("bak_album_last_dev_id", deviceId);
									if (service != null) {
										service.startBackupAlbum(deviceId);
										// Adding the listener here covers the case where no
										// service was present when onStart ran.
										service.addBackupAlbumListener(uploadListener);
									}
								}
							}, new ValueCallback<List<String>>() {
								@Override
								public void onValue(List<String> value) {
									requestStoragePermission();
								}
							}, Manifest.permission.READ_EXTERNAL_STORAGE);

                        } else {
                            if (service != null) {
                                service.stopBackupAlbum();
                            }
                        }
                    }
                });
	}


	private List<DeviceModel> devices = null;

	/**
	 * The argument is ignored; the list is read again from SessionManager, and an open picker is
	 * given the new list.
	 */
	private void onDevicesChanged(List<DeviceModel> deviceModels) {
		devices = SessionManager.getInstance().getDeviceModels();
		if (null != devicePicker) {
			devicePicker.setDevices(devices);
		}
	}

	/**
	 * Paired with onStop so uploadListener receives upload events only between start and stop of
	 * this page.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		final NasService service = SessionManager.getInstance().getService();
		if (service != null) {
			service.addBackupAlbumListener(uploadListener);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		final NasService service = SessionManager.getInstance().getService();
		if (service != null) {
			service.removeBackupAlbumListener(uploadListener);
		}
	}


	/**
	 * progress is the pending backup count from ProgressHandler, shown as-is; e.g. 12 shows 12 and
	 * disables the directory, folder and location views so the target can't change mid-backup,
	 * while 0 enables them again.
	 */
	final void updateProgress(final int progress) {
		progressText.setText(String.valueOf(progress));
		if (progress > 0) {
			completeLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			fileNameText.setVisibility(View.VISIBLE);
			titleRightIcon.setVisibility(View.GONE);

			serverDirText.setEnabled(false);
			albumFolderView.setEnabled(false);
			locationView.setEnabled(false);
		} else {
			serverDirText.setEnabled(true);
			albumFolderView.setEnabled(true);
			locationView.setEnabled(true);
			progressLayout.setVisibility(View.GONE);
			fileNameText.setVisibility(View.INVISIBLE);
            // With nothing pending, the switch picks the message: on shows the complete text with
            // the refresh icon, off shows the closed text without it.
            if (autoBackupSwitch.isChecked()) {
				completeTipsText.setText(R.string.backup_complete);
				titleRightIcon.setVisibility(View.VISIBLE);
			} else {
				completeTipsText.setText(R.string.backup_closed);
				titleRightIcon.setVisibility(View.GONE);
			}
			completeLayout.setVisibility(View.VISIBLE);
		}
	}

	private void showResetDialog() {
		DialogUtils.showConfirmDialog(BackupPhotoActivity.this, R.string.title_reset_backup, R.string.tips_reset_backup,
				R.string.reset_now, R.string.cancel, new DialogUtils.ConfirmListener() {
					@Override
					public void onClick(DialogInterface dialog, boolean confirm) {
						if (confirm) {
							NasService service = SessionManager.getInstance().getService();
							if (service != null) {
								// Resets for the current deviceId and re-adds the listener so the
								// restarted run reaches fileNameText; the toast appears only when
								// a service exists.
								service.resetBackupAlbum(deviceId);
								service.addBackupAlbumListener(uploadListener);
								ToastUtils.showToast(R.string.success_reset_backup);
							}
						}
					}
				});
	}

	private void requestStoragePermission() {
		DeviceHelper.showPermissionSettingsDialog(this);
	}

	private void updateFileName(@Nullable final UploadElement element, final boolean success) {
		if (element != null) {
			BackupPhotoActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					final long size = element.getSize();
					// Percent uses long math before the int cast; e.g. 512 of 2048 bytes gives 25,
					// and a size of 0 gives 0 instead of dividing by zero. Completed uploads show
					// the plain name.
					final int percent = size == 0 ? 0 : (int) (element.getLength() * 100 / size);
					String fileName = element.getSrcName();
					if (!success) {
						fileName = fileName + " (" + percent + "%)";
					}
					fileNameText.setText(fileName);
				}
			});

		}
	}

	private void updateSettingsUi() {
		// With no device chosen, the switches and the folder entry are disabled and the directory
		// line asks for a device.
		if (!TextUtils.isEmpty(deviceId)) {
			final DeviceSettings deviceSettings = DeviceSettingsHelper.getDeviceSettings(deviceId);
            autoBackupSwitch.setEnabled(true);

            // Defaults when no settings exist: auto backup off, Wi-Fi only on.
            boolean isAutoBackup = deviceSettings != null ? deviceSettings.getIsAutoBackupAlbum() : false;
            autoBackupSwitch.setChecked(isAutoBackup);

            boolean isOnlyWifi = deviceSettings != null ? deviceSettings.getIsBackupAlbumOnlyWifi() : true;
            wifiOnlySwitch.setChecked(isOnlyWifi);

            DeviceModel device = SessionManager.getInstance().getDeviceModel(deviceId);
			if (device != null) {
				locationText.setText(device.getDisplayName());
			}

			// The server path shown is a prefix string followed by ApiCodes.BACKUP_ALBUM_DIR.
			final String backupDir = getResources().getString(R.string.backup_dir_shown) + ApiCodes.BACKUP_ALBUM_DIR;
			serverDirText.setText(backupDir);
            autoBackupSwitch.setEnabled(true);
			albumFolderView.setEnabled(true);
			wifiOnlySwitch.setEnabled(true);
		} else {
			serverDirText.setText(R.string.tip_select_device);
            autoBackupSwitch.setEnabled(false);
			albumFolderView.setEnabled(false);
			wifiOnlySwitch.setEnabled(false);
		}
	}

	@Override
	protected View getTopView() {
		return titleLayout;
	}

	/**
	 * Results from the album chooser (8899) are only passed on to the base class.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Nullable
	@Override
	protected TipsBar getTipsBar() {
		return (TipsBar) findViewById(R.id.tipsBar);
	}

	/**
	 * Only the title's right icon is handled here; fast repeat clicks are dropped.
	 */
	@Override
	public void onClick(@NonNull View v) {
		if (ClickUtils.isFastClick(v)) return;

		switch (v.getId()) {
			case R.id.itb_iv_right:
				showResetDialog();
				break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tool_backup_photo);

		// initViews runs before onResume, whose message 1 leads to updateProgress using these
		// views.
		initViews();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The next ProgressTicker run sees false and posts nothing, so the animation stops.
		visible = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		visible = true;
		// Triggers a fresh read of the backup count and, when the animation value is 0, a new tick
		// chain.
		Message message = new Message();
		message.what = 1;
		if (handler != null) {
			handler.sendMessage(message);
		}
	}
}
