package edgetoedge

import android.view.View
import app.insets.EdgeToEdgeUtils

/** Lets the screen showing this view draw behind the system bars and asks for the insets again. */
fun View.applyTo() = EdgeToEdgeUtils.applyEdgeToEdge(this)

/** The same as [applyTo], under the name the confirm screen calls it by. */
fun View.applyEdgeToEdgeView() = EdgeToEdgeUtils.applyEdgeToEdge(this)
