// Stands for io.reactivex.subjects.PublishSubject.
package subjects

/**
 * RxJava 2's PublishSubject under a renamed package, for the Kotlin files that use it. It names the
 * same stand-in as Gu.b_2, the type the views' click streams are declared with.
 */
typealias PublishSubject<T> = Gu.b_2<T>
