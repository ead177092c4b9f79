/*
 * Returns a new .jpg path under the app's folder on external storage and creates that folder if
 * needed; the file itself is not created.
 */
package com.bridarex.onlinesales.utils;

import android.os.Environment;

import com.bridarex.onlinesales.view.MyApplication;

import java.io.File;

public class ImageCacheUtils {

    /**
     * 新缓存图片地址
     * @return 新图片路径
     */
    public static String newCacheImagePath(){
        File imagePath = new File(
                Environment.getExternalStorageDirectory(),
                "Android/data/" + MyApplication.getInstance().getPackageName() + "/cache/");
        if (!imagePath.exists()) {
            imagePath.mkdirs();
        }
        // The name is the current time in milliseconds, so two calls within the same millisecond
        // return the same path.
        String imageName = System.currentTimeMillis() + ".jpg";
        File file = new File(imagePath, imageName);
        return file.toString();
    }
}
