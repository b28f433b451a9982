/*
 * Writes the contents of a directory into a new, timestamped zip file under "zip/" and recurses
 * into subfolders. zipFileAtPath returns the zip, or null after logging an IOException.
 * addFolderToZip and addFileToZip call each other, and each entry name starts with the top
 * folder's name. For example, folder "logs" holding "a.txt" and "sub/b.txt" yields the entries
 * "logs/a.txt" and "logs/sub/b.txt".
 */
package com.renrirex.xm.utils;

import com.renrirex.xm.log.XLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    private static final String TAG = "ZipUtils";

    /**
     * The argument should be a directory. For a plain file listFiles returns null, so the zip has
     * no entries. Returning inside the try closes both streams before the caller gets the file.
     */
    public static File zipFileAtPath(File file) {
        // The file name is the current time in milliseconds.
        File zipFile = FileUtils.createFile("zip/" + System.currentTimeMillis() + ".zip");
        try (FileOutputStream fileOutputStream = new FileOutputStream(zipFile);
             ZipOutputStream zipOut = new ZipOutputStream(fileOutputStream)) {
            addFolderToZip("", file, zipOut);
            return zipFile;
        } catch (IOException e) {
            XLog.e(TAG, "zip fail", e);
        }
        return null;
    }

    private static void addFileToZip(String path, File file, ZipOutputStream zipOut) throws IOException {
        if (file.isDirectory()) {
            addFolderToZip(path, file, zipOut);
        } else {
            byte[] buffer = new byte[1024];
            try (FileInputStream fis = new FileInputStream(file)) {
                zipOut.putNextEntry(new ZipEntry(path + "/" + file.getName()));
                int length;
                // read returns -1 at end of file, which ends the loop.
                while ((length = fis.read(buffer)) > 0) {
                    zipOut.write(buffer, 0, length);
                }
                zipOut.closeEntry();
            }
        }
    }

    private static void addFolderToZip(String path, File folder, ZipOutputStream zipOut) throws IOException {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File childFile : files) {
                // Appends this folder's name to the parent path. At the top level the path is
                // empty, so the name alone is used.
                String childPath = path.isEmpty() ? folder.getName() : path + "/" + folder.getName();
                addFileToZip(childPath, childFile, zipOut);
            }
        }
    }
}
