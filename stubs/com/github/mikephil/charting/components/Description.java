// Stands for com.github.mikephil.charting.components.Description (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.components;

/** The chart's description text. */
public class Description extends ComponentBase {
}
