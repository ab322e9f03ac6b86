// Stands for io.reactivex.subjects.SingleSubject.
package Gu

/** RxJava 2's SingleSubject in a renamed package, for the Kotlin files that use it. */
typealias SingleSubject<T> = io.reactivex.subjects.SingleSubject<T>

/** SingleSubject.hasValue under its renamed name: whether the subject already holds its answer. */
fun <T> io.reactivex.subjects.SingleSubject<T>.v0(): Boolean = hasValue()
