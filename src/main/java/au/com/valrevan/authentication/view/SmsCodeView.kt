/*
 * Builds a six-digit code entry widget out of six edit texts. Each field's watcher pushes its text
 * into its own subject, combineLatest with SmsCodeCombiner merges them into an SmsCode, and the
 * result is stored in smsCodeSubject and sent to the listener as a digit string. A second
 * subscription on smsCodeSubject moves focus forward, while the key listeners move focus back on
 * backspace. The clearing flag is shared between these two paths. Wiring only happens when a
 * non-null listener is set, and setting it to null tears the wiring down. Pasted text goes through
 * onResult and OtpExtractor into setSmsCode.
 */
package au.com.valrevan.authentication.view

import Gu.a_2
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import app.rx.AnalyticsObserver
import res.LayoutIds
import app.res.ids2.ViewIds
import app.util3.KeyboardHelper
import au.com.valrevan.view.styledtextview.TextInputRobotoEditText
import au.com.valrevan.widget.StringCallback
import au.com.valrevan.widget.StringTextWatcher
import com.google.android.material.textfield.TextInputEditText
import app.core.OtpExtractor
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class SmsCodeView : FrameLayout, StringCallback {

  lateinit var edt1: TextInputRobotoEditText
  lateinit var edt2: TextInputRobotoEditText
  lateinit var edt3: TextInputRobotoEditText
  lateinit var edt4: TextInputRobotoEditText
  lateinit var edt5: TextInputRobotoEditText
  lateinit var edt6: TextInputRobotoEditText

  /**
   * Set while a posted focus step is pending. Backspace handling and focus advance both ignore new
   * requests until the posted block resets it.
   */
  private var clearing = false
  private val disposables = CompositeDisposable()
  /**
   * One shared instance, so unbindEditText can null it on every field. Only focus loss is
   * forwarded, as false, to focusLostSubject.
   */
  private val focusChangeListener = View.OnFocusChangeListener { _, hasFocus -> onFocusLost(hasFocus) }
  private val focusLostSubject = a_2.y1<Boolean>()

  /**
   * Each watcher is kept in a field so that unbindInputs removes the same object that bindEditText
   * added.
   */
  private val text1Subject = a_2.z1<String>("")
  private val text1Watcher = StringTextWatcher(text1Subject)

  private val text2Subject = a_2.z1<String>("")
  private val text2Watcher = StringTextWatcher(text2Subject)

  private val text3Subject = a_2.z1<String>("")
  private val text3Watcher = StringTextWatcher(text3Subject)

  private val text4Subject = a_2.z1<String>("")
  private val text4Watcher = StringTextWatcher(text4Subject)

  private val text5Subject = a_2.z1<String>("")
  private val text5Watcher = StringTextWatcher(text5Subject)

  private val text6Subject = a_2.z1<String>("")
  private val text6Watcher = StringTextWatcher(text6Subject)

  /**
   * Holds the latest combined code. getSmsCode reads it, and the second subscription in
   * subscribeToSmsCode moves focus based on it.
   */
  private val smsCodeSubject = a_2.y1<SmsCode>()

  /**
   * A non-null assignment binds again each time, because that branch removes nothing first. A null
   * assignment removes watchers, subscriptions and paste listeners.
   */
  var listener: SmsCodeListener? = null
    set(value) {
      if (value == null) {
        unbindInputs()
        disposables.clear()
        clearPasteListeners()
      } else {
        bindInputs()
        subscribeToSmsCode()
        registerPasteListeners()
      }
      // The value is stored only after wiring, so anything emitted before this line still sees the
      // previous listener.
      field = value
    }

  constructor(
    context: Context,
    attrs: AttributeSet?
  ) : super(context, attrs) {
    // The edit text fields are assigned here, before any listener assignment can use them.
    initViews(context)
  }

  private fun registerPasteListeners() {
    edt1.onPasteListener = this
    edt2.onPasteListener = this
    edt3.onPasteListener = this
    edt4.onPasteListener = this
    edt5.onPasteListener = this
    edt6.onPasteListener = this
  }

  private fun bindEditText(
    edt: TextInputRobotoEditText,
    textWatcher: StringTextWatcher,
    textObserver: a_2<String>
  ) {
    edt.addTextChangedListener(textWatcher)
    // Pushes text that is already present, so the subject matches the field before the user types.
    edt.text?.let { textObserver.onNext(it.toString()) }
    edt.onFocusChangeListener = focusChangeListener
    edt.forceSelectionToEnd = true
  }

  private fun bindInputs() {
    bindEditText(edt1, text1Watcher, text1Subject)
    bindEditText(edt2, text2Watcher, text2Subject)
    bindEditText(edt3, text3Watcher, text3Subject)
    bindEditText(edt4, text4Watcher, text4Subject)
    bindEditText(edt5, text5Watcher, text5Subject)
    bindEditText(edt6, text6Watcher, text6Subject)

    // Field 1 has no predecessor, so only fields 2 to 6 get a backspace link.
    linkBackspaceFocus(edt2, edt1)
    linkBackspaceFocus(edt3, edt2)
    linkBackspaceFocus(edt4, edt3)
    linkBackspaceFocus(edt5, edt4)
    linkBackspaceFocus(edt6, edt5)
  }

  private fun unbindInputs() {
    listOf(
      edt1 to text1Watcher,
      edt2 to text2Watcher,
      edt3 to text3Watcher,
      edt4 to text4Watcher,
      edt5 to text5Watcher,
      edt6 to text6Watcher
    ).forEach { unbindEditText(it) }
  }

  /**
   * Key listeners from linkBackspaceFocus are not touched here and stay attached.
   */
  private fun unbindEditText(editText: Pair<TextInputEditText, StringTextWatcher>) {
    editText.first.apply {
      removeTextChangedListener(editText.second)
      onFocusChangeListener = null
      setOnClickListener(null)
    }
  }

  private fun initViews(context: Context) {
    inflate(context, LayoutIds.viewSmsCode, this)

    edt1 = findViewById(ViewIds.edt1)
    edt2 = findViewById(ViewIds.edt2)
    edt3 = findViewById(ViewIds.edt3)
    edt4 = findViewById(ViewIds.edt4)
    edt5 = findViewById(ViewIds.edt5)
    edt6 = findViewById(ViewIds.edt6)
  }

  // Backspace in an empty field clears the previous field and moves focus to it.
  private fun linkBackspaceFocus(current: EditText, previous: EditText) {
    // Returning true consumes the delete key. The empty check is repeated inside post because the
    // text can change before the block runs. For example, with field 3 empty, pressing delete
    // clears field 2 and focuses it.
    current.setOnKeyListener { _, _, event ->
      if (event.action == KeyEvent.ACTION_DOWN &&
        event.keyCode == KeyEvent.KEYCODE_DEL &&
        current.text.isEmpty() &&
        !clearing
      ) {
        clearing = true
        current.post {
          if (current.text.isEmpty() && !previous.isFocused) {
            previous.setText("")
            previous.requestFocus()
          }
          clearing = false
        }
        true
      } else {
        false
      }
    }
  }

  private fun clearPasteListeners() {
    edt1.onPasteListener = null
    edt2.onPasteListener = null
    edt3.onPasteListener = null
    edt4.onPasteListener = null
    edt5.onPasteListener = null
    edt6.onPasteListener = null
  }

  /**
   * Missing digits are skipped, so gaps collapse: v1=1, v2=null, v3=3 and the rest null give "13".
   */
  fun toDigitString(smsCode: SmsCode): String {

    return with(smsCode) {
      stringOrEmpty(v1) +
        stringOrEmpty(v2) +
        stringOrEmpty(v3) +
        stringOrEmpty(v4) +
        stringOrEmpty(v5) +
        stringOrEmpty(v6)
    }
  }

  private fun stringOrEmpty(value: Any?): String {
    val string = value?.toString() ?: ""
    // An Int never prints as blank, so only null yields an empty string here.
    return if (string.isBlank()) "" else string
  }

  private fun subscribeToSmsCode() {
    // combineLatest emits once every subject has a value, and after that it emits on every change
    // to any field.
    val smsObservable = Observable.combineLatest(
      text1Subject,
      text2Subject,
      text3Subject,
      text4Subject,
      text5Subject,
      text6Subject,
      SmsCodeCombiner()
    )

    smsObservable
      .observeOn(hu.a_2.a())
      .subscribe(object : AnalyticsObserver<SmsCode>() {
        override fun onNext(smsCode: SmsCode) {
          // The code is stored before the listener is called, so getSmsCode already returns it
          // inside onSmsCodeChanged.
          smsCodeSubject.onNext(smsCode)
          listener?.onSmsCodeChanged(toDigitString(smsCode))
        }

        override fun onSubscribe(d: Disposable) {
          super.onSubscribe(d)
          // Keeping the subscription in disposables lets a null listener dispose it.
          disposables.add(d)
        }
      })

    // Moves focus to the next field once the focused one holds a digit.
    smsCodeSubject.observeOn(hu.a_2.a())
      .subscribe(object : AnalyticsObserver<SmsCode>() {
        override fun onNext(smsCode: SmsCode) {
          // Bursts are coalesced, for example the six setText calls in setSmsCode. Only the
          // emission that sets the flag posts a focus step, and that step uses its code.
          if (clearing) return
          clearing = true
          post {
            focusNextField(smsCode)
            clearing = false
          }
        }

        override fun onSubscribe(d: Disposable) {
          super.onSubscribe(d)
          disposables.add(d)
        }
      })
  }

  private fun onFocusLost(hasFocus: Boolean) {
    if (!hasFocus) focusLostSubject.onNext(hasFocus)
  }

  /**
   * Moves forward only from the focused field whose digit parsed and whose text is exactly one
   * character long. Field 6 has no successor. For example, edt2 focused with "7" gives v2=7, so
   * edt3 takes focus; with "a", v2 is null and focus stays.
   */
  private fun focusNextField(smsCode: SmsCode) {
    if (edt1.isFocused && smsCode.v1 != null && edt1.text?.length == 1) {
      edt2.requestFocus()
      return
    }
    if (edt2.isFocused && smsCode.v2 != null && edt2.text?.length == 1) {
      edt3.requestFocus()
      return
    }
    if (edt3.isFocused && smsCode.v3 != null && edt3.text?.length == 1) {
      edt4.requestFocus()
      return
    }
    if (edt4.isFocused && smsCode.v4 != null && edt4.text?.length == 1) {
      edt5.requestFocus()
      return
    }
    if (edt5.isFocused && smsCode.v5 != null && edt5.text?.length == 1) {
      edt6.requestFocus()
      return
    }
  }

  override fun onResult(string: String) {
    // Paste callback. When OtpExtractor returns null, the pasted text is ignored.
    OtpExtractor.extractOtp(string)?.let { sms ->
      setSmsCode(sms)
    }
  }

  fun clearInputs() {
    edt1.setText("")
    edt2.setText("")
    edt3.setText("")
    edt4.setText("")
    edt5.setText("")
    edt6.setText("")
  }

  /**
   * Returns an empty string when no combined code has been stored yet.
   */
  fun getSmsCode(): String {
    return smsCodeSubject.A1()?.let { toDigitString(it) } ?: ""
  }

  fun setSmsCode(smsCode: String) {
    // Strings of any other length are ignored. A non-digit character leaves its field untouched:
    // "12a456" fills every field except the third, which keeps its old text.
    if (smsCode.length == 6) {
      val code = smsCode.parse()
      code.v1?.let { edt1.setText(it.toString()) }
      code.v2?.let { edt2.setText(it.toString()) }
      code.v3?.let { edt3.setText(it.toString()) }
      code.v4?.let { edt4.setText(it.toString()) }
      code.v5?.let { edt5.setText(it.toString()) }
      code.v6?.let { edt6.setText(it.toString()) }
    }
  }

  fun requestFirstFocus() {
    edt1.requestFocus()
  }

  fun showKeyboard() {
    // The keyboard is shown for edt1, whatever field currently has focus.
    KeyboardHelper.showKeyboard(context, edt1)
  }

  /**
   * A null slot means the field text was empty or did not parse as an Int.
   */
  data class SmsCode(
    val v1: Int?,
    val v2: Int?,
    val v3: Int?,
    val v4: Int?,
    val v5: Int?,
    val v6: Int?
  )

  /**
   * Called on every combined emission, including partial codes, with the digit string from
   * toDigitString.
   */
  interface SmsCodeListener {
    fun onSmsCodeChanged(smsCode: String)
  }

  companion object
}
