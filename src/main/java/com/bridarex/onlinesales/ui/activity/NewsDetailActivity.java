/*
 * Loads the page whose address arrives in the "newsUrl" intent extra into the layout's WebView.
 */
package com.bridarex.onlinesales.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridarex.onlinesales.R;

/**
 * 新闻详细信息
 */

public class NewsDetailActivity extends AppCompatActivity {

    @BindView(R.id.webView)
    WebView webView;

    private String newsUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);

        // The address must be read before loadUrl is called; if the extra is absent, newsUrl stays
        // null and is passed to loadUrl unchanged.
        readNewsUrl();
        webView.loadUrl(newsUrl);

    }

    private void readNewsUrl() {
        Intent intent = getIntent();
        newsUrl = intent.getStringExtra("newsUrl");
    }

}
