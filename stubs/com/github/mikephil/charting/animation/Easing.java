// Stands for com.github.mikephil.charting.animation.Easing (MPAndroidChart, not served by Maven Central; a plain stand-in).
package com.github.mikephil.charting.animation;

/** Easing curves for chart animations. */
public class Easing {
    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction EaseInOutSine = input -> (float) (-0.5 * (Math.cos(Math.PI * input) - 1));
}
