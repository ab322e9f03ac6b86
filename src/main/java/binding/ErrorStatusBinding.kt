package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import au.com.valrevan.widget.MBErrorStatusView

/**
 * Typed references to AccountClosureActivity's layout (account_closure_steps): the step fragments'
 * container, the error status view and the loading state shown until a step is ready.
 */
class ErrorStatusBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val errorStatusView: MBErrorStatusView,
    @JvmField val statusInclude: StatusInclude,
) : ViewBinding {

    /** The included loading state; its root is shown and hidden as a whole. */
    class StatusInclude(private val rootView: View) : ViewBinding {
        override fun getRoot(): View = rootView
    }

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ErrorStatusBinding {
            val root = inflater.inflate(au.com.valrevan.R.layout.account_closure_steps, null, false) as FrameLayout
            return ErrorStatusBinding(
                root,
                root.findViewById(au.com.valrevan.R.id.errorStatusView),
                StatusInclude(root.findViewById(au.com.valrevan.R.id.statusInclude)),
            )
        }
    }
}
