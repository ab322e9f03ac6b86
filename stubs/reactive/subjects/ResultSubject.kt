// Stands for io.reactivex.subjects.BehaviorSubject.
package reactive.subjects

/** The renamed form of RxJava 2's BehaviorSubject: the same type. */
typealias ResultSubject<T> = io.reactivex.subjects.BehaviorSubject<T>
