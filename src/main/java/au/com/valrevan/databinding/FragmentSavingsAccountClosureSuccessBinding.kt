package au.com.valrevan.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import au.com.valrevan.R
import au.com.valrevan.widget.MacAlertCardNoTitle

/**
 * Typed references to the closure's success step (fragment_savings_account_closure_success): the
 * closed account's name, nickname and BSB, the headline, body and note, the card alert, the closing
 * time, the done button and the loading state.
 */
class FragmentSavingsAccountClosureSuccessBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val imageView: ImageView,
    @JvmField val headlineText: TextView,
    @JvmField val bodyText: TextView,
    @JvmField val labelText: TextView,
    @JvmField val captionText: TextView,
    @JvmField val hintText: TextView,
    @JvmField val noteText: TextView,
    @JvmField val closureAlert: MacAlertCardNoTitle,
    @JvmField val footerText: TextView,
    @JvmField val actionButton: Button,
    @JvmField val statusBinding: StatusBinding,
) : ViewBinding {

    /** The included loading state; its root is shown and hidden as a whole. */
    class StatusBinding(private val rootView: View) : ViewBinding {
        override fun getRoot(): View = rootView
    }

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentSavingsAccountClosureSuccessBinding {
            val root = inflater.inflate(R.layout.fragment_savings_account_closure_success, null, false)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = FragmentSavingsAccountClosureSuccessBinding(
            root as FrameLayout,
            root.findViewById(R.id.imageView),
            root.findViewById(R.id.headlineText),
            root.findViewById(R.id.bodyText),
            root.findViewById(R.id.labelText),
            root.findViewById(R.id.captionText),
            root.findViewById(R.id.hintText),
            root.findViewById(R.id.noteText),
            root.findViewById(R.id.closureAlert),
            root.findViewById(R.id.footerText),
            root.findViewById(R.id.actionButton),
            StatusBinding(root.findViewById(R.id.statusInclude)),
        )
    }
}
