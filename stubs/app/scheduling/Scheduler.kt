// Stands for io.reactivex.rxjava3.core.Scheduler.
package app.scheduling

/** RxJava 3's Scheduler under a renamed package, for the Kotlin files that use it. */
typealias Scheduler = io.reactivex.rxjava3.core.Scheduler
