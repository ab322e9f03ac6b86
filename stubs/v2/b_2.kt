// Stands for androidx.interpolator.view.animation.FastOutSlowInInterpolator.
package v2

/** The renamed form of FastOutSlowInInterpolator: the same type. */
typealias b_2 = androidx.interpolator.view.animation.FastOutSlowInInterpolator
