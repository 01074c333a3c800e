/*
 * Shows one web page chosen by an integer 'fromType' intent extra, with an optional 'url' extra.
 * init runs getFrom first so that mFormType and url are set before initTitle picks the toolbar
 * title and initData sets up the WebView. initData links loading progress to the progress bar and
 * ends by calling loadUrlByType. For the version-update type, APK downloads started by the page go
 * to VersionUpdataUtils under a date-based name.
 */
package com.garriro.tradingmarket.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.URLUtil;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.common.ApiConstants;
import com.garriro.tradingmarket.utils.AppUtil;
import com.garriro.tradingmarket.utils.VersionUpdataUtils;
import com.garriro.tradingmarket.widget.WbLoadingProgresBar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WebActivity extends BaseActivity {
    @BindView(R.id.wv_content)
    WebView mWvContent;
    @BindView(R.id.wbpb_loadview)
    WbLoadingProgresBar mWbpbLoadview;

    /**
     * Codes 5 to 7 sit beside the literal cases 0 to 3 in both switches; 4 has no case, so it gets
     * neither a title nor a page.
     */
    private static final int USER_AGREEMENT = 5;//用户协议
    public static final int VERSION_UPDATE = 6;
    public static final int VISA_BANK = 7;//Visa银行卡充值
    /**
     * Read from the 'fromType' extra with default 0, so an intent without it opens the help
     * center.
     */
    private int mFormType;//跳转方式
    /**
     * Holds a page address for most types, but raw HTML text for USER_AGREEMENT; it may be null.
     */
    private String url;

    @Override
    protected void init() {
        getFrom();
        initTitle();
        initData();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        // Removes the back arrow for every type; loadUrlByType puts it back only for the help
        // center and the user agreement.
        mToolbar.setNavigationIcon(null);
        WebSettings webSettings = mWvContent.getSettings();
        //打开js支持
        webSettings.setJavaScriptEnabled(true);
        // 设置 为适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Pages are always fetched from the network, never from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //不允许访问本地文件（assets 资源不受影响）
        webSettings.setAllowFileAccess(false);
        // 是否允许webview通过javascript打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置webview是否支持webview加载web图片资源,true支持加载图片，false不支持加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 设置网页编码
        webSettings.setDefaultTextEncodingName("utf-8");

        // 所有链接都在当前webview中加载
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads each navigated link in this same WebView and returns true, so the link is
                // not handed to another app.
                view.loadUrl(url);
                return true;
            }
        });


        // 监听加载进度，更新进度条
        mWvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The unbinder sets this field to null, so a late progress callback returns here
                // instead of failing.
                if (mWbpbLoadview == null) {
                    return;
                }
                //进度条消失
                if (newProgress == 100 && mWbpbLoadview != null) {
                    mWbpbLoadview.setVisibility(View.GONE);
                    return;
                } else {
                    mWbpbLoadview.setPrgress(newProgress);
                    mWbpbLoadview.postInvalidate();
                }
            }
        });


        // Called last so that both clients above are in place before the first load starts.
        loadUrlByType();

    }

    /**
     * 加载url
     */
    private void loadUrlByType() {
        // An unknown type, such as 4, loads nothing and leaves the view blank.
        switch (mFormType) {
            case 1://关于我们
                mWvContent.loadUrl(ApiConstants.H5_ABOUT_US);
                break;
            case 2://新功能介绍
                mWvContent.loadUrl(ApiConstants.H5_NEW_FUNCTION);
                break;
            case 3://注册
                // A non-empty url extra takes the place of the default login page.
                if (!TextUtils.isEmpty(url)) {
                    mWvContent.loadUrl(url);
                } else {
                    mWvContent.loadUrl(ApiConstants.H5_LOGIN);
                }
                break;
            case 0://帮助中心
                mToolbar.setNavigationIcon(R.drawable.selector_back_icon);
                // 0 is English, 1 simplified Chinese, 2 traditional Chinese; any other code falls
                // back to the English page.
                switch (AppUtil.getLanguage()) {
                    case 0://英文
                        mWvContent.loadUrl(ApiConstants.H5_USER_HELP_EN);
                        break;
                    case 1://简体中文
                        mWvContent.loadUrl(ApiConstants.H5_USER_HELP);
                        break;
                    case 2://繁体中文
                        mWvContent.loadUrl(ApiConstants.H5_USER_HELP_TW);
                        break;
                    default:
                        mWvContent.loadUrl(ApiConstants.H5_USER_HELP_EN);
                }
                break;
            case USER_AGREEMENT://用户协议
                mToolbar.setNavigationIcon(R.drawable.selector_back_icon);
                if (!TextUtils.isEmpty(url)) {
                    // Here url carries HTML text, not an address, and a null base URL loads it as
                    // data. Single-column layout and the largest text size then apply to this
                    // page.
                    mWvContent.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
                    mWvContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    mWvContent.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                }
                break;
            case VERSION_UPDATE://版本更新
                if (!TextUtils.isEmpty(url)) {
                    mWvContent.loadUrl(url);
                    // The download listener is attached only for this type, so downloads from
                    // other pages do not reach MyDownload.
                    mWvContent.setDownloadListener(new MyDownload());
                }
                break;
            case WebActivity.VISA_BANK://VISA银行卡充值
                mWvContent.loadUrl(ApiConstants.H5_VISA);
                break;
        }
    }


    private void getFrom() {//获取跳转位置
        mFormType = getIntent().getIntExtra("fromType", 0);
        url = getIntent().getStringExtra("url");
    }

    private void initTitle() {
        // Mirrors the cases in loadUrlByType; an unknown type keeps whatever title was set before.
        switch (mFormType) {
            case 0:
                setTitle(R.string.web_title_center);
                break;
            case 1:
                setTitle(R.string.web_title_about_us);
                break;
            case 2:
                setTitle(R.string.web_title_new_version);
                break;
            case 3:
                setTitle(R.string.web_title_register);
                break;
            case USER_AGREEMENT:
                setTitle(R.string.web_title_protocol);
                break;
            case VERSION_UPDATE:
                setTitle(R.string.web_title_version_update);
                break;
            case VISA_BANK:
                setTitle(R.string.account_add_bank);
                break;
        }
    }

    /**
     * 监听toolbar点击事件
     *
     * @param view
     */

    public void onReturn(View view) {
        // Closes the page; the view argument is not used.
        finish();
    }

    @Override
    protected void loadData() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mWvContent and mWbpbLoadview through the generated ViewBinder once the base class
        // has run its own onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }


    /**
     * 下载监听类
     */
    class MyDownload implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            //获取下载连接、下载浏览器、下载文件名、文件类型（是不是apk文件）、文件大小
            if (URLUtil.guessFileName(url, contentDisposition, mimetype).endsWith(".apk")) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                Date date = new Date(System.currentTimeMillis());
                String name = "market_v_" + formatter.format(date);
                VersionUpdataUtils.downFile(url, name, WebActivity.this);
            }
        }
    }
}
