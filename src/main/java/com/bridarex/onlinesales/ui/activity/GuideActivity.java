/*
 * Shows four full-screen guide images in a pager, with four dot indicators and an enter button on
 * the last page that leads to WelcomeActivity. onCreate finds the dots before building the pages,
 * because initPages sets the dot backgrounds. The Intent extra "flag" (default true) decides
 * whether a first-run check runs: on the first run the check records the run in preferences "user"
 * and stays, and on later runs it jumps straight to WelcomeActivity. Passing false shows the guide
 * every time. GuidePagerAdapter supplies the pages and also listens for page changes to move the
 * highlighted dot.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bridarex.onlinesales.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private Button enterButton;
    private View dot1;
    private View dot2;
    private View dot3;
    private View dot4;
    /**
     * 引导页面图片id数组
     */
    private int[] guideImages = new int[]{R.drawable.a, R.drawable.b,R.drawable.c,R.drawable.d}; // 引导页面ID
    private boolean flagFromIntent = true; // 标志，为true时检查是否第一次进入

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        initDots();
        initPages();
        flagFromIntent = getIntent().getBooleanExtra("flag",true);
        if(flagFromIntent) {
            SharedPreferences pref = getSharedPreferences("user", MODE_PRIVATE);
            // The key here must match the one written below; a missing value counts as a first
            // run.
            Boolean isFirst = pref.getBoolean("isFrist", true);
            // 第一次进入，设置为false，之后就都为false
            if (isFirst) {
                // commit writes to storage before returning, so any later launch without "flag"
                // set to false skips the guide.
                pref.edit().putBoolean("isFrist", false).commit();
            } else {// 非第一次进入
                // On a later run the pages are already built, but the activity leaves at once.
                startActivity(new Intent(this, WelcomeActivity.class));
                finish();
            }
        }
    }

    private void initDots() {
        dot1 = findViewById(R.id.v_dot1);
        dot2 = findViewById(R.id.v_dot2);
        dot3 = findViewById(R.id.v_dot3);
        dot4 = findViewById(R.id.v_dot4);
    }

    private void initPages() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        enterButton = (Button)findViewById(R.id.btn_guide);

        List<View> pages = new ArrayList<>();
        for (int id : guideImages) {
            View view = LayoutInflater.from(this).inflate(R.layout.guide_img, null);
            view.setBackgroundResource(id);
            pages.add(view);
        }
        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        // The adapter is also the listener, so onPageSelected updates the dots.
        viewPager.setOnPageChangeListener(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Sets the starting dot state by hand, because selecting the first page doesn't call
        // onPageSelected.
        dot1.setBackgroundResource(R.drawable.dot_focused);
        dot2.setBackgroundResource(R.drawable.dot_normal);
        dot3.setBackgroundResource(R.drawable.dot_normal);
        dot4.setBackgroundResource(R.drawable.dot_normal);
    }

    /**
     * Holds the prebuilt page views and adds or removes the same instances, so pages are never
     * inflated again. Each view is also its own page key.
     */
    class GuidePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        private List<View> pages = new ArrayList<>();

        public GuidePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the key, so isViewFromObject can compare by identity.
            container.addView(pages.get(position), 0);
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The cases cover positions 0 to 3, one for each dot; any other position leaves the
            // dots unchanged.
            switch (position) {
                case 0:
                    dot1.setBackgroundResource(R.drawable.dot_focused);
                    dot2.setBackgroundResource(R.drawable.dot_normal);
                    dot3.setBackgroundResource(R.drawable.dot_normal);
                    dot4.setBackgroundResource(R.drawable.dot_normal);
                    break;
                case 1:
                    dot1.setBackgroundResource(R.drawable.dot_normal);
                    dot2.setBackgroundResource(R.drawable.dot_focused);
                    dot3.setBackgroundResource(R.drawable.dot_normal);
                    dot4.setBackgroundResource(R.drawable.dot_normal);
                    break;
                case 2:
                    dot1.setBackgroundResource(R.drawable.dot_normal);
                    dot2.setBackgroundResource(R.drawable.dot_normal);
                    dot3.setBackgroundResource(R.drawable.dot_focused);
                    dot4.setBackgroundResource(R.drawable.dot_normal);
                    break;
                case 3:
                    dot1.setBackgroundResource(R.drawable.dot_normal);
                    dot2.setBackgroundResource(R.drawable.dot_normal);
                    dot3.setBackgroundResource(R.drawable.dot_normal);
                    dot4.setBackgroundResource(R.drawable.dot_focused);
                    break;
            }

            if (position == 0){
                // 如果是第一页，停留在第一页（下标为0）
                viewPager.setCurrentItem(0);
            }else if (position==pages.size()-1){
                // 如果是最后一页（下标为pages.size()-1），显示进入按钮
                viewPager.setCurrentItem(position+1);
                // Once shown, the button stays visible if the user swipes back. The listener is
                // set again on each visit to the last page, replacing the previous one.
                enterButton.setVisibility(View.VISIBLE);
                enterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Finishing means Back from the welcome screen doesn't return to the
                        // guide.
                        startActivity(new Intent(GuideActivity.this, WelcomeActivity.class));
                        finish();
                    }
                });
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
