package extensions

import android.widget.TextView

/**
 * Sets [newText] with a short fade: the view fades out, takes the text and fades back in. The same
 * text is left as it is, so nothing flickers when a state is bound again.
 */
fun TextView.setTextWithFade(newText: CharSequence?, duration: Long = 150L) {
    if (text.toString() == newText?.toString().orEmpty()) return
    animate().cancel()
    animate().alpha(0f).setDuration(duration).withEndAction {
        text = newText
        animate().alpha(1f).setDuration(duration).start()
    }.start()
}
