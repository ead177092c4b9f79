package com.bridarex.onlinesales.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.bridarex.onlinesales.bean.Image;

import java.util.List;

public class ImageItem{
    public String code;
    public String name;
    public Image image;
    public List<Image> images;

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        try {
            ImageItem item = (ImageItem) obj;
            result = name.equalsIgnoreCase(item.name);
        } catch (ClassCastException e) {
            ThrowableExtension.printStackTrace(e);
            result = super.equals(obj);
        }
        return result;
    }
}
