/*
 * Turns a photo's EXIF orientation tag into a clockwise angle and rotates a bitmap by that angle.
 * The usual sequence is readDegree(path) followed by rotate(degree, bitmap), which makes the image
 * display upright.
 */
package com.bridarex.onlinesales.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 按照片的Exif方向信息旋转图片
 */
public class ImageRotator {

    /**
     * 读取图片的旋转角度
     *
     * @param path 图片路径
     * @return 0、90、180或270
     */
    public static int readDegree(String path) {
        // Stays 0 when the file cannot be read or when the tag is missing, normal, flipped or
        // transposed, so every failure means no rotation.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转图片
     *
     * @param degree 旋转角度
     * @param bitmap 原图
     * @return 旋转后的图片，角度为0时返回原图
     */
    public static Bitmap rotate(int degree, Bitmap bitmap) {
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The filter flag smooths the rotated pixels. For 90 or 270 degrees the result's width and
        // height are swapped compared with the source.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the same object. The source is recycled only when a new bitmap
        // came back, so callers must not use the bitmap they passed in after this call.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
