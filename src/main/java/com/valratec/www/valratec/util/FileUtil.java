/*
 * Locates the app folder on external storage and an upload folder inside it, creating each one
 * when it is missing. It also reports the total size of a file or folder as text and decodes
 * images with a power-of-two sample size. The directory getters return the File whether or not
 * mkdirs succeeds.
 */
package com.valratec.www.valratec.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 描述：文件工具
 */

public final class FileUtil {

    private static final String ROOT = "valratec";

    /**
     * 应用在外部存储上的根目录
     */
    public static File getRootFile() {
        File root = new File(Environment.getExternalStorageDirectory(), ROOT);
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    /**
     * 上传前压缩图片的临时目录
     */
    public static File getUploadTempFolder() {
        File folder = new File(getRootFile(), "upload");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * 文件（或文件夹内所有文件）的大小，如 "1.25MB"
     */
    public static String FormatFileSize(File file) {
        // The size limits use binary units. For example, 1536 bytes gives "1.50KB", while 1023
        // bytes stays "1023B".
        long size = getSize(file);
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    private static long getSize(File file) {
        // listFiles returns null for a plain file, so a file contributes its own length and a
        // folder sums its children recursively.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }

    /**
     * 读取图片并缩小到长边不小于 size 的最小采样
     */
    public static Bitmap fileToBitmap(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while one more halving would still keep the long side at or above
        // size. For example, with a long side of 4000 and size 1000: 2000 and 1000 pass, 500
        // fails, so sample becomes 4 and the decoded long side is 1000.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
