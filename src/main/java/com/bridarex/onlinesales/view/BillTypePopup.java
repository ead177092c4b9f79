/*
 * A PopupWindow that holds a vertical RecyclerView of strings backed by PopupTextAdapter. show
 * sizes the popup to the anchor's width and drops it below the anchor. setOnItemClickListener
 * passes the listener to the adapter, so item clicks go from the adapter straight to the caller.
 */
package com.bridarex.onlinesales.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bridarex.onlinesales.adapter.PopupTextAdapter;

import java.util.List;

/**
 * 文字列表下拉弹窗（账单类型、快递公司等），显示在锚点控件下方，宽度与锚点相同。
 * 列表直接使用传入的List，之后对该List的修改在下次显示时生效。
 */
public class BillTypePopup extends PopupWindow {

    private PopupTextAdapter adapter;

    public BillTypePopup(Context context, List<String> items) {
        super(context);
        RecyclerView listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PopupTextAdapter(context, items);
        listView.setAdapter(adapter);
        setContentView(listView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // With a background set, a touch outside the popup dismisses it. Being focusable lets the
        // popup receive key events such as back.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setOnItemClickListener(PopupTextAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
        // Rebinds the visible rows so they use the new listener.
        adapter.notifyDataSetChanged();
    }

    /**
     * 在锚点下方显示
     */
    public void show(View anchor) {
        // Rebinds the list before every display, so the rows are rebuilt from the adapter's
        // current data.
        adapter.notifyDataSetChanged();
        // The width is read when show is called, so the anchor must already be laid out; an anchor
        // that has not been measured yet has width 0.
        setWidth(anchor.getWidth());
        showAsDropDown(anchor);
    }

    /**
     * 同show
     */
    public void showPopup(View anchor) {
        show(anchor);
    }

    /**
     * 同dismiss
     */
    public void dismissPopup() {
        dismiss();
    }
}
