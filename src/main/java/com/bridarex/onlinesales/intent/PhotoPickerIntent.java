package com.bridarex.onlinesales.intent;

import android.content.Context;
import android.content.Intent;

import com.bridarex.onlinesales.ui.activity.PhotoPickerActivity;
import com.bridarex.onlinesales.view.SelectionMode;

import java.util.ArrayList;

/**
 * Opens PhotoPickerActivity. Each setter stores one extra under a fixed key, and the receiving
 * side must read the same key.
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        super(packageContext, PhotoPickerActivity.class);
    }

    /**
     * Whether the camera entry is shown
     */
    public void setShowCamera(boolean showCamera) {
        this.putExtra("show_camera", showCamera);
    }

    /**
     * Maximum number of photos to select
     */
    public void setMaxSelectCount(int count) {
        this.putExtra("max_select_count", count);
    }

    /**
     * Set select mode, passed on as the integer value of the mode's text
     */
    public void setSelectCountMode(SelectionMode mode) {
        // Integer.parseInt throws NumberFormatException unless the mode's toString text is a plain
        // decimal integer.
        this.putExtra("select_count_mode", Integer.parseInt(mode.toString()));
    }

    /**
     * Set initialized Photos
     */
    public void setDefaultResult(ArrayList<String> paths){
        this.putStringArrayListExtra("default_result", paths);
    }



}
