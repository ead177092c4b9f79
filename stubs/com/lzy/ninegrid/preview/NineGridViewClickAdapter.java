package com.lzy.ninegrid.preview;

import android.content.Context;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.List;

/**
 * Stand-in for NineGridView's com.lzy.ninegrid.preview.NineGridViewClickAdapter: the adapter the
 * app hands its pictures in. The library opens a full-size preview on a tap; this stand-in opens
 * nothing, as no caller relies on it.
 */
public class NineGridViewClickAdapter extends NineGridViewAdapter {

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }
}
