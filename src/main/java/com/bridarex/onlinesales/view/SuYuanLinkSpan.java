/*
 * Makes a run of text clickable without an underline. A tap opens SuYuanInfosActivity from the
 * stored activity and passes the stored url in the "URL" extra.
 */
package com.bridarex.onlinesales.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bridarex.onlinesales.ui.activity.SuYuanInfosActivity;

public class SuYuanLinkSpan extends ClickableSpan {

    private String url;
    private Activity activity;
    public SuYuanLinkSpan(Activity act, String str) {
        activity=act;
        this.url = str;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the default link colour is not applied either; the text keeps
        // its normal paint colour.
        ds.setUnderlineText(false);// 去掉下划线

    }

    @Override
    public void onClick(View widget) {// 点击后的动作
        Intent intent=new Intent(activity, SuYuanInfosActivity.class);
        intent.putExtra("URL", url);
        activity.startActivity(intent);
    }

}
