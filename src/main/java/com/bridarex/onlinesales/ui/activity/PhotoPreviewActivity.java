/*
 * Shows the photos from extra_photos in a swipeable pager, starting at extra_current_item, with
 * the toolbar title tracking position/total. When extra_can_delete is set, the delete label
 * removes the current photo from paths. Back and the toolbar arrow both return the remaining paths
 * as preview_result with RESULT_OK, and removing the last photo returns at once.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.adapter.PhotoPagerAdapter;
import com.bridarex.onlinesales.utils.ViewPagerFixed;

import java.util.ArrayList;

/**
 * 图片预览，左右滑动切换；允许删除时可删除当前图片。
 * 读取 extra_photos、extra_current_item、extra_can_delete，以 preview_result 返回剩下的图片。
 */
public class PhotoPreviewActivity extends AppCompatActivity {

    Toolbar tbPhotoPreview;
    ViewPagerFixed vpPhotoPreview;
    TextView tvPhotoPreviewDelete;

    /**
     * The list that is shown, edited by deleteCurrent and sent back by returnResult.
     */
    private ArrayList<String> paths;
    private PhotoPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);

        tbPhotoPreview = (Toolbar) findViewById(R.id.tb_photo_preview);
        vpPhotoPreview = (ViewPagerFixed) findViewById(R.id.vp_photo_preview);
        tvPhotoPreviewDelete = (TextView) findViewById(R.id.tv_photo_preview_delete);

        Intent intent = getIntent();
        paths = intent.getStringArrayListExtra("extra_photos");
        int currentItem = intent.getIntExtra("extra_current_item", 0);
        boolean canDelete = intent.getBooleanExtra("extra_can_delete", false);

        adapter = new PhotoPagerAdapter(this, paths);
        // A tap on the photo shows or hides the bar.
        adapter.setListener(new PhotoPagerAdapter.OnPhotoTapListener() {
            @Override
            public void onPhotoTap2(View view, float x, float y) {
                if (tbPhotoPreview.getVisibility() == View.VISIBLE) {
                    tbPhotoPreview.setVisibility(View.GONE);
                } else {
                    tbPhotoPreview.setVisibility(View.VISIBLE);
                }
            }
        });
        vpPhotoPreview.setAdapter(adapter);
        // The page is set before the page listener is added, so the explicit updateTitle call
        // below sets the first title.
        vpPhotoPreview.setCurrentItem(currentItem);
        vpPhotoPreview.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        updateTitle();

        tvPhotoPreviewDelete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        tvPhotoPreviewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        tbPhotoPreview.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
    }

    private void updateTitle() {
        // Example: the first page of five gives "1/5".
        tbPhotoPreview.setTitle((vpPhotoPreview.getCurrentItem() + 1) + "/" + paths.size());
    }

    /**
     * 删除当前图片，全部删除后返回
     */
    private void deleteCurrent() {
        // Removes by the pager's current index, then either returns (when the list is empty) or
        // refreshes the pages and title.
        paths.remove(vpPhotoPreview.getCurrentItem());
        // The caller gets an empty preview_result, which tells it every photo was deleted.
        if (paths.size() == 0) {
            returnResult();
            return;
        }
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK with the current list rather than cancelling, so deletions made
        // here always reach the caller.
        returnResult();
    }

    private void returnResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra("preview_result", paths);
        setResult(RESULT_OK, data);
        finish();
    }
}
