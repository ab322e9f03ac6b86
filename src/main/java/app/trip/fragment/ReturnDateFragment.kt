/*
 * Lets the user pick a return date on a calendar, with the chosen date shown in a key-value row
 * beneath a title and an optional greeting. The calendar is created once in onCreate and outlives
 * the fragment's views. Each onCreateView inflates new containers and registers the date listener,
 * and showDatePicker moves the calendar into the current content layout. The injected
 * TravelDatePresenter is bound between onResume and onPause and pushes dates, title and greeting
 * through the TripEndDateView methods. Picked dates go back through onDateChanged.
 */
package app.trip.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics5.Screen
import app.analytics.ScreenTracker
import app.contact.TravelDatePresenter
import app.datepicker.DatePickerListener
import app.trip.TripEndDateView
import android.widget.LinearLayout
import au.com.valrevan.R
import au.com.valrevan.telrario.keyvalue.ImpactRowKeyValueView
import au.com.valrevan.view.robotto.RobotoTextView
import app.util3.setVisible as setVisibleOrGone
import au.com.valrevan.banking.trip.view.activity.TripPlannerActivity
import au.com.valrevan.telrario.keyvalue.KeyValueData
import au.com.valrevan.oneui.customview.CustomMaterialCalendarView
import javax.inject.Inject

class ReturnDateFragment : BaseTripFragment(), TripEndDateView {

    @Inject
    lateinit var presenter: TravelDatePresenter

    /**
     * Built once in onCreate, so the same instance is reused across recreated views.
     */
    private lateinit var customMaterialCalendarView: CustomMaterialCalendarView
    private lateinit var contentLayout: LinearLayout
    private lateinit var impactRow: ImpactRowKeyValueView
    private lateinit var valueView: RobotoTextView
    private lateinit var labelView: RobotoTextView

    override fun showDatePicker() {
        contentLayout.removeAllViews()
        (customMaterialCalendarView.parent as? ViewGroup)?.removeView(customMaterialCalendarView)
        contentLayout.addView(customMaterialCalendarView)
    }

    /**
     * Sets the calendar's earliest selectable date to the given time.
     */
    override fun showCurrentDate(now: Long) {
        customMaterialCalendarView.setMinDate(now)
    }

    override fun showMinimumDate(now: Long) {
        customMaterialCalendarView.setSelectedDate(now)
    }

    override fun updateStartDate(dateFormatted: String?) {
        // A null date shows an empty value; the label text is fixed in code rather than taken from
        // a resource.
        impactRow.setContent(KeyValueData("Returning on", dateFormatted ?: "", showBottomDivider = false))
    }

    override fun setTitle(title: String) {
        valueView.text = title
    }

    override fun showGreeting(greetingMessage: String) {
        labelView.apply {
            text = greetingMessage ?: ""
            // Gone when the greeting is blank, so the label takes no space.
            setVisibleOrGone(!greetingMessage.isNullOrBlank())
        }
    }

    fun injectDependencies(context: Context) {
        (context as TripPlannerActivity).fragmentInjector.inject(this)
    }

    override fun onAttachToContext(context: Context) {
        injectDependencies(context)
        super.onAttachToContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customMaterialCalendarView = CustomMaterialCalendarView(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.trip_date_scroll_view, container, false)
        contentLayout = root.findViewById(R.id.trip_date_content)
        impactRow = root.findViewById(R.id.trip_date_impact_row)
        valueView = root.findViewById(R.id.trip_date_value)
        labelView = root.findViewById(R.id.trip_date_label)

        customMaterialCalendarView.setOnDatePickerListener(object : DatePickerListener {
            override fun onDateSelected(date: Long?) {
                // Null selections are dropped, and a dismiss needs no action.
                date?.let { presenter.onDateChanged(it) }
            }
            override fun onDismiss() {
                /*nothing to do here*/
            }
        })

        return root
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        ScreenTracker.track(Screen.m_notify_travel_when_return)
    }
}
