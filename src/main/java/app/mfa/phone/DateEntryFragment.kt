/*
 * Base screen for entering a date of birth in three fields (day, month and year), driven by an
 * injected BaseDateOfBirthPresenter. Each field's text is mirrored into its own subject through a
 * StringTextWatcher. Losing focus on any field emits false on one shared subject, and the
 * presenter reaches all four streams through the observe methods. Watchers, focus listeners and
 * the presenter are hooked up in onResume and removed in onPause, so field edits feed the subjects
 * only while the fragment is resumed. The year field's keyboard action and backspace on an empty
 * year or month field are forwarded to the presenter; subclasses provide injection.
 */
package app.mfa.phone

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.widget.StringTextWatcher
import mvp.view.DateEntryView
import app.core.InputFilters
import javax.inject.Inject
import app.navigation4.NextClickListener
import recover.presenter.BaseDateOfBirthPresenter
import res.R
import util.showKeyboard
import io.reactivex.Observable

abstract class DateEntryFragment : BaseFragment(), NextClickListener, DateEntryView {

    @Inject
    lateinit var presenter: BaseDateOfBirthPresenter

    lateinit var edtDay: EditText
    lateinit var edtMonth: EditText
    lateinit var edtYear: EditText
    lateinit var txtMessage: TextView

    /**
     * Each field pairs a subject, built by Gu.a_2.z1 from an empty string, with a watcher that
     * feeds it. The watcher instances are kept in fields because onPause must remove the very same
     * objects that onResume added.
     */
    private val daySubject = Gu.a_2.z1("")
    private val dayWatcher = StringTextWatcher(daySubject)
    private val monthSubject = Gu.a_2.z1("")
    private val monthWatcher = StringTextWatcher(monthSubject)
    private val yearSubject = Gu.a_2.z1("")
    private val yearWatcher = StringTextWatcher(yearSubject)

    /**
     * One listener is shared by all three fields and is set only between onResume and onPause.
     */
    private val focusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        onFieldFocusChanged(view, hasFocus)
    }

    /**
     * Receives one false for each focus loss on any of the three fields. It is returned to the
     * presenter as observeIsValid.
     */
    private val focusLostSubject = Gu.a_2.y1<Boolean>()

    override fun clearDate() {
        edtYear.requestFocus()
    }

    override fun getDayLength(): Int {
        return edtDay.selectionStart
    }

    override fun getMonthLength(): Int {
        return edtMonth.selectionStart
    }

    override fun isDateValid(): Boolean {
        return edtMonth.isFocused
    }

    override fun isInputValid(): Boolean {
        return edtDay.isFocused
    }

    override fun observeDay(): Observable<String> = daySubject

    override fun observeIsValid(): Observable<Boolean> = focusLostSubject

    override fun observeMonth(): Observable<String> = monthSubject

    override fun observeYear(): Observable<String> = yearSubject

    /**
     * setText fires any attached TextWatcher, so a date set while the fragment is resumed is also
     * pushed into the three subjects.
     */
    override fun setDate(day: String, month: String, year: String) {
        edtDay.setText(day)
        edtMonth.setText(month)
        edtYear.setText(year)
    }

    override fun setDayMaxLength(position: Int) {
        edtDay.setSelection(position)
    }

    override fun setMonthMaxLength(position: Int) {
        edtYear.setSelection(position)
    }

    override fun setYearMaxLength(position: Int) {
        edtMonth.setSelection(position)
    }

    override fun showContent() {
        requireActivity().showKeyboard(edtDay)
    }

    override fun showDateError() {
        edtDay.requestFocus()
    }

    override fun showDatePicker() {
        edtMonth.requestFocus()
    }

    override fun showError(message: String) {
        showErrorDialog(null, message)
    }

    override fun onAttachToContext(context: Context) {
        injectDependencies(context)
        super.onAttachToContext(context)
    }

    override fun onClickNext() {
        presenter.onSubmit()
    }

    abstract fun injectDependencies(context: Context)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_date_of_birth, container, false)
        edtDay = view.findViewById(R.id.edt_day)
        edtMonth = view.findViewById(R.id.edt_month)
        edtYear = view.findViewById(R.id.edt_year)
        txtMessage = view.findViewById(R.id.txt_message)
        // The message is recovery_message formatted with recovery_message_argument as its single
        // argument.
        txtMessage.text = view.resources.getString(R.string.recovery_message, view.resources.getString(R.string.recovery_message_argument))
        edtDay.filters = InputFilters.filtersUpTo2()
        edtMonth.filters = InputFilters.filtersUpTo2Alt()
        edtYear.filters = InputFilters.filtersUpTo4()
        // Only the year field submits from the keyboard. Backspace on an empty year reports
        // onMonthChanged, and backspace on an empty month reports onDayChanged.
        edtYear.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event -> onYearEditorAction(v, actionId, event) })
        edtYear.setOnKeyListener(View.OnKeyListener { v, keyCode, event -> onYearBackspace(v, keyCode, event) })
        edtMonth.setOnKeyListener(View.OnKeyListener { v, keyCode, event -> onMonthBackspace(v, keyCode, event) })
        return view
    }

    override fun onPause() {
        super.onPause()
        // Removal matches by instance, which is why the watchers are stored in fields instead of
        // being created inline.
        edtDay.removeTextChangedListener(dayWatcher)
        edtDay.onFocusChangeListener = null
        edtMonth.removeTextChangedListener(monthWatcher)
        edtMonth.onFocusChangeListener = null
        edtYear.removeTextChangedListener(yearWatcher)
        edtYear.onFocusChangeListener = null
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Listeners are attached before presenter.onAttach, so any setDate the presenter makes
        // while attaching already reaches the subjects.
        edtDay.addTextChangedListener(dayWatcher)
        edtDay.onFocusChangeListener = focusChangeListener
        edtMonth.addTextChangedListener(monthWatcher)
        edtMonth.onFocusChangeListener = focusChangeListener
        edtYear.addTextChangedListener(yearWatcher)
        edtYear.onFocusChangeListener = focusChangeListener
        presenter.onAttach(this)
    }

    private fun onYearEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // GO, SEARCH, DONE and SEND all submit and return true to consume the action. Any other
        // action id returns false, so the default handling runs.
        return when (actionId) {
            EditorInfo.IME_ACTION_GO -> {
                presenter.onSubmit()
                true
            }
            EditorInfo.IME_ACTION_SEARCH -> {
                presenter.onSubmit()
                true
            }
            EditorInfo.IME_ACTION_DONE -> {
                presenter.onSubmit()
                true
            }
            EditorInfo.IME_ACTION_SEND -> {
                presenter.onSubmit()
                true
            }
            else -> false
        }
    }

    private fun onYearBackspace(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only a DEL key-down on an already empty year field notifies the presenter. For example,
        // with year 19, backspace just deletes a digit. Returning false always leaves the key to
        // normal handling.
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_DEL && edtYear.text.isEmpty()) {
                presenter.onMonthChanged()
            }
        }
        return false
    }

    private fun onMonthBackspace(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Same rule for the month field: DEL key-down while month is empty calls onDayChanged, and
        // the key is never consumed.
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_DEL && edtMonth.text.isEmpty()) {
                presenter.onDayChanged()
            }
        }
        return false
    }

    private fun onFieldFocusChanged(v: View, hasFocus: Boolean) {
        // Focus gains are dropped, so the emitted value is always false.
        if (!hasFocus) {
            focusLostSubject.onNext(hasFocus)
        }
    }
}
