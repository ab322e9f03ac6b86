package app.dashboard.presenter

import io.reactivex.functions.BiFunction

/**
 * Takes in 2 arguments and returns the first.
 */
class FirstOfTwoSelector<T1, T2, R> : BiFunction<T1, T2, R> {
    /**
     * t2 is ignored. The cast to R is unchecked, so a wrong type fails later at the caller.
     */
    override fun apply(t1: T1, t2: T2): R {
        return t1 as R
    }
}
