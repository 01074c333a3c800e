/*
 * Holds a chart indicator code with a checked flag. Identity is the code alone, so two rows with
 * the same target but different flags are equal and hash alike, and list lookups find a row
 * whatever its flag.
 */
package com.garriro.tradingmarket.mvc.model;

/**
 * One chart indicator row of SetTargetTypeActivity; equal when the indicator is the same.
 */
public class TargetData {
    private int target;
    private boolean checked;

    public TargetData(int target, boolean checked) {
        this.target = target;
        this.checked = checked;
    }

    public int getTarget() {
        return target;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TargetData && ((TargetData) o).target == target;
    }

    @Override
    public int hashCode() {
        // Returning the code keeps this consistent with equals, since both use only target.
        return target;
    }
}
