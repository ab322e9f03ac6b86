package app.dashboard.presenter

import io.reactivex.functions.Function3

/** Takes in 3 booleans and checks if all are true.
 */
class AllTrueCombiner<T1, T2, T3, R> : Function3<T1, T2, T3, R> {
    /**
     * t3 and t2 are cast first, then t1 in the expression. A non-Boolean argument throws
     * ClassCastException.
     */
    override fun apply(t1: T1, t2: T2, t3: T3): R {
        val third = t3 as Boolean
        val second = t2 as Boolean
        return java.lang.Boolean.valueOf((t1 as Boolean) && second && third) as R
    }
}
