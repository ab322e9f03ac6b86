// Stands for io.reactivex.Scheduler.
package rx

/**
 * RxJava 2's Scheduler under RxJava 1's name, for the Kotlin files that use it. These files hand it
 * on where fu.u_2 is taken (ApiProvider), so it is that wrapper: an io.reactivex.Scheduler that hands
 * every call on to the real scheduler it wraps (fu.u_2.of wraps a real one).
 */
typealias Scheduler = fu.u_2
