package net.valnerel.nascommon.model.oneos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import net.valnerel.nascommon.fileserver.constants.FileServerType;
import net.valnerel.nascommon.model.oneos.filelist.FileListData;

import org.junit.Test;

public class OneOSFileTest {

    private static OneOSFile file(int space, String path, String name) {
        OneOSFile file = new OneOSFile();
        file.setShare_path_type(space);
        file.setPath(path);
        file.setName(name);
        return file;
    }

    @Test
    public void allPathCarriesTheSpacePrefixOnce() {
        assertEquals("/docs/a.txt", file(FileServerType.USER.getValue(), "/docs/a.txt", "a.txt").getAllPath());
        assertEquals("public/docs/a.txt", file(FileServerType.PUBLIC.getValue(), "/docs/a.txt", "a.txt").getAllPath());
        assertEquals("safe/a.txt", file(FileServerType.SAFE_BOX.getValue(), "/a.txt", "a.txt").getAllPath());
        assertEquals("group/x", file(FileServerType.GROUP.getValue(), "group/x", "x").getAllPath());
        assertTrue(file(FileServerType.PUBLIC.getValue(), "/a", "a").isPublicFile());
    }

    @Test
    public void kindComesFromTheExtensionButNeverForFolders() {
        assertTrue(file(1, "/p.JPG", "p.JPG").isPicture());
        assertTrue(file(1, "/m.mkv", "m.mkv").isVideo());
        assertTrue(file(1, "/a.tar.gz", "a.tar.gz").isExtract());
        assertFalse(file(1, "/notes.txt", "notes.txt").isExtract());
        OneOSFile folder = file(1, "/photos.jpg", "photos.jpg");
        folder.setType("dir");
        assertTrue(folder.isDirectory());
        assertFalse(folder.isPicture());
    }

    @Test
    public void pagesKnowTheirOffsetAndWhetherMoreFollow() {
        FileListData page = new FileListData();
        page.setCurrentPage(2);
        page.setPageSize(10);
        page.setTotalPages(3);
        page.setFiles(Arrays.asList(new OneOSFile(), new OneOSFile()));
        assertEquals(20, page.getOffset());
        assertEquals(22, page.getCount());
        assertFalse(page.hasMore());
        page.setCurrentPage(1);
        assertTrue(page.hasMore());
    }
}
