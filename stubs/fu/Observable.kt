// Stands for io.reactivex.Observable.
package fu

/** RxJava 2's Observable under a renamed name, for the Kotlin files that use it. */
typealias Observable<T> = io.reactivex.Observable<T>
