/*
 * Builds an agreement dialog entirely in code: a bold title, a body text with the agreement name
 * highlighted, and two equal-width buttons. The constructor sets up the window, builds the view
 * through createContentView and calls show, so constructing a dialog is enough to display it. Back
 * presses and outside touches are switched off, so the user has to tap one of the buttons. Each
 * button dismisses the dialog and then calls the matching AgreementDialogListener method.
 */
package com.bridarex.onlinesales.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.onlinesales.utils.DensityUtils;

/**
 * 首次启动时的用户协议对话框，创建后立即显示。必须选择"同意"或"不同意"才能关闭，
 * 选择后对话框关闭并回调监听。界面在代码中构建。
 */
public class AgreementDialog extends Dialog {

    /**
     * Must appear word for word in the body text, because the spans are placed at the position
     * where this text is found.
     */
    private static final String AGREEMENT_NAME = "《青禾商城隐私政策及服务协议》";
    private static final String AGREEMENT_URL = "http://shop.example/UserCenter/DSAgreement.html";

    /**
     * May be null; both click handlers check it before calling it.
     */
    private AgreementDialogListener listener;

    public AgreementDialog(@NonNull Context context, AgreementDialogListener listener) {
        super(context);
        this.listener = listener;
        // Has to run before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(createContentView(context));
        Window window = getWindow();
        if (window != null) {
            // Clears the default dialog frame so the rounded corners of the root layout's white
            // background are visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        show();
    }

    private View createContentView(Context context) {
        // 20 dp of padding on the left, top and right; the bottom, where the buttons sit, gets
        // only 10 dp.
        int padding = DensityUtils.dpToPx(context, 20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, DensityUtils.dpToPx(context, 10));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // The 8 dp corner radius is converted to pixels; at density 2 it is 16 px.
        background.setCornerRadius(DensityUtils.dpToPx(context, 8));
        root.setBackground(background);

        TextView titleText = new TextView(context);
        titleText.setText("用户协议和隐私政策");
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setTextColor(Color.parseColor("#333333"));
        titleText.setGravity(Gravity.CENTER);
        root.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        String content = "欢迎使用青禾商城！在使用我们的服务前，请您务必审慎阅读、充分理解" + AGREEMENT_NAME
                + "各条款，包括我们收集、使用您个人信息的规则。如您同意，请点击\"同意\"开始使用我们的服务。";
        SpannableString spannable = new SpannableString(content);
        // start is never -1 here because content is built around AGREEMENT_NAME; end covers the
        // whole bracketed name.
        int start = content.indexOf(AGREEMENT_NAME);
        int end = start + AGREEMENT_NAME.length();
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8000")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView contentText = new TextView(context);
        // The SuYuanLinkSpan is built only from an Activity. With any other kind of context the
        // name is colored but not clickable.
        if (context instanceof Activity) {
            spannable.setSpan(new SuYuanLinkSpan((Activity) context, AGREEMENT_URL), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView does not pass taps on to the clickable span.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        contentText.setText(spannable);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentText.setTextColor(Color.parseColor("#666666"));
        // Adds 4 dp of extra space between lines and keeps the line-height multiplier at 1.
        contentText.setLineSpacing(DensityUtils.dpToPx(context, 4), 1.0f);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = DensityUtils.dpToPx(context, 15);
        contentParams.bottomMargin = DensityUtils.dpToPx(context, 15);
        root.addView(contentText, contentParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView disagreeText = createButton(context, "不同意", Color.parseColor("#999999"));
        TextView agreeText = createButton(context, "同意", Color.parseColor("#FF8000"));
        // Zero width with weight 1 on each button splits the row equally between the two 44 dp
        // tall buttons.
        buttons.addView(disagreeText, new LinearLayout.LayoutParams(0, DensityUtils.dpToPx(context, 44), 1));
        buttons.addView(agreeText, new LinearLayout.LayoutParams(0, DensityUtils.dpToPx(context, 44), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        agreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the listener always finds
                // it already closed.
                dismiss();
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
        disagreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onDisagree();
                }
            }
        });
        return root;
    }

    /**
     * Each button is a plain centered TextView with 16 sp text; the caller sets its layout and
     * click listener.
     */
    private TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    /**
     * Receives the user's choice after the dialog has been dismissed.
     */
    public interface AgreementDialogListener {
        void onAgree();

        void onDisagree();
    }
}
