/*
 * Empty Activity subclass that adds no behaviour to the default.
 */
package com.bridarex.onlinesales.route;

import android.app.Activity;

public class BusRouteActivity extends Activity {
}
