package addschedule.inject

import au.com.valrevan.payment.view.activity.AddScheduleActivity

/**
 * Members of AddScheduleActivity are only populated once inject has been called on it.
 */
interface ScheduleActivityInjector {

    /**
     * Inject dependencies into fields/methods in `AddScheduleActivity`
     *
     * @param addScheduleActivity AddScheduleActivity in which to inject the members
     */
    fun inject(addScheduleActivity: AddScheduleActivity)
}
