/*
 * Lays items out as horizontal pages of rows by columns cells and snaps scrolling to whole pages.
 * onMeasure derives a column width that PageLayoutManager stamps on each added child, and
 * PageAdapter pads the data to whole pages and maps each grid cell to a row-ordered data index.
 * onScrolled sums the scroll offset. When scrolling goes idle or a fling arrives, scrollToPage
 * smooth-scrolls to a page boundary and, once there, updates currentPage and the indicator.
 * setPageSize must come before setAdapter, which counts pages from it.
 */
package com.bridarex.onlinesales.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 横向分页的RecyclerView：每页rows行、columns列，按页左右滑动，每页内的数据按行排列。
 * 最后一页不满时用不可见的空格补齐，保证每页对齐。配合PageIndicatorView显示当前页。
 */
public class PageRecyclerView extends RecyclerView {

    private int rows = 1;
    private int columns = 1;
    private int itemWidth;
    private PageIndicatorView indicator;
    private int totalPages;
    private int currentPage;
    /**
     * 当前横向滚动的距离
     */
    private int scrolledX;

    public PageRecyclerView(Context context) {
        this(context, null);
    }

    public PageRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new PageLayoutManager(context, rows));
    }

    public void setIndicator(PageIndicatorView indicator) {
        this.indicator = indicator;
    }

    /**
     * 设置每页的行数和列数
     */
    public void setPageSize(int rows, int columns) {
        // Only a change of rows needs a new layout manager, because rows is its span count;
        // columns is read when measuring and when mapping positions.
        this.columns = columns;
        if (this.rows != rows) {
            this.rows = rows;
            setLayoutManager(new PageLayoutManager(getContext(), rows));
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        scrolledX = 0;
        currentPage = 0;
        // The division is exact with PageAdapter, whose count is already padded to whole pages.
        totalPages = adapter == null ? 0 : adapter.getItemCount() / (rows * columns);
        scrollToPosition(0);
        if (indicator != null) {
            indicator.initIndicator(totalPages);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
        if (width > 0) {
            // Set before super.onMeasure so the column width is ready before children are added; a
            // zero width keeps the previous value.
            itemWidth = width / columns;
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        scrolledX += dx;
    }

    /**
     * 滑动停止时对齐到最近的一页
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && getPageWidth() > 0) {
            // Rounds to the nearest page, e.g. with a 1000px page and 1600px scrolled it picks
            // page 2 and scrolls the remaining 400px.
            scrollToPage(Math.round((float) scrolledX / getPageWidth()));
        }
    }

    /**
     * 快速滑动时翻到前一页或后一页
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (getPageWidth() <= 0 || totalPages == 0 || Math.abs(velocityX) < getMinFlingVelocity()) {
            return super.fling(velocityX, velocityY);
        }
        // Returning true consumes the fling so RecyclerView does not run its own; a positive
        // velocityX goes to the next page, and scrollToPage clamps the result.
        scrollToPage(velocityX > 0 ? currentPage + 1 : currentPage - 1);
        return true;
    }

    private void scrollToPage(int page) {
        page = Math.max(0, Math.min(page, totalPages - 1));
        // currentPage and the indicator change only when no scroll is left, usually on the idle
        // state after this smooth scroll; with no pages the clamp yields page 0.
        int distance = page * getPageWidth() - scrolledX;
        // 已滚到头（内容比整页略窄）时视为到达
        if (distance != 0 && canScrollHorizontally(distance > 0 ? 1 : -1)) {
            smoothScrollBy(distance, 0);
        } else if (page != currentPage) {
            currentPage = page;
            if (indicator != null) {
                indicator.setSelectedPage(page);
            }
        }
    }

    private int getPageWidth() {
        return itemWidth * columns;
    }

    /**
     * 横向网格，子项加入时把宽度设为每列的宽度
     */
    private class PageLayoutManager extends GridLayoutManager {

        PageLayoutManager(Context context, int rows) {
            super(context, rows, HORIZONTAL, false);
        }

        @Override
        public void addView(View child, int index) {
            // Width is forced on every added child, recycled ones included, since the grid spans
            // only divide the height among rows.
            if (itemWidth > 0) {
                child.getLayoutParams().width = itemWidth;
            }
            super.addView(child, index);
        }
    }

    /**
     * 分页适配器：列表位置换算成按行排列的数据位置后交给PageItemCallback
     */
    public class PageAdapter extends Adapter<ViewHolder> {

        private List<?> dataList;
        private PageItemCallback callback;

        public PageAdapter(List<?> dataList, PageItemCallback callback) {
            this.dataList = dataList;
            this.callback = callback;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return callback.createViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final int dataPosition = toDataPosition(position);
            // Padding cells past the data stay INVISIBLE so they keep their slot, and they drop
            // any click listener left from an earlier binding of the recycled holder.
            if (dataPosition < dataList.size()) {
                holder.itemView.setVisibility(View.VISIBLE);
                callback.bindViewHolder(holder, dataPosition);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onItemClick(v, dataPosition);
                    }
                });
            } else {
                holder.itemView.setVisibility(View.INVISIBLE);
                holder.itemView.setOnClickListener(null);
            }
        }

        /**
         * 补齐到整页的格子数
         */
        @Override
        public int getItemCount() {
            int pageSize = rows * columns;
            // Rounds up to whole pages, e.g. 7 items with 6 per page give 2 pages and 12 cells; an
            // empty list gives 0.
            int pages = (dataList.size() + pageSize - 1) / pageSize;
            return pages * pageSize;
        }

        /**
         * 横向网格按列填充，换算成页内按行排列的数据位置
         */
        private int toDataPosition(int position) {
            int pageSize = rows * columns;
            int page = position / pageSize;
            int index = position % pageSize;
            // The horizontal grid fills each column top to bottom; with rows 2 and columns 3,
            // position 7 is page 1, index 1, column 0, row 1, giving data index 6 + 3 + 0 = 9.
            int column = index / rows;
            int row = index % rows;
            return page * pageSize + row * columns + column;
        }
    }

    public interface PageItemCallback {
        ViewHolder createViewHolder(ViewGroup parent, int viewType);

        void bindViewHolder(ViewHolder holder, int position);

        void onItemClick(View view, int position);
    }
}
