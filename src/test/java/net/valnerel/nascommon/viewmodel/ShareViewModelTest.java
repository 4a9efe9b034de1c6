/*
 * Reads the folders of a share through ShareViewModel against the rule's fake device. The dir
 * helper fixes the device, context and paging arguments and blocks on the first emitted result.
 * The names helper flattens that result to paths, adding "/" after folders, so one list comparison
 * checks both names and kinds.
 */
package net.valnerel.nascommon.viewmodel;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import io.obnolia.mobile.AppTestRunner;
import net.valnerel.common.internet.AccountServerRule;
import net.valnerel.nascommon.NasDeviceRule;
import net.valnerel.nascommon.fileserver.FileShareBaseResult;
import net.valnerel.nascommon.fileserver.data.DataShareDir;
import net.valnerel.nascommon.fileserver.data.SFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The folders of a share, read from the share server of the device that holds it. */
@RunWith(AppTestRunner.class)
public class ShareViewModelTest {
    @Rule
    public final NasDeviceRule nas = new NasDeviceRule();

    private FileShareBaseResult<DataShareDir> dir(String ticket1, String path) {
        return new ShareViewModel().getShareDir(NasDeviceRule.DEVICE, null, ticket1, path, null,
                RuntimeEnvironment.getApplication(), 10, 0).blockingFirst();
    }

    private static List<String> names(FileShareBaseResult<DataShareDir> result) {
        List<String> names = new ArrayList<>();
        for (SFile file : result.getResult().getPath()) names.add(file.getPath() + (file.isDir() ? "/" : ""));
        return names;
    }

    @Test
    public void aShareListsItsFoldersAndAnUnknownTicketIsGone() {
        // The root of "t1-photos" holds only the folder Photos. Inside Photos the file comes back
        // with its full path.
        assertEquals(List.of("/Photos/"), names(dir("t1-photos", "/")));
        assertEquals(List.of("/Photos/sunset.png"), names(dir("t1-photos", "/Photos")));
        // A ticket the server does not know still emits a result, carrying status 3 instead of an
        // error.
        assertEquals(3, dir("t1-none", "/").getStatus());
    }
}
