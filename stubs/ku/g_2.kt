// Stands for io.reactivex.functions.Consumer.
package ku

/** RxJava 2's Consumer under a renamed name, for the Kotlin files that use it. */
typealias g_2<T> = io.reactivex.functions.Consumer<T>
