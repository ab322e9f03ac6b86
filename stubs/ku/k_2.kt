// Stands for io.reactivex.functions.Function6.
package ku

import io.reactivex.functions.Function6

/**
 * RxJava 2's Function6 under a renamed name, whose one method `apply` is here named [a]. Every k_2 is
 * an io.reactivex.functions.Function6: `apply` hands on to [a].
 */
interface k_2<T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, T6 : Any, R : Any> :
    Function6<T1, T2, T3, T4, T5, T6, R> {
    /** Function6.apply. */
    fun a(t1: T1, t2: T2, t3: T3, t4: T4, t5: T5, t6: T6): R

    override fun apply(t1: T1, t2: T2, t3: T3, t4: T4, t5: T5, t6: T6): R = a(t1, t2, t3, t4, t5, t6)
}
