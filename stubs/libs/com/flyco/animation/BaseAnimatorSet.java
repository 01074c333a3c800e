/* Stand-in for FlycoAnimation's BaseAnimatorSet: the base of the enter/exit animations this app passes to dialogs and popups. */
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * An animation of one view. Subclasses fill {@link #animatorSet} in {@link #setAnimation(View)}
 * (e.g. animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1))); {@link #playOn}
 * resets the view, sets {@link #duration} and starts the set.
 */
public abstract class BaseAnimatorSet {
    protected AnimatorSet animatorSet = new AnimatorSet();
    protected long duration = 300;
    private Animator.AnimatorListener mListener;

    public abstract void setAnimation(View view);

    public BaseAnimatorSet duration(long duration) {
        this.duration = duration;
        return this;
    }

    /** Listener for the next playOn (the dialogs use it to close after an exit animation). */
    public BaseAnimatorSet listener(Animator.AnimatorListener listener) {
        mListener = listener;
        return this;
    }

    public void playOn(View view) {
        animatorSet.cancel();
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (mListener != null) animatorSet.addListener(mListener);
        animatorSet.start();
    }
}
