/*
 * A top bar view that inflates ImageItemBinding under itself, forwards each new title to the
 * caption through setTextOrGone, and exposes the binding's image view as the back button for
 * callers to wire up.
 */
package au.com.valrevan.ui.directdebit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ImageItemBinding
import app.util3.setTextOrGone

class AppTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ImageItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Only assignments run the setter, so the initial empty string is never pushed to the caption;
     * it keeps its inflated state until the first assignment.
     */
    var titleText: String = ""
        set(value) {
            field = value
            binding.captionText.setTextOrGone(value)
        }

    val backButton: ImageView get() = binding.imageView
}
