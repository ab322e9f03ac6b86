/*
 * Turns touches and hardware key presses into calls on a KeypadListener for a twelve-key grid of
 * ten digits, delete and an optional extra key. Construction reads the styled attributes, inflates
 * one of two layouts and binds the key views. Touches are intercepted from the child views, mapped
 * to a key by position, and then go through the same performKeyClick path as hardware keys. That
 * path announces the key for accessibility and calls the listener, then calls onKeyClick on views
 * that implement KeyClickable. disableKeys and enableKeys toggle isEnabled, which findKeyAt checks
 * before returning any key.
 */
package au.com.valrevan.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import res.LayoutIds
import app.res.ids2.StringIds
import app.res.ids2.StyleableIds
import app.res.ids2.ViewIds
import app.torrimex.KeyClickable
import text.StringUtils

class Keypad constructor(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {
  private var listener: KeypadListener? = null

  /**
   * Compared only with TYPE_OUTLINE (1): that value inflates the outline layout, and any other
   * value inflates the standard one. It is read once, before inflation.
   */
  private var layoutStyle: Int = 0

  /**
   * At most one of extraText and extraDrawable may be non-null. readAttributes throws when both
   * are set, and when neither is set the extra area is hidden.
   */
  private var extraText: String? = null

  private var extraDrawable: Drawable? = null

  /**
   * Spoken by handleKeyView when the extra key is pressed. It stays empty unless a non-blank extra
   * text was given.
   */
  private var extraAreaTitle: String = ""

  lateinit var mViewDelete: View

  lateinit var mTxtKey1: TextView

  lateinit var mTxtKey2: TextView

  lateinit var mTxtKey3: TextView

  lateinit var mTxtKey4: TextView

  lateinit var mTxtKey5: TextView

  lateinit var mTxtKey6: TextView

  lateinit var mTxtKey7: TextView

  lateinit var mTxtKey8: TextView

  lateinit var mTxtKey9: TextView

  lateinit var mTxtKey0: TextView

  lateinit var mLayoutExtra: View

  lateinit var mImgViewExtra: ImageView

  lateinit var mTxtViewExtra: TextView

  /**
   * Each press produces exactly one of these calls. onKey receives the pressed TextView's
   * displayed text, not a key code.
   */
  interface KeypadListener {
    fun onKey(key: String)

    fun onExtraClicked()

    fun onDeleteClicked()
  }

  /**
   * The order matters because initViews reads layoutStyle, extraText and extraDrawable, which
   * readAttributes fills in.
   */
  init {
    readAttributes(attrs)

    initViews()
  }

  private fun readAttributes(attrs: AttributeSet?) {
    val array = context.obtainStyledAttributes(attrs, StyleableIds.Keypad)
    layoutStyle = array.getInt(StyleableIds.Keypad_layoutStyle, TYPE_OUTLINE)
    extraText = array.getString(StyleableIds.Keypad_extraText)
    extraDrawable = array.getDrawable(StyleableIds.Keypad_extraDrawable)
    // Text and drawable are exclusive because initViews shows only one of them.
    if (extraText != null && extraDrawable != null) {
      throw RuntimeException("Pleas pass either text or drawable for extra")
    }
    setExtraAreaTitle(extraText ?: "")
    // Recycled once every value has been copied into fields.
    array.recycle()
  }

  private fun initViews() {
    val view = when (layoutStyle) {
      TYPE_OUTLINE -> {
        inflate(context, LayoutIds.keypadOutline, this)
      }
      else -> {
        inflate(context, LayoutIds.keypadStandard, this)
      }
    }
    bindViews(view)
    // The drawable wins over the text. When neither is given, the whole extra cell is hidden, but
    // touches in its region still resolve to mLayoutExtra.
    if (extraDrawable != null) {
      mImgViewExtra.visibility = View.VISIBLE
      mImgViewExtra.background = extraDrawable
    } else if (extraText != null) {
      mTxtViewExtra.visibility = View.VISIBLE
      mTxtViewExtra.text = extraText
    } else {
      mLayoutExtra.visibility = View.GONE
    }
    // The view must be able to take focus to receive the hardware key events handled below.
    isFocusableInTouchMode = true

    // Only ACTION_DOWN of delete or a digit selects a view. Every other event, including the
    // matching ACTION_UP, returns false and is not consumed.
    setOnKeyListener { _, i, event ->
      var view: View? = null
      if (event.action == KeyEvent.ACTION_DOWN) {
        when (i) {
          KeyEvent.KEYCODE_DEL -> view = mViewDelete
          KeyEvent.KEYCODE_0 -> view = mTxtKey0
          KeyEvent.KEYCODE_1 -> view = mTxtKey1
          KeyEvent.KEYCODE_2 -> view = mTxtKey2
          KeyEvent.KEYCODE_3 -> view = mTxtKey3
          KeyEvent.KEYCODE_4 -> view = mTxtKey4
          KeyEvent.KEYCODE_5 -> view = mTxtKey5
          KeyEvent.KEYCODE_6 -> view = mTxtKey6
          KeyEvent.KEYCODE_7 -> view = mTxtKey7
          KeyEvent.KEYCODE_8 -> view = mTxtKey8
          KeyEvent.KEYCODE_9 -> view = mTxtKey9
          else -> {}
        }
      }
      if (view != null) {
        // In the layout editor the key is consumed but no click is performed.
        if (!isInEditMode) {
          performKeyClick(view)
        }
        true
      } else {
        false
      }
    }
  }

  /**
   * Every lateinit field is assigned here. Reading any of them before initViews runs throws.
   */
  private fun bindViews(view: View) {
    mViewDelete = view.findViewById(ViewIds.keypadDelete)

    mTxtKey1 = view.findViewById(ViewIds.keypadKey1)
    mTxtKey2 = view.findViewById(ViewIds.keypadKey2)
    mTxtKey3 = view.findViewById(ViewIds.keypadKey3)
    mTxtKey4 = view.findViewById(ViewIds.keypadKey4)
    mTxtKey5 = view.findViewById(ViewIds.keypadKey5)
    mTxtKey6 = view.findViewById(ViewIds.keypadKey6)
    mTxtKey7 = view.findViewById(ViewIds.keypadKey7)
    mTxtKey8 = view.findViewById(ViewIds.keypadKey8)
    mTxtKey9 = view.findViewById(ViewIds.keypadKey9)
    mTxtKey0 = view.findViewById(ViewIds.keypadKey0)
    mLayoutExtra = view.findViewById(ViewIds.keypadExtra)
    mImgViewExtra = view.findViewById(ViewIds.keypadImgExtra)
    mTxtViewExtra = view.findViewById(ViewIds.keypadTxtExtra)
  }

  private fun setExtraAreaTitle(text: String) {
    // For blank text the extra area keeps its focus and description settings, and extraAreaTitle
    // stays empty.
    if (StringUtils.isBlank(text)) {
      return
    }
    mLayoutExtra.isFocusable = true
    mLayoutExtra.isFocusableInTouchMode = true
    mLayoutExtra.contentDescription = resources.getString(StringIds.keypadExtraDescription, text)
    this.extraAreaTitle = text
  }

  /**
   * Offers a plain text input connection built on this view, so an input method can send key
   * events to the keypad.
   */
  override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
    outAttrs.inputType = InputType.TYPE_CLASS_TEXT
    return BaseInputConnection(this, true)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    // Returning true for these actions takes every tap from the child key views, so the children
    // never handle taps themselves. Selection happens in onTouchEvent and findKeyAt instead.
    when (event.action) {
      MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL -> return true
      else -> return super.onInterceptTouchEvent(event)
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(event: MotionEvent): Boolean {
    // The action is masked so that a second finger's POINTER_DOWN also counts as a press. Every
    // event is consumed, so the keypad keeps receiving the rest of the gesture.
    when (event.action and MotionEvent.ACTION_MASK) {
      MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
        handleTouch(width.toLong(), height.toLong(), event)
      }
      else -> {}
    }
    return true
  }

  private fun handleTouch(width: Long, height: Long, event: MotionEvent) {
    // For POINTER_DOWN, this index picks the finger that just went down. For ACTION_DOWN it is 0.
    val pointerIndex = getPointerIndex(event)
    val clickedKey = findKeyAt(event.getX(pointerIndex), event.getY(pointerIndex), width, height)
    performKeyClick(clickedKey)
  }

  private fun getPointerIndex(event: MotionEvent) =
    (event.action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr MotionEvent.ACTION_POINTER_INDEX_SHIFT

  // Maps a touch position to the key in the four-row, three-column grid.
  private fun findKeyAt(x: Float, y: Float, width: Long, height: Long): View? {
    if (isEnabled) {
      // Row bounds are 30%, 50%, 70% and 100% of the height, so the first and last rows are
      // taller. Example: with height 1000 and width 900, the point (500, 400) fails y < 300 but
      // passes y < 500. Then x fails 500 < 300 and passes 500 < 600, so the result is mTxtKey5.
      // The column bounds use Long integer division.
      return if (y < 3f * height / 10) {
        when {
          x < width / 3

            -> mTxtKey1
          x < 2 * width / 3

            -> mTxtKey2
          else

            -> mTxtKey3
        }
      } else if (y < 1f * height / 2) {
        when {
          x < width / 3

            -> mTxtKey4
          x < 2 * width / 3

            -> mTxtKey5
          else

            -> mTxtKey6
        }
      } else if (y < 7f * height / 10) {
        when {
          x < width / 3

            -> mTxtKey7
          x < 2 * width / 3

            -> mTxtKey8
          else

            -> mTxtKey9
        }
      } else if (y < height) {
        when {
          x < width / 3

            -> mViewDelete
          x < 2 * width / 3

            -> mTxtKey0
          else

            -> mLayoutExtra
        }
      } else {
        // Points at or below the bottom edge select nothing.
        null
      }
    }
    // A disabled keypad maps every touch to null, so the touch does nothing.
    return null
  }

  private fun performKeyClick(view: View?) {
    // onKeyClick is called only after the listener has been notified, and only for views
    // implementing KeyClickable.
    if (handleKeyView(view)) {
      when (view) {
        is KeyClickable -> {
          view.onKeyClick()
        }
        else -> {}
      }
    }
  }

  private fun handleKeyView(view: View?): Boolean {
    // A null view returns false. Every non-null view returns true.
    view?.let { v ->
      when (v.id) {
        ViewIds.keypadExtra -> {
          v.announceForAccessibility(extraAreaTitle)
          listener?.onExtraClicked()
          return true
        }
        ViewIds.keypadDelete -> {
          v.announceForAccessibility(v.getResources().getText(StringIds.keypadDeleteDescription))
          listener?.onDeleteClicked()
          return true
        }
        else -> {
          // Any id other than extra or delete is treated as a TextView, and its displayed text
          // becomes the key string.
          val key = (v as TextView).text.toString()
          v.announceForAccessibility(key)
          listener?.onKey(key)
          return true
        }
      }
    }
    return false
  }

  /**
   * Lowers the alpha of all twelve keys and clears isEnabled, which makes findKeyAt ignore
   * touches.
   */
  fun disableKeys() {
    isEnabled = false
    mTxtKey0.alpha = ALPHA_DISABLED
    mTxtKey1.alpha = ALPHA_DISABLED
    mTxtKey2.alpha = ALPHA_DISABLED
    mTxtKey3.alpha = ALPHA_DISABLED
    mTxtKey4.alpha = ALPHA_DISABLED
    mTxtKey5.alpha = ALPHA_DISABLED
    mTxtKey6.alpha = ALPHA_DISABLED
    mTxtKey7.alpha = ALPHA_DISABLED
    mTxtKey8.alpha = ALPHA_DISABLED
    mTxtKey9.alpha = ALPHA_DISABLED
    mViewDelete.alpha = ALPHA_DISABLED
    mLayoutExtra.alpha = ALPHA_DISABLED
  }

  fun enableKeys() {
    isEnabled = true
    mTxtKey0.alpha = ALPHA_ENABLED
    mTxtKey1.alpha = ALPHA_ENABLED
    mTxtKey2.alpha = ALPHA_ENABLED
    mTxtKey3.alpha = ALPHA_ENABLED
    mTxtKey4.alpha = ALPHA_ENABLED
    mTxtKey5.alpha = ALPHA_ENABLED
    mTxtKey6.alpha = ALPHA_ENABLED
    mTxtKey7.alpha = ALPHA_ENABLED
    mTxtKey8.alpha = ALPHA_ENABLED
    mTxtKey9.alpha = ALPHA_ENABLED
    mViewDelete.alpha = ALPHA_ENABLED
    mLayoutExtra.alpha = ALPHA_ENABLED
  }

  /**
   * Stores a KeypadListener and replaces any previous one; it does not register a View click
   * listener. clearListener sets it back to null, after which presses are still announced but no
   * callback runs.
   */
  fun setOnClickListener(onClickListener: KeypadListener) {
    listener = onClickListener
  }

  fun clearListener() {
    listener = null
  }

  companion object {
    private const val TYPE_OUTLINE = 1

    private const val ALPHA_DISABLED = 0.3f

    private const val ALPHA_ENABLED = 1.0f
  }
}
