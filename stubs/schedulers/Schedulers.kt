// Stands for io.reactivex.schedulers.Schedulers.
package schedulers

/** RxJava 2's Schedulers under this renamed package: the same stand-in as Fu.Schedulers. */
typealias Schedulers = Fu.Schedulers
