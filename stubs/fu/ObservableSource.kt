// Stands for io.reactivex.ObservableSource.
package fu

/** RxJava 2's ObservableSource under a renamed name, for the Kotlin files that use it. */
typealias ObservableSource<T> = io.reactivex.ObservableSource<T>
