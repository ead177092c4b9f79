/*
 * Dialog whose content layout is given as a resource ID at construction and applied in onCreate,
 * with the theme ID passed straight to Dialog.
 */
package com.bridarex.onlinesales.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class LayoutResDialog extends Dialog {
    // 存储当前Dialog的布局资源ID
    private int layoutId;
    // 上下文对象
    private Context context;

    // 含参构造方法，接收上下文、主题资源ID、布局ID
    public LayoutResDialog(Context context, int themeId, int layoutRes) {
        super(context, themeId);
        this.context = context;
        this.layoutId = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 根据传入的布局资源ID，给Dialog设置显示的布局
        this.setContentView(layoutId);
    }
}
