package net.valnerel.nascommon.utils;

import static org.junit.Assert.assertEquals;

import net.valnerel.nascommonlib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Locale;
import java.util.TimeZone;

public class FileUtilsTest {
    private Locale locale;
    private TimeZone timeZone;

    @Before
    public void fixLocale() {
        locale = Locale.getDefault();
        timeZone = TimeZone.getDefault();
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
        TimeZone.setDefault(timeZone);
    }

    @Test
    public void sizesUseTheLargestWholeUnit() {
        assertEquals("0B", FileUtils.formatFileSize(0));
        assertEquals("1023B", FileUtils.formatFileSize(1023));
        assertEquals("1.5KB", FileUtils.formatFileSize(1536));
        assertEquals("2.25GB", FileUtils.formatFileSize(2415919104L));
    }

    /** Device times come in seconds; the pattern form takes milliseconds. */
    @Test
    public void timesTakeSecondsUnlessAPatternIsGiven() {
        assertEquals("2020-09-13 12:26", FileUtils.formatTime(1600000000L));
        assertEquals("2020-09", FileUtils.formatTime(1600000000000L, "yyyy-MM"));
    }

    @Test
    public void parentPathEndsWithSlash() {
        assertEquals("/a/b/", FileUtils.getParentPath("/a/b/c.txt"));
        assertEquals("/a/b/", FileUtils.getParentPath("/a/b/c/"));
        assertEquals("/", FileUtils.getParentPath("/a"));
    }

    @Test
    public void iconAndPreviewFollowTheExtension() {
        assertEquals(R.drawable.icon_file_pic, FileUtils.getFileIcon("IMG_1.JPG"));
        assertEquals(R.drawable.icon_file_video, FileUtils.getFileIcon("clip.mkv"));
        assertEquals(R.drawable.icon_file_zip, FileUtils.getFileIcon("backup.tar"));
        assertEquals(R.drawable.icon_file_default, FileUtils.getFileIcon("README"));
        assertEquals(true, FileUtils.hasThumbnail("a.gif"));
        assertEquals(false, FileUtils.isPicture("a.gif"));
        assertEquals(false, FileUtils.hasThumbnail("song.mp3"));
    }
}
