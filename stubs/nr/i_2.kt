// Stands for com.google.android.material.transition.MaterialContainerTransform.
package nr

/**
 * The shared-element transition the step fragments set for entering and returning, under its
 * renamed name. Only Kotlin names it, so a typealias hands every use on to the real class.
 */
typealias i_2 = com.google.android.material.transition.MaterialContainerTransform
