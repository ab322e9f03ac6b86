// Stands for io.reactivex.Observable.
package reactive

/** RxJava 2's Observable under a renamed package, for the Kotlin files that use it. */
typealias Observable<T> = io.reactivex.Observable<T>
