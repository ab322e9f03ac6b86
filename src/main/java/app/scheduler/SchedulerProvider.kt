/*
 * Contract through which callers obtain both values without naming where they come from.
 */
package app.scheduler

import fu.u_2

interface SchedulerProvider {
    fun mainThread(): u_2
    fun io(): u_2
}
