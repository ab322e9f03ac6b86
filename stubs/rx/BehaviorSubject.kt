// Stands for io.reactivex.subjects.BehaviorSubject.
package rx

/**
 * RxJava 2's BehaviorSubject under an RxJava 1 package, for the Kotlin files that use it. The real
 * class is final, so this is Gu's wrapper, which hands every call on to a real BehaviorSubject.
 */
typealias BehaviorSubject<T> = Gu.BehaviorSubject<T>
