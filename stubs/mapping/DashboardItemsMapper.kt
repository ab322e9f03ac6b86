// Stands for io.reactivex.functions.Function.
package mapping

/** RxJava 2's Function under its renamed name: the same interface. */
typealias DashboardItemsMapper<T, R> = io.reactivex.functions.Function<T, R>
