// Stands for io.reactivex.Scheduler.
package app.reactive

/**
 * RxJava 2's Scheduler under a renamed package, for the Kotlin files that use it. These files hand
 * it on where fu.u_2 is taken, so it is that wrapper (fu.u_2.of wraps a real scheduler).
 */
typealias Scheduler = fu.u_2
