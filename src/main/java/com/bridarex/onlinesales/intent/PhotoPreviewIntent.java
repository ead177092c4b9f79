/*
 * Builds an Intent that opens PhotoPreviewActivity and carries the photo path list, the index to
 * show first and whether deletion is allowed. Each setter writes one extra under a fixed key,
 * which the receiving activity has to read to get the value.
 */
package com.bridarex.onlinesales.intent;

import android.content.Context;
import android.content.Intent;

import com.bridarex.onlinesales.ui.activity.PhotoPreviewActivity;

import java.util.ArrayList;

public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context context) {
        super(context, PhotoPreviewActivity.class);
    }

    /**
     * Set photos
     */
    public void setPhotos(ArrayList<String> paths){
        this.putStringArrayListExtra("extra_photos", paths);
    }

    /**
     * set current item index.
     */
    public void setCurrentItem(int current) {
        this.putExtra("extra_current_item", current);
    }

    /**
     * Whether photos can be deleted
     */
    public void setCanDelete(boolean canDelete) {
        this.putExtra("extra_can_delete", canDelete);
    }




}
