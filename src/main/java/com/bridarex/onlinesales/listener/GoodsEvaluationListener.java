/*
 * A single callback that passes a chosen GoodsEvaluationBean to its implementer.
 */
package com.bridarex.onlinesales.listener;

import com.bridarex.onlinesales.bean.GoodsEvaluationBean;

public interface GoodsEvaluationListener {
    void onEvaluationSelected(GoodsEvaluationBean goods);
}
