package com.bridarex.onlinesales;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.InputStream;

/**
 * The host's part: a device's BitmapFactory decodes into the bitmap given as inBitmap (Fresco's decoder hands one
 * from its pool and requires it back); Robolectric's BitmapFactory returns a new bitmap instead.
 */
@Implements(BitmapFactory.class)
public class DecodeIntoBitmap extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeStream(InputStream stream, Rect outPadding, BitmapFactory.Options options) {
        Bitmap decoded = ShadowBitmapFactory.decodeStream(stream, outPadding, options);
        if (decoded == null || options == null || options.inBitmap == null) {
            return decoded;
        }
        options.inBitmap.reconfigure(decoded.getWidth(), decoded.getHeight(), decoded.getConfig());
        return options.inBitmap;
    }
}
