package app.view

import android.view.View
import android.view.ViewParent

// Without a real parent, falls back to a parent stored as a tag on the view.
fun View.realParent(): ViewParent? {
    val parent = this.parent
    // The tag is consulted only when the view has no parent.
    return if (parent != null) {
        parent
    } else {
        (getTag(R.id.tealium_parent) as? ViewParent)
    }
}
