// Stands for androidx.interpolator.view.animation.FastOutSlowInInterpolator.
package app.animation

typealias Interpolator2 = androidx.interpolator.view.animation.FastOutSlowInInterpolator
