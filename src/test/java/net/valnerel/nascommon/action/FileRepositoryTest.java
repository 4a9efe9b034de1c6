/*
 * Reads NAS folder listings through FileRepository, using a session opened by NasDeviceRule.login.
 * It checks paging in the user's home folder and how paths are formed in the public space. The
 * page helper waits for the first LiveData value, requires SUCCESS and unwraps the file list. The
 * names helper marks folders with a trailing slash, so one list of strings captures both each name
 * and its kind.
 */
package net.valnerel.nascommon.action;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import io.obnolia.mobile.AppTestRunner;
import libs.source.common.executor.AppExecutors;
import libs.source.common.network.Resource;
import libs.source.common.network.Status;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.SessionManager;
import net.valnerel.nascommon.fileserver.constants.FileServerType;
import net.valnerel.nascommon.model.SortType2;
import net.valnerel.nascommon.model.oneos.BaseResultModel;
import net.valnerel.nascommon.model.oneos.OneOSFile;
import net.valnerel.nascommon.model.oneos.filelist.FileListData;
import net.valnerel.nascommon.model.oneos.session.DeviceSession;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Pages of a NAS folder, read with the device session that SessionManager opens. */
@RunWith(AppTestRunner.class)
public class FileRepositoryTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    /**
     * Lists files sorted by name, ascending. page counts from zero, and size sets how many entries
     * fit in one page.
     */
    private FileListData page(FileRepository repository, DeviceSession session, int type, String path, int page, int size) {
        Resource<BaseResultModel<FileListData>> resource = AccountServerRule.valueOf(repository.loadFileList(
                NasDeviceRule.DEVICE, session.getToken(), type, path, page, null, SortType2.name_asc, -1, size));
        assertEquals(Status.SUCCESS, resource.getStatus());
        return resource.getData().getData();
    }

    private static List<String> names(FileListData data) {
        List<String> names = new ArrayList<>();
        for (OneOSFile file : data.getFiles()) names.add(file.getName() + (file.isDirectory() ? "/" : ""));
        return names;
    }

    @Test
    public void listsTheFoldersOfTheUsersHomeFirstPageByPage() {
        DeviceSession session = nas.login();
        // The repository is created with the user id that SessionManager holds after the login
        // above.
        FileRepository repository = new FileRepository(SessionManager.getInstance().getUserId(), AppExecutors.getInstance());

        // With a page size of 2, the three entries in the home root split 2 + 1. The first page
        // holds both folders and reports more; the second holds the remaining file and reports
        // none.
        FileListData first = page(repository, session, FileServerType.USER.getValue(), "/", 0, 2);
        assertEquals(List.of("Documents/", "Photos/"), names(first));
        assertEquals(true, first.hasMore());
        FileListData second = page(repository, session, FileServerType.USER.getValue(), "/", 1, 2);
        assertEquals(List.of("todo.txt"), names(second));
        assertEquals(false, second.hasMore());

        // PUBLIC lists the shared space. The file's full path starts with public/, not with the
        // path that was passed in.
        FileListData shared = page(repository, session, FileServerType.PUBLIC.getValue(), "/Pictures", 0, 50);
        assertEquals(List.of("logo.png"), names(shared));
        assertEquals("public/Pictures/logo.png", shared.getFiles().get(0).getAllPath());
    }
}
