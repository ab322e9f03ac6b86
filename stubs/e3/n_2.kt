// Stands for androidx.transition.Slide.
package e3

/** The renamed form of Slide: the same type. */
typealias n_2 = androidx.transition.Slide
