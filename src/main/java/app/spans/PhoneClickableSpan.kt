package app.spans

import android.view.View
import androidx.annotation.ColorInt

/** A span that passes its phone number to a listener when clicked. */
class PhoneClickableSpan(@ColorInt color: Int? = null,
                         phoneNumber: String,
                         word: String,
                         private val onClickSpan: OnPhoneClickListener?,
                         isUnderline: Boolean = true)
    : BaseClickableSpan(color, phoneNumber, word, isUnderline) {

    /**
     * Phone number and the word representative are the same.
     */
    constructor(@ColorInt color: Int?,
                phoneNumber: String,
                onClickSpan: OnPhoneClickListener?)
            : this(color, phoneNumber, phoneNumber, onClickSpan)

    /**
     * A null listener makes a click do nothing.
     */
    override fun onClick(tv: View) {
        // Passes the number, which can differ from the displayed word.
        onClickSpan?.onPhoneNumberClick(getLink())
    }

    /**
     * Receives the number given at construction, not the label text.
     */
    fun interface OnPhoneClickListener {
        fun onPhoneNumberClick(number: String)
    }
}
