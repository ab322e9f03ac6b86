// Stands for io.reactivex.subjects.BehaviorSubject.
package subject

/** RxJava 2's BehaviorSubject in a renamed package, for the Kotlin files that use it. */
typealias BehaviorSubject<T> = io.reactivex.subjects.BehaviorSubject<T>
