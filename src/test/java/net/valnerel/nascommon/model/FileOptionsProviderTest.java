/*
 * Builds a non-admin user bob (uid 1002) from JSON, with one permission entry per space, and a
 * DeviceSession for him. It then checks which FileManageAction values FileOptionsProvider offers
 * on public-space files, and which spaces FileSpaceHelper lets him write into. Ownership varies
 * through the file's uid: 1001 is another user and 1002 is bob.
 */
package net.valnerel.nascommon.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.obnolia.mobile.AppTestRunner;
import net.valnerel.nascommon.db.objecbox.DeviceInfo;
import net.valnerel.nascommon.db.objecbox.UserInfo;
import net.valnerel.nascommon.model.oneos.OneOSFile;
import net.valnerel.nascommon.model.oneos.OneOSFileType;
import net.valnerel.nascommon.model.oneos.session.DeviceSession;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Which file actions a user is offered, and where the user may write. */
@RunWith(AppTestRunner.class)
public class FileOptionsProviderTest {
    private static final Gson GSON = new Gson();
    private final UserInfo bob = GSON.fromJson("{\"username\":\"bob\",\"uid\":1002,\"admin\":0,\"permissions\":"
            + "[{\"share_path_type\":1,\"perm\":3},{\"share_path_type\":2,\"perm\":1}]}", UserInfo.class);
    private final DeviceSession session = new DeviceSession("nas-x", bob, new DeviceInfo("nas-x"), null, "s1", true,
            System.currentTimeMillis());

    /**
     * Builds a public-space file from JSON, so that only the name, type and owner uid vary between
     * cases. The path is the name directly under the root.
     */
    private static OneOSFile publicFile(String name, String type, int uid) {
        return GSON.fromJson("{\"name\":\"" + name + "\",\"path\":\"/" + name + "\",\"type\":\"" + type
                + "\",\"uid\":" + uid + ",\"share_path_type\":2}", OneOSFile.class);
    }

    private List<FileManageAction> actions(OneOSFile file) {
        List<FileManageAction> actions = new ArrayList<>();
        // Requests the options for a single file in the PUBLIC space and keeps only their actions,
        // so tests check whether an action is present, not the order.
        for (FileOption option : FileOptionsProvider.INSTANCE.buildFileOptions(OneOSFileType.PUBLIC, List.of(file), session, 0x1FF)) {
            actions.add(option.getAction());
        }
        return actions;
    }

    @Test
    public void othersPublicFilesCannotBeDeletedAndFoldersNotDownloaded() {
        // The file is owned by uid 1001, not bob, so download is offered but delete and rename are
        // not.
        List<FileManageAction> others = actions(publicFile("a.txt", "txt", 1001));
        assertFalse(others.contains(FileManageAction.DELETE));
        assertFalse(others.contains(FileManageAction.RENAME));
        assertTrue(others.contains(FileManageAction.DOWNLOAD));

        List<FileManageAction> own = actions(publicFile("b.txt", "txt", 1002));
        assertTrue(own.contains(FileManageAction.DELETE));
        assertTrue(own.contains(FileManageAction.RENAME));

        // Type "dir" makes the entry a folder, and a folder is not offered for download even to
        // its owner.
        assertFalse(actions(publicFile("Trips", "dir", 1002)).contains(FileManageAction.DOWNLOAD));
    }

    @Test
    public void writingNeedsTheSpacesWritePermission() {
        assertTrue(FileSpaceHelper.INSTANCE.canWriteInSpace(OneOSFileType.PRIVATE, bob.getPermissions()));
        assertFalse(FileSpaceHelper.INSTANCE.canWriteInSpace(OneOSFileType.PUBLIC, bob.getPermissions()));
        assertFalse(FileSpaceHelper.INSTANCE.canWriteInSpace(OneOSFileType.GROUP, bob.getPermissions()));
        // A path starting with safe/ yields a space id that maps to the SAFE type.
        assertEquals(OneOSFileType.SAFE, FileSpaceHelper.typeOfSpace(FileSpaceHelper.spaceIdOfPath("safe/secret.txt")));
    }
}
