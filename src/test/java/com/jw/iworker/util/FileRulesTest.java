/*
 * Checks FileUtils size formatting, and a ZipUtils unpack followed by FileUtils existence checks
 * and removal, under Robolectric with a plain Application. The zip test builds a one-entry archive
 * in the app's files folder, unpacks it, checks the nested folder and file, and deletes the
 * result.
 */
package com.jw.iworker.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Files the app keeps: a web app's unpacked resources, and sizes shown in the document lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileRulesTest {

    @Test
    public void sizesReadAsText() {
        assertEquals("512B", FileUtils.getFileStrSize(512));
        // 1536 / 1024 = 1.5, shown with two decimals as 1.50KB; 512 stays below 1024 and keeps the
        // B unit.
        assertEquals("1.50KB", FileUtils.getFileStrSize(1536));
        assertEquals("3.00MB", FileUtils.getFileStrSize(3L * 1024 * 1024));
        // 1288490189 / 1024^3 is about 1.2000000002, so two decimals give 1.20GB.
        assertEquals("1.20GB", FileUtils.getFileStrSize(1288490189L));
    }

    @Test
    public void zipUnpacksWithFoldersAndIsRemovedAgain() throws Exception {
        File base = RuntimeEnvironment.getApplication().getFilesDir();
        File zip = new File(base, "m.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // Only the file entry is written and no entry exists for the app folder, so the unzip has
        // to create parent folders itself for the checks below to pass.
        out.putNextEntry(new ZipEntry("app/index.html"));
        out.write("<html/>".getBytes());
        out.close();
        String dest = new File(base, "web").getPath();
        assertTrue(ZipUtils.unzipFile(zip.getPath(), dest));
        assertTrue(FileUtils.checkDirIsExist(dest + "/app"));
        assertTrue(FileUtils.checkFileIsExist(dest + "/app/index.html"));
        // checkFileIsExist is expected to be false for a folder, so it tells files apart from
        // directories.
        assertFalse(FileUtils.checkFileIsExist(dest + "/app"));
        FileUtils.removeDir(dest);
        assertFalse(new File(dest).exists());
    }
}
