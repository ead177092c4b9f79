/*
 * Two callbacks, each receiving the view and its position, for two actions on a row.
 */
package com.bridarex.onlinesales.listener;

import android.view.View;

public interface RowActionListener {
    void onFirstRowAction(View view, int position);
    void onSecondRowAction(View view, int position);
}
