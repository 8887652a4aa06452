/*
 * Shows one web page in an in-screen WebView, with a progress bar over it; the page address comes
 * from the launching intent's "url" extra. onCreate wires things in order: it binds the views,
 * keeps link navigation inside the WebView, turns on JavaScript, drives the bar from the load
 * progress and then loads the page. The back icon closes the screen.
 */
package com.welsarex.administrator.youjiazhang.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welsarex.administrator.youjiazhang.R;

/**
 * 轮播图详情：在网页里打开轮播图的 "url"
 */
public class QQGroupWebActivity extends AppCompatActivity {
    @BindView(R.id.home_detals_back)
    ImageView homeDetalsBack;
    @BindView(R.id.detal_top)
    RelativeLayout detalTop;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;
    @BindView(R.id.home_detals_wb)
    WebView homeDetalsWb;
    @BindView(R.id.activity_qqgroup_web)
    RelativeLayout activityQqgroupWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qqgroup_web);
        ButterKnife.bind(this);
        // Loading the link here and returning true keeps every tapped link inside this WebView
        // instead of handing it to another app.
        homeDetalsWb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        homeDetalsWb.getSettings().setJavaScriptEnabled(true);
        homeDetalsWb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100 and only 100 hides the bar. A later page load
                // reports lower values again, so the bar shows once more.
                if (newProgress == 100) {
                    progressBar1.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar1.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar1.setProgress(newProgress);//设置进度值
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // isNetworkUrl is false for a missing extra (null) or a non-http(s) address, and then
        // nothing is loaded.
        if (URLUtil.isNetworkUrl(url)) {
            homeDetalsWb.loadUrl(url);
        }
        homeDetalsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
