package app.trip.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics5.Screen
import app.analytics.ScreenTracker
import app.contact.TripDatePresenter2
import app.datepicker.DatePickerListener
import app.trip.TripStartDateView
import android.widget.LinearLayout
import au.com.valrevan.R
import au.com.valrevan.banking.trip.view.activity.TripPlannerActivity
import au.com.valrevan.telrario.keyvalue.ImpactRowKeyValueView
import au.com.valrevan.view.robotto.RobotoTextView
import au.com.valrevan.oneui.customview.CustomMaterialCalendarView
import au.com.valrevan.telrario.keyvalue.KeyValueData
import javax.inject.Inject
import app.util3.setVisible as setVisibleOrGone

/**
 * The trip's first date step: shows a calendar for choosing the leave date and hands each picked
 * date to the presenter, which fills the view (title, greeting, the earliest day, the date chosen).
 * The trip planner's component sets the presenter (TripDatePickerFragmentInjector) as the fragment attaches. Its views are
 * those of ScrollViewBinding's scroll layout, looked up by the app's own ids.
 */
class TripDatePickerFragment : BaseTripFragment(), TripStartDateView {

    @Inject
    lateinit var presenter: TripDatePresenter2

    private lateinit var customMaterialCalendarView: CustomMaterialCalendarView
    private lateinit var contentLayout: LinearLayout
    private lateinit var impactRow: ImpactRowKeyValueView
    private lateinit var valueView: RobotoTextView
    private lateinit var labelView: RobotoTextView

    override fun showDatePicker() {
        contentLayout.removeAllViews()
        // The calendar outlives the view, so after a view rebuild it still sits in the old layout.
        (customMaterialCalendarView.parent as? ViewGroup)?.removeView(customMaterialCalendarView)
        contentLayout.addView(customMaterialCalendarView)
    }

    override fun showCurrentDate(now: Long) {
        customMaterialCalendarView.setMinDate(now)
    }

    override fun showMinimumDate(now: Long) {
        customMaterialCalendarView.setSelectedDate(now)
    }

    override fun updateStartDate(dateFormatted: String?) {
        impactRow.setContent(KeyValueData("Leaving on", dateFormatted ?: ""))
    }

    override fun setTitle(title: String) {
        valueView.text = title
    }

    override fun showGreeting(greetingMessage: String) {
        labelView.apply {
            text = greetingMessage
            setVisibleOrGone(greetingMessage.isNotBlank())
        }
    }

    override fun onAttachToContext(context: Context) {
        (context as TripPlannerActivity).fragmentInjector.inject(this)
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
                date?.let { presenter.selectDate(it) }
            }
            override fun onDismiss() {}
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
        ScreenTracker.track(Screen.m_notify_travel_when_leave)
    }
}
