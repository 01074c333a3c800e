/*
 * Runs a three-page swipe guide. A ViewFlipper holds the pages, horizontal flings caught by a
 * GestureDetector move between them, and a page indicator tracks the first two pages and is hidden
 * on the last. The detector is created in init and fed every touch the activity handles, so init
 * must run before any touch arrives. The login button counts a boot, persists the count and
 * replaces this screen with the login screen.
 */
package com.garriro.tradingmarket.mvc.home.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.widget.PageIndicator;

import javax.inject.Inject;

public class GuideActivity extends BaseActivity implements GestureDetector.OnGestureListener{
    @BindView(R.id.image1) ImageView image1;
    @BindView(R.id.image2) ImageView image2;
    @BindView(R.id.image3) ImageView image3;
    @BindView(R.id.flipper) ViewFlipper flipper;
    @BindView(R.id.btn_go_login) Button btnGoLogin;
    @BindView(R.id.rl_flipper3) RelativeLayout rlFlipper3;
    @BindView(R.id.pageIndicator) PageIndicator pageIndicator;

    private GestureDetector mGestureDetector;
    @Inject SPUtils mSPUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_guide;
    }

    @Override
    protected void inject() {
        DaggerSPComponent.builder().build().inject(this);
    }

    @Override
    protected void init() {
        // Both toolbar views from the base class are hidden so the guide fills the screen.
        mRlToolbarContainer.setVisibility(View.GONE);
        mToolbar.setVisibility(View.GONE);
        image1.setBackgroundResource(R.drawable.first1);
        image2.setBackgroundResource(R.drawable.first2);
        image3.setBackgroundResource(R.drawable.first3);
        mGestureDetector = new GestureDetector(this, this);

        // Three dots with the first selected, matching image1, which the swipe code treats as the
        // first page.
        pageIndicator.setIndicator(3);
        pageIndicator.setCurrIndicator(0);

        btnGoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static counter is raised first and the new value is written under
                // boot_count, so memory and storage agree before the screen switches.
                App.mBootCount += 1;
                mSPUtils.putInt("boot_count", App.mBootCount);
                startActivityAndFinish(LoginActivity.class);
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is returned as whether the activity consumed the event.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * A fling counts as a page turn only when the horizontal travel exceeds 120 pixels. Down at
     * x=500 and up at x=300 gives 200 > 120, a left swipe that advances; down at 300 and up at 500
     * gives -200 < -120, a right swipe that goes back. Travel of 100 either way returns false.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // 滑动坐标较大则为左右滑动(x轴)
        if (e1.getX() - e2.getX() > 120) {
            // 向左滑动
            flipper.setInAnimation(getApplicationContext(),R.anim.push_left_in);
            flipper.setOutAnimation(getApplicationContext(), R.anim.push_left_out);
            // There is no wraparound: on the last page a left swipe does not advance, though the
            // animations are still set and the indicator refreshed.
            if(flipper.getCurrentView() != rlFlipper3) {
                flipper.showNext();
            }
            setPi();
            return true;
        } else if (e1.getX() - e2.getX() < -120) {
            // 向右滑动
            flipper.setInAnimation(getApplicationContext(),R.anim.push_right_in);
            flipper.setOutAnimation(getApplicationContext(), R.anim.push_right_out);
            // Likewise, the first page blocks going back.
            if(flipper.getCurrentView() != image1) {
                flipper.showPrevious();
            }
            setPi();
            return true;
        }
        return false;
    }

    /**
     * Matches the current page by identity against the bound views. The third page hides the
     * indicator instead of selecting a third dot, and a page that matches none of the three leaves
     * the indicator unchanged.
     */
    private void setPi() {
        if(flipper.getCurrentView() == image1) {
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setCurrIndicator(0);
        }
        if(flipper.getCurrentView() == image2) {
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.setCurrIndicator(1);
        }
        if(flipper.getCurrentView() == rlFlipper3) {
            pageIndicator.setVisibility(View.GONE);
        }
    }
}
