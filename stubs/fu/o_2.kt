// Stands for io.reactivex.Observable.
package fu

/** RxJava 2's Observable under a renamed name, for the Kotlin files that use it. */
typealias o_2<T> = io.reactivex.Observable<T>
