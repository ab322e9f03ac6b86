// Stands for io.reactivex.subjects.BehaviorSubject.
package reactive

/**
 * RxJava 2's BehaviorSubject under a renamed package, for the Kotlin files that use it. It names the
 * same stand-in as Gu.a_2, which the modules that hand it on take.
 */
typealias BehaviorSubject<T> = Gu.a_2<T>
