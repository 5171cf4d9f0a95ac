package com.bribeza.cache.storage.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Keeps each stored text in its own file under the app's files dir ("yolo_cache"). init must run
 * before the first read or write; until then nothing is stored.
 */
public final class FileStorage {

    /**
     * Shared by every instance and null until init, so before then put and delete return false and
     * get returns null.
     */
    private static File sDir;

    public static synchronized void init(Context context) {
        sDir = new File(context.getFilesDir(), "yolo_cache");
        sDir.mkdirs();
    }

    public synchronized boolean put(String key, String value) {
        File file = file(key);
        if (file == null) {
            return false;
        }
        // Written to a side file first, so a crash never leaves half a value behind.
        File tmp = new File(file.getPath() + ".tmp");
        // Opening the side file truncates any one left from an earlier failed write.
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // When the rename fails, the value stored before stays where it was.
        return tmp.renameTo(file);
    }

    public synchronized String get(String key) {
        File file = file(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The length is read once; a short read returns only the bytes actually read.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized boolean delete(String key) {
        File file = file(key);
        // A key with no file counts as deleted.
        return file != null && (!file.exists() || file.delete());
    }

    private static File file(String key) {
        if (sDir == null || key == null) {
            return null;
        }
        try {
            // URL-encoding turns each key into one file name: "a/b" is stored as the file "a%2Fb".
            return new File(sDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset, so this branch is not expected to run.
            return null;
        }
    }
}
