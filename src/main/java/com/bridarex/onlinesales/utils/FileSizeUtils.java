/*
 * Measures a file or a whole directory tree in bytes and converts the total to B, KB, MB or GB
 * rounded to two decimals. Directories are summed recursively file by file. A missing path is
 * created as an empty file and counts as zero, and any exception during measuring yields 0.
 */
package com.bridarex.onlinesales.utils;


import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileSizeUtils {
    /**
     * 获取指定文件大小
     *
     * @param path     文件路径
     * @param sizeType 返回类型
     * @return 返回指定大小类型的值
     */
    public static double getFileSize(String path, int sizeType) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        long blockSize = 0;
        try {
            // An exception anywhere in the walk, such as listFiles returning null for an
            // unreadable directory, leaves blockSize at 0 rather than a partial sum.
            if (file.isDirectory()) {
                blockSize = getDirLength(file);
            } else {
                blockSize = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatSize(blockSize, sizeType);
    }

    /**
     * 读取文件长度，文件不存在时创建
     *
     * @param file 文件
     * @return 文件长度
     */
    private static long getFileLength(File file) throws IOException {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis;
            fis = new FileInputStream(file);
            try {
                // The byte count comes from available() on a fresh stream, and the stream is
                // closed even if that call throws.
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            // A path that does not exist is created as an empty file as a side effect; the result
            // of createNewFile is ignored.
            file.createNewFile();
        }
        return size;
    }

    /**
     * 获取文件夹长度
     *
     * @param file 文件夹
     * @return 文件夹长度
     */

    private static long getDirLength(File file) throws IOException {
        long size = 0;
        File[] fileList = file.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size += getDirLength(fileList[i]);
            } else {
                size += getFileLength(fileList[i]);
            }
        }
        return size;
    }

    /**
     * 格式化单位：1为B，2为KB，3为MB，4为GB
     */
    private static double formatSize(long size, int sizeType) {
        // US symbols force "." as the decimal separator so Double.valueOf can parse the text; for
        // example, 1536 bytes with type 2 gives "1.50" and so 1.5, and 512 bytes gives ".50" and
        // so 0.5.
        DecimalFormat format = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        double f = 0;
        // Any sizeType other than 1 to 4 returns 0.
        switch (sizeType) {
            case 1:
                f = Double.valueOf(format.format((double) size));
                break;
            case 2:
                f = Double.valueOf(format.format((double) size / 1024));
                break;
            case 3:
                f = Double.valueOf(format.format((double) size / (1024 * 1024)));
                break;
            case 4:
                // 1024 * 1024 * 1024 is 1,073,741,824, which still fits in an int, so the divisor
                // does not overflow.
                f = Double.valueOf(format.format((double) size / (1024 * 1024 * 1024)));
                break;
        }
        return f;
    }
}
