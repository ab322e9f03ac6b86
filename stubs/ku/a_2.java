// Stands for io.reactivex.functions.Action.
package ku;

/**
 * RxJava 2's Action under a renamed name. Every a_2 is an io.reactivex.functions.Action, so it
 * passes wherever RxJava takes one.
 */
public interface a_2 extends io.reactivex.functions.Action {
}
