// Stands for io.reactivex.ObservableSource.
package fu

/** RxJava 2's ObservableSource (what a flat-map hands back) under its renamed name. */
typealias r_2<T> = io.reactivex.ObservableSource<T>
