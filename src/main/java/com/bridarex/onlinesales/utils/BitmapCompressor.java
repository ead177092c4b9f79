/*
 * Encodes a bitmap as JPEG, lowering the quality in steps until the output fits a size limit in
 * KB, then writes the bytes to a file.
 */
package com.bridarex.onlinesales.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapCompressor {
    /**
     * 压缩图片到指定大小
     * @param bitmap 原图
     * @param savePath 转换路径
     * @param targetSize 目标大小(KB)
     * @throws IOException
     */
    public static void compressAndSave(Bitmap bitmap, String savePath, int targetSize) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Size is counted in whole KB by integer division, so a targetSize of 500 still accepts up
        // to 513,023 bytes; quality goes 100, 90, … 0, so after ten retries the loop stops even if
        // the output is still too large.
        while (baos.toByteArray().length / 1024 > targetSize && options > 0) {
            // Clearing the stream means only the latest attempt is measured and later written.
            baos.reset();
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // Any file already at savePath is overwritten.
        FileOutputStream outputStream = new FileOutputStream(savePath);
        outputStream.write(baos.toByteArray());
        outputStream.flush();
        outputStream.close();
    }

}
