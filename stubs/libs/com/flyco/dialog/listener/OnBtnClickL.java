/* Stand-in for FlycoDialog's OnBtnClickL: the button callback of NormalDialog. */
package com.flyco.dialog.listener;

/**
 * Called when a dialog button is tapped.
 */
public interface OnBtnClickL {
    void onBtnClick();
}
