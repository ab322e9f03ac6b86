// Stands for com.github.mikephil.charting.components.Legend (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.components;

/** The chart's legend. */
public class Legend extends ComponentBase {
}
