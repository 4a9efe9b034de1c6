/*
 * Backup runs in a fixed order: startBackupAlbum first stops any earlier run, reads the device's
 * settings and walks each chosen folder, handing every file to the UploadManager. It then records
 * the manager's own element for that file in backups. The listener set up in the constructor
 * forwards manager events only for elements recorded there, so listeners hear nothing until a
 * backup has started. stopBackupAlbum and resetBackupAlbum change that same map, and
 * getBackupAlbumCount reads it.
 */
package net.valnerel.nascommon.service;

import android.os.Environment;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.valnerel.nascommon.constant.ApiCodes;
import net.valnerel.nascommon.db.objecbox.DeviceSettings;
import net.valnerel.nascommon.model.oneos.transfer.TransferListener;
import net.valnerel.nascommon.model.oneos.transfer.TransferState;
import net.valnerel.nascommon.model.oneos.transfer.UploadElement;
import net.valnerel.nascommon.model.oneos.transfer.UploadManager;
import net.valnerel.nascommon.objectbox.DeviceSettingsHelper;

/**
 * The phone's photo backup: every file of the chosen album folders (the camera folder when none is
 * chosen) goes up to ApiCodes.BACKUP_ALBUM_DIR on one device through the UploadManager, which
 * skips what it has already sent. Backup listeners hear the progress of these uploads only.
 */
public class NasService {
    /**
     * Keyed by upload tag, this map holds the element instance found in the manager's transfer
     * list, not the one built in addFolder, so the identity check in the constructor matches the
     * manager's objects. ConcurrentHashMap lets stopBackupAlbum remove entries while iterating
     * values().
     */
    private final Map<String, UploadElement> backups = new ConcurrentHashMap<>();
    private final List<TransferListener<UploadElement>> listeners = new CopyOnWriteArrayList<>();

    public NasService() {
        UploadManager.getInstance().addTransferListener((changed, element) -> {
            // The reference comparison drops unchanged events, non-backup uploads and any element
            // whose tag now maps to a different instance.
            if (!changed || backups.get(element.getTag()) != element) return;
            for (TransferListener<UploadElement> listener : listeners) {
                // Only COMPLETE and START reach listeners; other states are not forwarded.
                if (element.getState() == TransferState.COMPLETE) {
                    listener.onComplete(element.getSrcPath(), element);
                } else if (element.getState() == TransferState.START) {
                    listener.onProgress(element.getSrcPath(), element);
                }
            }
        });
    }

    public void startBackupAlbum(String devId) {
        // Pausing the previous run first keeps its unfinished uploads from running beside the new
        // set.
        stopBackupAlbum();
        DeviceSettings settings = DeviceSettingsHelper.getDeviceSettings(devId);
        List<String> paths = settings == null ? null : settings.getBackupAlbumPaths();
        // Settings are null when there is no login or devId is null; that case falls back to the
        // public DCIM folder, like an empty path list.
        if (paths == null || paths.isEmpty()) {
            addFolder(devId, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        } else {
            for (String path : paths) addFolder(devId, new File(path));
        }
    }

    private void addFolder(String devId, File folder) {
        // listFiles gives null for a missing or unreadable folder, which is then skipped.
        File[] files = folder.listFiles();
        if (files == null) return;
        for (File file : files) {
            // A dot-named folder is skipped with everything inside it.
            if (file.getName().startsWith(".")) continue;
            if (file.isDirectory()) {
                addFolder(devId, file);
                continue;
            }
            UploadElement element = new UploadElement(file, ApiCodes.BACKUP_ALBUM_DIR);
            element.setToDevId(devId);
            UploadManager.getInstance().addTask(element);
            // The whole transfer list is scanned for each file to find the instance the manager
            // keeps under this tag.
            for (UploadElement known : UploadManager.getInstance().getTransferList()) {
                if (known.getTag().equals(element.getTag())) backups.put(known.getTag(), known);
            }
        }
    }

    /** Pauses the backup uploads that have not finished. */
    public void stopBackupAlbum() {
        for (UploadElement element : backups.values()) {
            // Completed entries stay in the map; only unfinished ones are paused and dropped.
            if (element.getState() == TransferState.COMPLETE) continue;
            UploadManager.getInstance().pause(element.getTag());
            backups.remove(element.getTag());
        }
    }

    /** Forgets what went up to the device, so that the backup sends all again. */
    public void resetBackupAlbum(String devId) {
        stopBackupAlbum();
        for (UploadElement element : UploadManager.getInstance().getTransferList()) {
            // Only records sent to this device's backup folder are removed; a null devId removes
            // none.
            if (devId != null && devId.equals(element.getToDevId())
                    && ApiCodes.BACKUP_ALBUM_DIR.equals(element.getToPath())) {
                UploadManager.getInstance().remove(element.getTag());
            }
        }
        // Also drops the completed entries that stopBackupAlbum left, so counts start from zero
        // before the restart.
        backups.clear();
        startBackupAlbum(devId);
    }

    /** How many backup uploads are still to finish. */
    public int getBackupAlbumCount() {
        int count = 0;
        for (UploadElement element : backups.values()) {
            if (element.getState() != TransferState.COMPLETE) count++;
        }
        return count;
    }

    public void addBackupAlbumListener(TransferListener<UploadElement> listener) {
        // A listener already present is not added twice.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeBackupAlbumListener(TransferListener<UploadElement> listener) {
        listeners.remove(listener);
    }
}
