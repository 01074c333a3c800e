/*
 * Shows a list of pictures full screen in a swipeable pager, starting at a chosen index. start()
 * parks the list in the static sPending and puts only the index in the Intent. init() picks the
 * list up, builds one PhotoView per page and keeps the title in step with the page shown. The
 * static reference is dropped in onDestroy, and only when the screen is really finishing.
 */
package com.garriro.tradingmarket.mvc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-size, zoomable pictures in a pager, opened at a given index. Items are image URLs or paths
 * (loaded by Glide) or Bitmaps (shown as they are).
 */
public class BigPicActivity extends BaseActivity {

    /**
     * The list handed to start(). A Bitmap list cannot travel in an Intent, so it is kept here
     * until the screen closes; a recreated screen (e.g. on rotation) takes it again.
     */
    private static List<?> sPending;
    private List<?> mList;
    private ViewPager mVpPics;

    public static void start(Context context, ArrayList<?> list, int index) {
        // Copies the list, so later changes by the caller do not reach the pager; a null list
        // fails here with a NullPointerException from the ArrayList copy.
        sPending = new ArrayList<>(list);
        Intent intent = new Intent(context, BigPicActivity.class);
        intent.putExtra("index", index);
        // A context that is not an Activity, such as an application context, has no task to start
        // into, so FLAG_ACTIVITY_NEW_TASK is needed there.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_pic;
    }

    @Override
    protected void init() {
        mList = sPending;
        // With nothing to show (sPending null or empty), the screen closes at once, before any
        // view is looked up.
        if (mList == null || mList.isEmpty()) {
            finish();
            return;
        }
        mVpPics = (ViewPager) findViewById(R.id.vp_big_pic);
        mVpPics.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built fresh each time the pager asks for one. The PhotoView itself is
                // the key object, which is why isViewFromObject compares by identity and
                // destroyItem removes that same view.
                PhotoView photoView = new PhotoView(container.getContext());
                Object item = mList.get(position);
                if (item instanceof Bitmap) {
                    photoView.setImageBitmap((Bitmap) item);
                } else {
                    // Anything that is not a Bitmap is turned into a string, so URLs, file paths
                    // or any other object's toString() go to Glide.
                    Glide.with(BigPicActivity.this).load(String.valueOf(item)).into(photoView);
                }
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mVpPics.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        // Clamps the requested index into the list: with 3 pictures, 5 becomes 2 and -1 becomes 0.
        // The list is not empty here, so size - 1 is at least 0.
        index = Math.max(0, Math.min(index, mList.size() - 1));
        mVpPics.setCurrentItem(index, false);
        // The title is set directly for the starting page rather than waiting on the page
        // listener.
        showIndex(index);
    }

    /** The title reads e.g. "查看图片 2/3". */
    private void showIndex(int position) {
        setTitle(getString(R.string.account_suggest_view_picture) + " " + (position + 1) + "/" + mList.size());
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing() is false when the system destroys the screen only to recreate it, so the
        // list is kept then and released only on a real close.
        if (isFinishing()) {
            sPending = null;
        }
    }
}
