/*
 * A single callback that passes the chosen OrderBean to its implementer.
 */
package com.bridarex.onlinesales.listener;

import com.bridarex.onlinesales.bean.OrderBean;

public interface OrderSelectListener {
    void onOrderSelected(OrderBean selectedOrder);
}
