/*
 * Draws one small round dot per page in a centred horizontal row, colouring the selected page's
 * dot orange and the others grey. initIndicator rebuilds the dots for a page count and
 * setSelectedPage moves the highlight; both repaint every dot through updateDots.
 */
package com.bridarex.onlinesales.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.bridarex.onlinesales.utils.DensityUtils;

/**
 * 分页指示器：每页一个圆点，当前页的圆点高亮。由PageRecyclerView设置页数和当前页。
 */
public class PageIndicatorView extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#FF8000");
    private static final int COLOR_NORMAL = Color.parseColor("#DDDDDD");

    private int selectedPage;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 按页数重建圆点，选中第一页；只有一页或没有时不显示圆点
     */
    public void initIndicator(int pageCount) {
        removeAllViews();
        selectedPage = 0;
        // With zero or one page no dot is added, so updateDots then has no children to paint.
        if (pageCount <= 1) {
            return;
        }
        // Each dot is 6dp square with 3dp on both sides, so neighbouring dots sit 6dp apart.
        int size = DensityUtils.dpToPx(getContext(), 6);
        int margin = DensityUtils.dpToPx(getContext(), 3);
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(dot, params);
        }
        updateDots();
    }

    public void setSelectedPage(int page) {
        selectedPage = page;
        updateDots();
    }

    private void updateDots() {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // A selected page outside 0..count-1 matches no index, leaving every dot grey.
            dot.setColor(i == selectedPage ? COLOR_SELECTED : COLOR_NORMAL);
            getChildAt(i).setBackground(dot);
        }
    }
}
