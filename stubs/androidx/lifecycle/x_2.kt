// Stands for androidx.lifecycle.LifecycleOwner.
package androidx.lifecycle

/** The renamed form of LifecycleOwner: the same type. */
typealias x_2 = LifecycleOwner
