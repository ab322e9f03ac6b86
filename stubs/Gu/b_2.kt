// Stands for io.reactivex.subjects.PublishSubject.
package Gu

/** RxJava 2's PublishSubject under a renamed name, for the Kotlin files that use it. */
typealias b_2<T> = io.reactivex.subjects.PublishSubject<T>
