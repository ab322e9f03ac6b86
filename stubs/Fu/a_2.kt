// Stands for io.reactivex.schedulers.Schedulers.
package Fu

import fu.Scheduler
import fu.u_2
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

/** RxJava 2's Schedulers under a renamed name; each member hands on to Schedulers. */
object a_2 {
    /** Schedulers.computation. */
    @JvmStatic
    fun a(): Scheduler = u_2.of(Schedulers.computation())

    /** Schedulers.from. */
    @JvmStatic
    fun b(executor: Executor): Scheduler = u_2.of(Schedulers.from(executor))

    /** Schedulers.io. */
    @JvmStatic
    fun c(): Scheduler = u_2.of(Schedulers.io())
}
