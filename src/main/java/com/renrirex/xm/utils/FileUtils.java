/*
 * Manages files under the app's private root from getExternalPath. Relative paths resolve through
 * getFileByPath, and helpers create, list, copy, delete and measure files there. isInsideDir
 * checks containment by canonical path, and formFile exposes a file through the app's
 * FileProvider. getFilePathFromURI turns a URI into a local path, copying content URIs into the
 * cache directory with queryDisplayName and copyStream.
 */
package com.renrirex.xm.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.renrirex.xm.log.XLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 文件工具类
 * 以字符串给出的路径都是相对路径，根目录为 getExternalPath()（应用的外部私有目录）
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 文件根目录：外部私有目录，不可用时使用内部files目录
     */
    public static String getExternalPath() {
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files directory is used instead.
        File dir = Utils.getApp().getExternalFilesDir(null);
        if (dir == null) {
            dir = Utils.getApp().getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 相对路径转为根目录下的文件（路径以/开头也视为相对路径）
     */
    public static File getFileByPath(String path) {
        // A null path maps to the root itself. Segments such as .. are kept as given, and
        // isInsideDir can check where the result ends up.
        return new File(getExternalPath(), path == null ? "" : path);
    }

    /**
     * target是否在dir之内（按规范路径比较）
     */
    public static boolean isInsideDir(File dir, File target) {
        try {
            // A null dir compares against new File(""), whose canonical path is the process
            // working directory. Canonical paths resolve .. and symbolic links, so root/a/../b
            // counts as inside root.
            String base = (dir != null ? dir : new File("")).getCanonicalPath();
            String path = target.getCanonicalPath();
            // Appending the separator stops a sibling such as "Download2" from matching "Download"
            // as a prefix. The dir itself also fails, and I/O errors count as outside.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 创建目录，已存在返回true
     */
    public static boolean createDir(String path) {
        File dir = getFileByPath(path);
        // Returns true if the path is already a directory or mkdirs creates it. A regular file at
        // that path makes both fail, so the result is false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * 创建新的空文件：父目录不存在则创建，文件已存在则先删除
     */
    public static File createFile(String path) {
        File file = getFileByPath(path);
        File parent = file.getParentFile();
        // Failures here and below are only logged, and the File is returned either way, so callers
        // must check exists() themselves.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            XLog.i(TAG, "create dir fail: " + parent);
        }
        // Deleting first lets createNewFile produce an empty file. A non-empty directory at that
        // path cannot be deleted, and only a log line records it.
        if (file.exists() && !file.delete()) {
            XLog.i(TAG, "delete old file fail: " + file);
        }
        try {
            if (!file.createNewFile()) {
                XLog.i(TAG, "create file fail: " + file);
            }
        } catch (IOException e) {
            XLog.e(TAG, "createFile", e);
        }
        return file;
    }

    /**
     * 拍照用的临时图片文件
     */
    public static File createTmpImgFile() {
        // The file goes under tmp at the root, named IMG_ plus the current millisecond count plus
        // .jpg.
        return createFile("tmp" + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 目录下的所有文件（含子目录中的文件，不含目录本身），目录不存在返回空列表
     */
    public static List<File> getAllChildFile(String path) {
        List<File> result = new ArrayList<>();
        // An empty path returns an empty list rather than walking the whole root. A path that is
        // not a directory makes listFiles return null, so the list stays empty.
        if (TextUtils.isEmpty(path)) {
            return result;
        }
        addChildFiles(getFileByPath(path), result);
        return result;
    }

    private static void addChildFiles(File dir, List<File> result) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // The walk is depth first, and only non-directories are added. Their order follows
                // listFiles, which is not sorted.
                addChildFiles(file, result);
            } else {
                result.add(file);
            }
        }
    }

    /**
     * 删除文件或目录（递归），不存在视为成功
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are deleted first because File.delete fails on a non-empty
                    // directory. The first failure stops the walk and leaves the remaining entries
                    // in place.
                    if (!deleteFile(child)) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }

    /**
     * 复制文件，目标的父目录不存在则创建
     */
    public static boolean copy(File src, File dest) {
        File parent = dest.getParentFile();
        // The destination is overwritten if it exists. A parent directory that cannot be created
        // returns false before any stream is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            copyStream(in, out);
            return true;
        } catch (IOException e) {
            XLog.e(TAG, "copy", e);
            return false;
        }
    }

    public static byte[] readFileByte(File file) throws IOException {
        // Reads the whole file into memory, so its size is limited by the heap.
        return Files.readAllBytes(file.toPath());
    }

    /**
     * 文件或目录的总大小（字节）
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // A directory's size is the sum over all nested files. Directories add nothing
                // themselves, and a directory that cannot be listed counts as 0.
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数格式化，如 0B、12.5KB、3.02MB
     */
    public static String getFolderSize(long size) {
        if (size <= 0) {
            return "0B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        double value = size;
        // Divides by 1024 until the value is below 1024 or the unit is TB. So 1536 gives 1.5KB,
        // 3170000 gives 3.02MB and 500 gives 500B; 2048 gives 2KB because #.## drops trailing
        // zeros.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("#.##").format(value) + units[unit];
    }

    /**
     * 公共下载目录（Download），不存在则创建
     */
    public static File getDownloadDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The directory is returned even if creation fails, so callers may get a path that does
        // not exist.
        if (!dir.exists() && !dir.mkdirs()) {
            XLog.i(TAG, "create download dir fail");
        }
        return dir;
    }

    /**
     * 文件转为content uri，授权方为 包名.fileprovider（AndroidManifest中声明）
     */
    public static Uri formFile(File file) {
        Context context = Utils.getApp();
        // The authority must match the provider declared in the manifest, and the file must lie
        // under one of its configured paths; otherwise getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * uri转为文件路径：file uri直接取路径；content uri把内容复制到缓存目录后返回副本路径
     */
    public static String getFilePathFromURI(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // A URI without a scheme is taken as a bare path.
        if (uri.getScheme() == null) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String name = queryDisplayName(resolver, uri);
        if (TextUtils.isEmpty(name)) {
            name = "file_" + System.currentTimeMillis();
        }
        // 只取名字部分，避免名字中带路径
        name = new File(name).getName();
        File dir = new File(context.getCacheDir(), "uri_copy");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The millisecond prefix keeps copies of files with the same name apart. Each call makes a
        // new copy in the cache, and nothing here removes it.
        File target = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            // openInputStream can return null, and in that case no path is returned.
            if (in == null) {
                return null;
            }
            copyStream(in, out);
            return target.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            XLog.e(TAG, "getFilePathFromURI", e);
            return null;
        }
    }

    private static String queryDisplayName(ContentResolver resolver, Uri uri) {
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // Only the display name is requested. No cursor, an empty cursor or a missing column
            // all return null, and the caller then substitutes file_ plus a timestamp.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            XLog.e(TAG, "query name", e);
        }
        return null;
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1. Closing both streams is left to the
        // caller's try block.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.flush();
    }
}
