/*
 * Implements SchedulerProvider by returning the results of two static calls.
 */
package app.scheduler

import fu.u_2

class AppSchedulers : SchedulerProvider {
    override fun mainThread(): u_2 = hu.a_2.a()

    override fun io(): u_2 = Fu.a_2.c()

}
