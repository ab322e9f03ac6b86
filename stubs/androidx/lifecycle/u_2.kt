// Stands for androidx.lifecycle.LifecycleObserver.
package androidx.lifecycle

/** The renamed form of LifecycleObserver: the same type. */
typealias u_2 = LifecycleObserver
