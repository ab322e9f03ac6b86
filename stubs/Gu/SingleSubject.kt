// Stands for io.reactivex.subjects.SingleSubject.
package Gu

/** RxJava 2's SingleSubject in a renamed package, for the Kotlin files that use it. */
typealias SingleSubject<T> = io.reactivex.subjects.SingleSubject<T>
