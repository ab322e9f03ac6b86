// Stands for io.reactivex.Scheduler.
package scheduling

/**
 * RxJava 2's Scheduler under a renamed package, for the Kotlin files that use it. It names the same
 * stand-in as fu.Scheduler, which the presenters it is handed to take; Java files import fu.Scheduler.
 */
typealias Scheduler = fu.Scheduler
