/*
 * Declares the injection entry points for the trip planner screens: one inject overload for each
 * fragment class and one for TripPlannerActivity.
 */
package app.di7

import au.com.valrevan.banking.trip.view.activity.TripPlannerActivity
import app.trip.fragment.AcknowledgementFragment
import app.trip.fragment.CallUsFragment
import app.trip.fragment.CantSetUpFragment
import app.trip.fragment.CardsFragment
import app.trip.fragment.ContactDetailsFragment
import app.trip.fragment.ProgressBarFragment
import app.trip.fragment.ReturnDateFragment
import app.trip.fragment.TripDatePickerFragment
import app.trip.fragment.WhereToFragment

/**
 * Overloads are chosen at compile time from the argument's declared type, so a caller must pass
 * the concrete class; a plain Fragment matches none of them.
 */
interface FragmentInjector {
    fun inject(fragment: WhereToFragment)
    fun inject(fragment: CallUsFragment)
    fun inject(fragment: AcknowledgementFragment)
    fun inject(fragment: CardsFragment)
    fun inject(fragment: ContactDetailsFragment)
    fun inject(activity: TripPlannerActivity)
    fun inject(fragment: CantSetUpFragment)
    fun inject(fragment: ReturnDateFragment)
    fun inject(fragment: TripDatePickerFragment)
    fun inject(fragment: ProgressBarFragment)

}
