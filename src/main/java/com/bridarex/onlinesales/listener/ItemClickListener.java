/*
 * A single callback that reports a click with the view and its position.
 */
package com.bridarex.onlinesales.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
