package app.richtext

import android.text.style.ClickableSpan
import android.view.View
import app.ui.typography.handleClick
import androidx.compose.ui.text.LinkAnnotation

/**
 * A span that forwards [ClickableSpan.onClick] to its [LinkAnnotation].
 */
internal class LinkClickSpan(private val link: LinkAnnotation) : ClickableSpan() {
    /**
     * Every click on the span runs the annotation's own handler.
     */
    override fun onClick(widget: View) {
        link.handleClick()
    }
}
