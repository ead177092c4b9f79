/*
 * Holds public fields for a code, a name and images, with equality based on the name alone and
 * ignoring case.
 */
package com.bridarex.onlinesales.utils;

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
            // Casting null succeeds, so equals(null) throws NullPointerException here, and so does
            // a null name on this object.
            result = name.equalsIgnoreCase(item.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
            // For any object that is not an ImageItem this falls back to identity, which gives
            // false.
            result = super.equals(obj);
        }
        return result;
    }
}
