// Stands for androidx.lifecycle.DefaultLifecycleObserver.
package androidx.lifecycle

/** The renamed form of DefaultLifecycleObserver: the same type. */
typealias w_2 = DefaultLifecycleObserver
