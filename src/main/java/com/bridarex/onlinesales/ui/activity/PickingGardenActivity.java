/*
 * Declares an empty activity with no layout or behaviour of its own.
 */
package com.bridarex.onlinesales.ui.activity;

import android.support.v7.app.AppCompatActivity;

public class PickingGardenActivity extends AppCompatActivity {
}
