/*
 * Shows one news item passed in through the intent: its title, its time and its HTML body. init
 * configures the WebView, formats the time and passes the body through getNewContent. That method
 * sanitizes the body with Jsoup, stretches images to full width and colors text white before it is
 * loaded against a dark background. The nested image getter loads remote images with Glide for a
 * TextView, scales each one to the screen width and refreshes the text once the bitmap arrives.
 */
package com.garriro.tradingmarket.mvc.infomation.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.mvc.model.NewsData;
import com.garriro.tradingmarket.utils.DateUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class NewsContentActivity extends BaseActivity {

    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.wv_content)
    WebView mWvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_news_content;
    }

    @Override
    protected void init() {
        WebSettings webSettings = mWvContent.getSettings();
        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 适应屏幕宽度
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, this zooms pages out so their full width fits the
        // screen.
        webSettings.setLoadWithOverviewMode(true);
        //缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 设置默认编码
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);

        // 更改网页跳转动作为用自己的webview打开 否则将会跳转至默认浏览器
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this WebView; returning true tells it the app has handled the
                // navigation.
                view.loadUrl(url);
                return true;
            }
        });

        setTitle(R.string.message_detail);
        // Without a NewsData stored under the key news, only the screen title is set and the views
        // stay empty.
        NewsData news = (NewsData) getIntent().getSerializableExtra("news");
        if (news != null) {
            tvHead.setText(news.getTitle());
            // addtime is in seconds. The long literal keeps the multiplication in long, so
            // 3,000,000 s becomes 3,000,000,000 ms instead of overflowing the int limit of
            // 2,147,483,647.
            String date = DateUtils.formatByStyle(news.getAddtime() * 1000L, "yyyy-MM-dd HH:mm");
            tvDate.setText(date);
            mWvContent.setBackgroundColor(getResources().getColor(R.color.dark_blue_bg));
            String html = getNewContent(news);
            // With a null base URL, relative image and link addresses in the content have nothing
            // to resolve against.
            mWvContent.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            mWvContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            mWvContent.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
        }
    }

    private String cleanContent(NewsData newsData) {
        // The relaxed whitelist keeps common formatting, links and img tags but drops scripts and
        // all style attributes. As a result, the white color set afterwards is the only inline
        // style left.
        return Jsoup.clean(newsData.getContent(), Whitelist.relaxed());
    }

    /**
     * Tries three ways to build the page, each on freshly cleaned content. The first sets every
     * img to width 100% and height auto, and gives div, p, h1, h2 and body a white inline color,
     * replacing any style already there. If that throws, the second puts the content inside the
     * first p and colors p and body. The third only colors body.
     */
    private String getNewContent(NewsData newsData) {
        try {
            Document doc = Jsoup.parse(cleanContent(newsData));
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            Elements div = doc.select("div");
            div.attr("style", "color:#ffffff");

            Elements p = doc.select("p");
            p.attr("style", "color:#ffffff");

            Elements h1 = doc.select("h1");
            h1.attr("style", "color:#ffffff");

            Elements h2 = doc.select("h2");
            h2.attr("style", "color:#ffffff");

            Elements body = doc.select("body");
            body.attr("style", "color:#ffffff");

            return doc.toString();
        } catch (Exception e) {
            try {
                Document doc = Jsoup.parse(cleanContent(newsData));
                // first returns null when there is no p element, so the next line throws and the
                // last fallback runs.
                Element element = doc.select("p").first();
                element.html("<p>" + cleanContent(newsData) + "</p>");
                Elements p = doc.select("p");
                p.attr("style", "color:#ffffff");

                Elements body = doc.select("body");
                body.attr("style", "color:#ffffff");
                return doc.toString();
            } catch (Exception e1) {
                Document doc = Jsoup.parse(cleanContent(newsData));

                Elements body = doc.select("body");
                body.attr("style", "color:#ffffff");
                return doc.toString();
            }

        }
    }


    /**
     * All setup happens in init, so there is nothing further to load here.
     */
    @Override
    protected void loadData() {

    }

    public class MyImageGetter implements Html.ImageGetter {
        int width;
        private Context context;
        private TextView textView;
        private URLDrawable urlDrawable = null;

        public MyImageGetter(Context context, TextView textView) {
            this.textView = textView;
            this.context = context;
            // The screen width is read once, when the getter is constructed.
            this.width = context.getResources().getDisplayMetrics().widthPixels;
        }


        @Override
        public Drawable getDrawable(String source) {
            // Returned at once as an empty placeholder; Glide fills level 1 later.
            final LevelListDrawable drawable = new LevelListDrawable();
            Glide.with(context).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (resource != null) {
                        // Scales the bitmap to match the screen width. For example, a 540 px wide
                        // image on a 1080 px screen gets scale 2.0 and also becomes twice as tall.
                        float scale = ((float) width) / resource.getWidth();
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        resource = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                        Drawable drawabl = new BitmapDrawable(resource);
                        drawable.addLevel(1, 1, drawabl);
                        drawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                        drawable.setLevel(1);
                        textView.invalidate();
                        // Setting the same text again makes the TextView lay out with the new
                        // drawable bounds; invalidate alone only redraws.
                        textView.setText(textView.getText());
                    }
                }
            });
            return drawable;
        }


        public class URLDrawable extends BitmapDrawable {
            public Bitmap bitmap;

            @Override
            public void draw(Canvas canvas) {
                // Draws the bitmap field, when it is set, at the top-left corner on top of the
                // default drawing.
                super.draw(canvas);
                if (bitmap != null)
                    canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }

}
