// Stands for com.github.mikephil.charting.components.YAxis (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.components;

/** A vertical axis, left or right. */
public class YAxis extends AxisBase {

    /** The axis a data set is drawn against. */
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency dependency;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() { return dependency; }
}
