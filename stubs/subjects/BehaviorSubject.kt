// Stands for io.reactivex.subjects.BehaviorSubject.
package subjects

/**
 * RxJava 2's BehaviorSubject under a renamed package, for the Kotlin files that use it. It names the
 * same stand-in as Gu.a_2, which the presenters and modules it is shared with take; Java files import
 * Gu.BehaviorSubject.
 */
typealias BehaviorSubject<T> = Gu.a_2<T>
