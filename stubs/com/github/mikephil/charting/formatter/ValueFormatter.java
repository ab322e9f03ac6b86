// Stands for com.github.mikephil.charting.formatter.ValueFormatter (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.formatter;

/** Turns a chart value into the text of its label. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
