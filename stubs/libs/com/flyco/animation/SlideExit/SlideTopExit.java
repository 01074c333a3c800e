/* Stand-in for FlycoAnimation's SlideTopExit: one of the animations this app passes to dialogs and popups. */
package com.flyco.animation.SlideExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Slides up out of sight while fading out.
 */
public class SlideTopExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, -view.getBottom()),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
    }
}
