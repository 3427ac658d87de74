/*
 * Shows the bundled invoiceexplain.html in a WebView and keeps link taps inside that view; it
 * closes on the confirm button, or on a Back press when no page history is left.
 */
package com.zenroza.cmifcar.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.zenroza.cmifcar.R;

/**
 * 开票说明
 */

public class InvoiceActivity3 extends AppCompatActivity implements View.OnClickListener{

    private WebView mWebView;
    private Button Confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice3);
        initView();
        showView();
        actionView();
    }

    private void showView(){
        WebSettings setting = mWebView.getSettings();
        // JavaScript and file access are turned on for the local page, and pinch zoom works
        // without on-screen zoom buttons.
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        mWebView.loadUrl("file:///android_asset/invoiceexplain.html");//加载本地assets下invoiceexplain.html文件
        // The client is set after loadUrl but still applies to later link navigation, which the
        // inner class reloads in this same view.
        mWebView.setWebViewClient(new webViewClient());
    }

    private void actionView(){
        Confirm.setOnClickListener(this);
    }

    private void initView(){
        mWebView = (WebView) findViewById(R.id.webview);
        Confirm = (Button) findViewById(R.id.confirm);
    }

    /**
     *改写物理按键，返回上一页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView page history first, and with no history left finishes the
        // activity and returns false. Any other key gets its normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK&& mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirm:
                // Confirm only finishes, returning to whichever screen started this one.
                finish();
                break;
        }
    }

    /**
     * Loads every requested URL in the same WebView and reports it as handled.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            //不调用系统浏览器，由我们WebView显示
            return true;
        }
    }
}
