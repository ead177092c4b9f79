/*
 * Prepares a camera capture intent that writes a full-size photo into the public Pictures
 * directory, remembers the target path, and can ask the media scanner to index the photo. Call
 * createCaptureIntent first, since it sets the path, then start the activity, then use
 * getCurrentPhotoPath or addToGallery. onSaveState and onRestoreState carry the path across
 * activity recreation.
 */
package com.bridarex.onlinesales.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoCaptureHelper {
    private Context context;
    private String currentPhotoPath;

    public PhotoCaptureHelper(Context context) {
        this.context = context;
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()){
            // mkdir creates only the last directory level, and a failure throws an IOException
            // with no message.
            if (!storageDir.mkdir()) {
                throw new IOException();
            }
        }

        // Only a path is built here; the camera app creates the file when it saves the photo.
        File image = new File(storageDir, imageFileName + ".jpg");

        // The path is stored before the intent is launched so that the result handler can find the
        // photo.
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    public Intent createCaptureIntent() throws IOException {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            File photoFile;
            photoFile = createImageFile();
            // Continue only if the File was successfully created
            if (photoFile != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(context.getApplicationContext(),
                                    context.getApplicationContext().getPackageName()+".fileprovider",
                                    photoFile));
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photoFile));
                }
            }
        }
        return intent;
    }

    public void addToGallery() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // currentPhotoPath must be set first; before createCaptureIntent or a restore, new
        // File(null) throws NullPointerException.
        File f = new File(currentPhotoPath);
        // The media scanner takes a file Uri on every version; this broadcast is allowed to carry one.
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    /**
     * Saving the path lets it survive the activity being recreated while the camera app is in
     * front.
     */
    public void onSaveState(Bundle outState) {
        if (outState != null) {
            if (currentPhotoPath != null){
                outState.putString("mCurrentPhotoPath", currentPhotoPath);
            }
        }
    }

    public void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // If the key is absent, any path already held is kept.
            if (savedInstanceState.containsKey("mCurrentPhotoPath")){
                currentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
            }
        }
    }
}
