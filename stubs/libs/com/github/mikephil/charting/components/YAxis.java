/* Stand-in for MPAndroidChart's YAxis (of the fork with setShowOnlyMinMaxlabel): only the members this app calls. */
package com.github.mikephil.charting.components;

/**
 * A vertical axis on the left or right side of the chart.
 */
public class YAxis extends AxisBase {
    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean mShowOnlyMinMaxLabel;

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    public YAxis(AxisDependency axisDependency) {
        mAxisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    /** Whether only the lowest and highest labels are shown. */
    public void setShowOnlyMinMaxlabel(boolean enabled) {
        mShowOnlyMinMaxLabel = enabled;
    }

    public boolean isShowOnlyMinMaxlabel() {
        return mShowOnlyMinMaxLabel;
    }
}
