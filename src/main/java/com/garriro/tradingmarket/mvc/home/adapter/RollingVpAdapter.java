/*
 * Feeds a rolling view pager with one full-crop image page for each drawable resource id in the
 * given list. The page count is the list size.
 */
package com.garriro.tradingmarket.mvc.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import java.util.List;

public class RollingVpAdapter extends StaticPagerAdapter {
    List<Integer> mCircleAds;
    Context mContext;

    public RollingVpAdapter(Context context, List<Integer> list) {
        mCircleAds = list;
        mContext = context;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new ImageView is built on every call with no reuse, and each page shows the drawable
        // whose resource id is at that position.
        ImageView imageView = new ImageView(container.getContext());
        imageView.setImageResource(mCircleAds.get(position));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return imageView;
    }

    @Override
    public int getCount() {
        // A null list throws here; an empty list gives zero pages.
        return mCircleAds.size();
    }
}
