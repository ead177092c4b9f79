/*
 * Shows a web page whose address and title arrive as Intent extras, with pull-to-refresh, sharing
 * and in-page back navigation. onCreate reads the extras and posts the first load so the spinner
 * starts after layout. loadPage configures the WebView and loads the address, and the chrome
 * client's progress turns the spinner on and off. Back presses walk the WebView history before
 * closing the screen.
 */
package com.bridarex.onlinesales.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.onlinesales.R;
import com.bridarex.onlinesales.utils.NetworkUtils;
import com.bridarex.onlinesales.view.SharePopup;
import com.bridarex.onlinesales.view.ToastUtil;

public class SuYuanInfosActivity extends AppCompatActivity {

    @BindView(R.id.scan_webView)
    WebView scanWebView;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.scan_guanbi)
    ImageView scanGuanbi;
    @BindView(R.id.tv_url_title)
    TextView tvUrlTitle;
    @BindView(R.id.toolbar_scan)
    Toolbar toolbarScan;
    @BindView(R.id.srl_webview)
    SwipeRefreshLayout srlWebView;
    /**
     * Both come from the "URL" and "title" extras and are not changed afterwards. Refresh and
     * share always use these values, not the page currently shown.
     */
    private String url;
    private String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suyuan_infos);
        ButterKnife.bind(this);

        // Runs after binding because it writes into tvUrlTitle.
        initData();

        toolbarScan.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the toolbar's navigation button through onBackPressed, so it also steps
                // back through page history first.
                onBackPressed();
            }
        });

        srlWebView.setColorSchemeResources(R.color.m_orange, R.color.m_green);
        srlWebView.post(new Runnable() {  // 当布局加载完成后开始刷新动画
            @Override
            public void run() {
                srlWebView.setRefreshing(true);
                loadPage();
            }
        });

        srlWebView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the starting url rather than the page now displayed, so a refresh after
                // following links returns to the first page.
                loadPage();
            }
        });


    }

    private void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("URL");
        title = intent.getStringExtra("title");
        // With no title extra, the layout's own text stays.
        if (title != null) {
            tvUrlTitle.setText(title);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadPage() {
        // Settings are reapplied on every refresh. They only need to be in place before loadUrl.
        scanWebView.getSettings().setUseWideViewPort(true);
        scanWebView.getSettings().setLoadWithOverviewMode(true);
        scanWebView.getSettings().setJavaScriptEnabled(true);
        scanWebView.getSettings().setSupportZoom(true); //支持缩放
        scanWebView.getSettings().setBuiltInZoomControls(true);
        scanWebView.getSettings().setDisplayZoomControls(false);
        scanWebView.getSettings().setUseWideViewPort(true);

        scanWebView.setWebChromeClient(chromeClient);
        if (NetworkUtils.isNetworkAvailable(this)) {

            scanWebView.loadUrl(url);
        } else {
            ToastUtil.showErrorToast(this, "无网络，请先进行网络设置！");
            // Without a network no progress callback will come to stop the spinner, so it is
            // stopped here.
            srlWebView.setRefreshing(false);
        }
        scanWebView.setWebViewClient(webViewClient);
    }

    /**
     * Field initializers run at construction, before onCreate, so loadPage always finds both
     * clients set.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link in this same view and returning true keeps every followed link
            // inside this WebView.
            view.loadUrl(url);
            return true;
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Any progress below 100 turns the spinner back on, so loads started by links also
            // show it.
            if (newProgress == 100) {

                srlWebView.setRefreshing(false);
            } else {
                srlWebView.setRefreshing(true);
            }
        }

    };

    @OnClick({R.id.iv_share, R.id.scan_guanbi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // Shares the starting url and title, not the address of the page being viewed.
                new SharePopup(this).showShare(scanWebView, url, title, null, null);

                break;
            case R.id.scan_guanbi:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The Activity closes only when the WebView has no earlier page.
        if (scanWebView.canGoBack()) {
            scanWebView.goBack();// 返回前一个页面
        } else {
            finish();
        }
    }

}
