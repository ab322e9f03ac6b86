package offsetbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import au.com.valrevan.R

/**
 * Typed references to the views of R.layout.offset_error_state: the state's image, the containers
 * its content and bottom items are rendered into, and the progress overlay.
 */
class OffsetErrorStateBinding private constructor(
    val root: FrameLayout,
    val imgState: ImageView,
    val layoutErrorDetails: LinearLayout,
    val layoutBottom: LinearLayout,
    val progressLayout: ProgressLayoutBinding
) {
    /** The included progress overlay; [root] is the view shown while work is in progress. */
    class ProgressLayoutBinding(val root: FrameLayout)

    companion object {
        /** Binds an inflated view; a missing view fails with its resource name. */
        @JvmStatic
        fun bind(rootView: View): OffsetErrorStateBinding {
            fun <T : View> required(id: Int): T = rootView.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return OffsetErrorStateBinding(
                rootView as FrameLayout,
                required(R.id.imgState),
                required(R.id.layoutErrorDetails),
                required(R.id.layoutBottom),
                ProgressLayoutBinding(required(R.id.progressLayout))
            )
        }

        /** Inflates the view into [parent]'s layout params, attaching it only when asked. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OffsetErrorStateBinding {
            val root = inflater.inflate(R.layout.offset_error_state, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
