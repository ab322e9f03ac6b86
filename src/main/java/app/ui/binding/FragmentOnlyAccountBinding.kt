package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import au.com.valrevan.R

/**
 * Typed references to the account closure's final-account step (fragment_only_account): the back
 * arrow, the title naming the account and the button that continues the closure.
 */
class FragmentOnlyAccountBinding private constructor(
    private val rootView: LinearLayout,
    @JvmField val logoImage: ImageView,
    @JvmField val primaryText: TextView,
    @JvmField val actionButton: Button,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentOnlyAccountBinding {
            val root = inflater.inflate(R.layout.fragment_only_account, null, false)
            return FragmentOnlyAccountBinding(
                root as LinearLayout,
                root.findViewById(R.id.logoImage),
                root.findViewById(R.id.primaryText),
                root.findViewById(R.id.actionButton),
            )
        }
    }
}
