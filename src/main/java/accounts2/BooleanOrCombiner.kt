/*
 * Logical OR of two Booleans for RxJava operators; when t is true, u is never cast.
 */
package accounts2

import io.reactivex.functions.BiFunction

class BooleanOrCombiner<T1, T2, R> : BiFunction<Any, Any, Any> {
    override fun apply(t: Any, u: Any): Any {
        return (t as Boolean) || (u as Boolean)
    }
}
