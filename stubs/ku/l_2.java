// Stands for io.reactivex.functions.Function.
package ku;

/**
 * RxJava 2's Function under a renamed name. Every l_2 is an io.reactivex.functions.Function, so it
 * passes wherever RxJava takes one.
 */
public interface l_2<T, R> extends io.reactivex.functions.Function<T, R> {
}
