/* Stand-in for RollViewPager's HintView: only the members the stand-in uses. */
package com.jude.rollviewpager;

/**
 * The page indicator of a RollPagerView.
 */
public interface HintView {
    /** Builds the indicator for length pages; gravity is where it sits in the bottom bar. */
    void initView(int length, int gravity);

    void setCurrent(int current);
}
