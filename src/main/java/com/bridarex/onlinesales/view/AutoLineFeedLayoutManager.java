/*
 * Lays RecyclerView items out from left to right and starts a new row when the next item would go
 * past the right padding. Each layout pass detaches every child, then measures and places every
 * adapter position in order. While doing so it tracks the current x, the top of the current row
 * and the tallest item seen so far in that row.
 */
package com.bridarex.onlinesales.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的LayoutManager：子项从左到右排列，一行放不下时换到下一行，行高取该行最高的子项。
 * 不支持滚动，配合setAutoMeasureEnabled(true)让RecyclerView按内容高度测量。
 */
public class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {

    public AutoLineFeedLayoutManager() {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Items default to wrap_content in both directions, so each item's measured size decides
        // where it fits.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scraps all current children so the loop below can add every position again from scratch.
        detachAndScrapAttachedViews(recycler);
        int lineStart = getPaddingLeft();
        int lineEnd = getWidth() - getPaddingRight();
        int left = lineStart;
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Widths and heights include both decoration insets and margins, which is the outer
            // box that layoutDecoratedWithMargins expects.
            int width = getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            // 放不下时换行（行首的子项即使超宽也不再换行）
            if (left + width > lineEnd && left > lineStart) {
                // Example: with 300 px of usable width and items 120 px wide, the first two items
                // sit at x 0 and x 120; the third would end at 360, so it starts a new row at x 0,
                // lowered by the row height.
                left = lineStart;
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            left += width;
            // A row is as tall as its tallest item, so a short item next to a tall one leaves
            // empty space below it.
            lineHeight = Math.max(lineHeight, height);
        }
    }
}
