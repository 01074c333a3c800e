/*
 * Enter animation for a flyco dialog: over 500 ms the view falls from 30 dp above, passes 5 dp
 * below, rises to 2.5 dp above, then rests; opacity reaches full a third of the way in.
 */
package com.garriro.tradingmarket.widget.customanim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

/**
 * 弹窗下落弹入动画
 * Drops in from a little above, overshoots and settles, fading in.
 */
public class CustomBounceTopEnter extends BaseAnimatorSet {

    public CustomBounceTopEnter() {
        duration = 500;
    }

    @Override
    public void setAnimation(View view) {
        float h = 30 * view.getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", -h, h / 6, -h / 12, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1));
    }
}
