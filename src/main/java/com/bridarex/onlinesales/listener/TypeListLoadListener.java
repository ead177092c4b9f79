/*
 * A single callback that hands a loaded list of TypeBean records to its implementer.
 */
package com.bridarex.onlinesales.listener;

import com.bridarex.onlinesales.bean.TypeBean;

import java.util.List;

public interface TypeListLoadListener {
    void onTypeListLoaded(List<TypeBean> typeList);
}
