/*
 * Full-screen image viewer. init reads the image location from the launching intent's "url" extra,
 * and loadData has Glide load it into a zoomable PhotoView. loadData depends on the url that init
 * stored, so init must run first.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;

import uk.co.senab.photoview.PhotoView;

public class SuggestShowImageActivity extends BaseActivity {
    @BindView(R.id.img_show)
    PhotoView imgShow;

    private String url = "";

    @Override
    protected void init() {
        setTitle(R.string.account_suggest_view_picture);
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void loadData() {
        if (!"".equals(url)) {
            Glide.with(this).load(url).into(imgShow);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_suggest_show_image;
    }
}
