/*
 * Declares four callbacks that each receive the clicked view and its list position, so one
 * implementer can handle four distinct actions per row.
 */
package com.bridarex.onlinesales.listener;

import android.view.View;

public interface CartItemActionListener {
    void onFirstAction(View view, int position);
    void onSecondAction(View view, int position);
    void onThirdAction(View view, int position);
    void onFourthAction(View view, int position);
}
