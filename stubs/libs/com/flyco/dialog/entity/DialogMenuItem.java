/* Stand-in for FlycoDialog's DialogMenuItem: one row of a NormalListDialog. */
package com.flyco.dialog.entity;

/**
 * Row text and an optional left icon (0 = none).
 */
public class DialogMenuItem {
    public String operName;
    public int resId;

    public DialogMenuItem(String operName, int resId) {
        this.operName = operName;
        this.resId = resId;
    }
}
