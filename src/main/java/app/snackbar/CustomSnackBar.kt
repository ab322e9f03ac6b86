/*
 * A Material bottom bar that shows a custom inflated layout. make inflates the content, attaches
 * an AnimationCallback that scales it vertically, clears the bar's padding and sets the duration.
 * setMessage and setAction return this so the calls can be chained.
 */
package app.snackbar

import androidx.core.view.ViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resources5.LayoutIds
import app.resources5.ViewIds
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback

class CustomSnackBar(parent: ViewGroup, content: View, callback: ContentViewCallback) :
    BaseTransientBottomBar<CustomSnackBar>(parent, content, callback) {

    fun setMessage(text: CharSequence?): CustomSnackBar {
        // The view is looked up on every call, and a null text clears the message.
        val message = view.findViewById<TextView>(ViewIds.snackbarText)
        message.text = text
        return this
    }

    /**
     * The action view is made visible only here, so a bar without setAction keeps the layout's own
     * visibility for it.
     */
    fun setAction(text: CharSequence?, listener: View.OnClickListener): CustomSnackBar {
        val message = view.findViewById<TextView>(ViewIds.snackbarAction)
        message.text = text
        message.visibility = View.VISIBLE
        message.setOnClickListener { v ->
            listener.onClick(v)
            // Runs after the caller's listener, so the listener sees the bar still shown.
            dismiss()
        }
        return this
    }

    companion object {
        fun make(parent: ViewGroup, duration: Int): CustomSnackBar {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because BaseTransientBottomBar adds the content into its own
            // view.
            val content: View = inflater.inflate(LayoutIds.customSnackbar, parent, false)
            val contentViewCallback = AnimationCallback(content)
            return CustomSnackBar(parent, content, contentViewCallback).apply {
                // Clears the bar's padding so the custom layout reaches its edges.
                view.setPadding(0, 0, 0, 0)
                setDuration(duration)
            }
        }
    }

    class AnimationCallback(private val content: View) :
        ContentViewCallback {
        /**
         * Scales the content in vertically from zero height.
         */
        override fun animateContentIn(delay: Int, duration: Int) {
            // Resets the scale first so the animation always starts from zero height, whatever
            // state the view was left in.
            content.scaleY = 0f
            ViewCompat.animate(content).scaleY(1f).setDuration(duration.toLong())
                .setStartDelay(delay.toLong())
        }

        /**
         * Scales the content out vertically to zero height.
         */
        override fun animateContentOut(delay: Int, duration: Int) {
            content.scaleY = 1f
            ViewCompat.animate(content).scaleY(0f).setDuration(duration.toLong())
                .setStartDelay(delay.toLong())
        }
    }
}
