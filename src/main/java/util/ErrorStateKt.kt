package util

import android.widget.TextView
import androidx.core.content.ContextCompat
import theme.ColorRes

/** Shows the text in the error colour, or back in the link colour of a call to action. */
fun TextView.setInErrorState(isInError: Boolean) {
    setTextColor(ContextCompat.getColor(context, if (isInError) ColorRes.error else ColorRes.linkText))
}
