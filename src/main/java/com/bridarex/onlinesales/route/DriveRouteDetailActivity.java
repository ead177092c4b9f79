/*
 * Shows the route detail layout and closes itself when onBackClick is called. The data step runs
 * before the view step, but both have empty bodies.
 */
package com.bridarex.onlinesales.route;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bridarex.onlinesales.R;

public class DriveRouteDetailActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_detail);

        initData();
        initViews();
    }

    private void initViews() {
    }

    private void initData() {
    }

    public void onBackClick(View view) {
        finish();
    }

}
