package app.accessibility.text

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/**
 * Announces the View's content to screen readers: its content description, its text,
 * or the texts of the TextViews it contains.
 */
fun View.announceContent() {
    // Order matters: a non-null content description wins, so a TextView that has one announces it
    // instead of its text. A ViewGroup is searched only when it has no description.
    when {
        this.contentDescription != null ->
            this.announceForAccessibility(this.contentDescription)
        this is TextView ->
            this.announceForAccessibility(this.text)
        this is ViewGroup -> {
            val textViews = collectTextViews(this)
            // With no TextViews found, nothing is announced.
            if (textViews.isNotEmpty()) {
                // Texts are joined in depth-first child order, e.g. "Name" and "Balance" give
                // "Name. Balance".
                val text = textViews.joinToString(". ") { it.text }
                this.announceForAccessibility(text)
            }
        }
    }
}

/**
 * Recursively collects all TextViews within a ViewGroup.
 */
private fun collectTextViews(viewGroup: ViewGroup): List<TextView> {
    val textViews = mutableListOf<TextView>()
    for (i in 0 until viewGroup.childCount) {
        val child = viewGroup.getChildAt(i)
        when {
            // Every TextView subclass, such as Button or EditText, is collected, whatever its
            // visibility.
            child is TextView -> textViews.add(child)
            child is ViewGroup ->
                textViews.addAll(collectTextViews(child))
        }
    }
    return textViews
}

/**
 * Sets button role semantics on a View.
 */
fun View.setButtonSemantics(contentDescription: String? = null) {
    // This replaces any delegate already set on the View, so calling it after another
    // delegate-based setter drops that one's semantics.
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.className = android.widget.Button::class.java.name
            // With a null or empty argument, the description filled in by super is kept.
            if (!contentDescription.isNullOrEmpty()) {
                info.contentDescription = contentDescription
            }
        }
    })
}

/**
 * Sets semantic heading on a View for screen reader navigation.
 */
fun View.setHeading(isHeading: Boolean) {
    // From API 28 the View property is used and no delegate is replaced.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        isAccessibilityHeading = isHeading
    } else {
        // Fallback for older API levels: use accessibility delegate
        ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.isHeading = isHeading
            }
        })
    }
}

/**
 * Sets image role semantics on a View.
 */
fun View.setImageSemantics(contentDescription: String? = null) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.className = android.widget.ImageView::class.java.name
            if (!contentDescription.isNullOrEmpty()) {
                info.contentDescription = contentDescription
            }
        }
    })
}
