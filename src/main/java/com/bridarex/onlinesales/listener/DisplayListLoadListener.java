/*
 * A single callback that hands a loaded list of DisplayBean records to its implementer.
 */
package com.bridarex.onlinesales.listener;

import com.bridarex.onlinesales.bean.DisplayBean;

import java.util.List;

public interface DisplayListLoadListener {
    void onDisplayListLoaded(List<DisplayBean> displayList);
}
