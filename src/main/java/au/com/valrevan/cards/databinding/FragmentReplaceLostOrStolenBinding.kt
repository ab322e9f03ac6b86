/*
 * Inflates the lost or stolen card layout and wraps its views in typed fields. The root is cast to
 * FrameLayout at inflation, and each child is found by id. The included loading overlay gets its
 * own nested binding around its root view.
 */
package au.com.valrevan.cards.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import au.com.valrevan.R
import au.com.valrevan.widget.MBEditView
import au.com.valrevan.widget.MBErrorStatusView
import au.com.valrevan.widget.MacAlertCardNoTitle

/**
 * Typed references to R.layout.fragment_replace_lost_or_stolen, the card request screen: its
 * toolbar, content, lost date, card address and alerts, the live chat card, the continue button,
 * the quick chat button, the loading overlay and the error view.
 */
class FragmentReplaceLostOrStolenBinding private constructor(
    val root: FrameLayout,
    val toolbarActionbar: Toolbar,
    val content: View,
    val topicHeader: TextView,
    val topicContent: TextView,
    val lostOrStolenLayout: LinearLayout,
    val lostDateInput: MBEditView,
    val addressLayout: LinearLayout,
    val cardAddress: TextView,
    val alertCard: MacAlertCardNoTitle,
    val foreignAddressAlertComposeView: ComposeView,
    val liveChatComposeView: ComposeView,
    val buttonLayout: LinearLayout,
    val btnContinue: Button,
    val quickChatButton: View,
    val loadingLayout: LoadingBinding,
    val errorState: MBErrorStatusView
) {
    /** The included loading overlay. */
    class LoadingBinding(val root: View)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentReplaceLostOrStolenBinding {
            // Inflated with no parent, so the caller attaches root; the cast throws
            // ClassCastException if the layout's root is not a FrameLayout.
            val root = inflater.inflate(R.layout.fragment_replace_lost_or_stolen, null, false) as FrameLayout
            // The local helper takes its view type from each constructor parameter, so one call
            // shape serves every field.
            fun <T : View> v(id: Int): T = root.findViewById(id)
            // Arguments go by position and must keep the constructor's order; loadingLayout's view
            // is wrapped in LoadingBinding rather than passed as is.
            return FragmentReplaceLostOrStolenBinding(
                root, v(R.id.toolbarActionbar), v(R.id.content), v(R.id.topicHeader), v(R.id.topicContent),
                v(R.id.lostOrStolenLayout), v(R.id.lostDateInput), v(R.id.addressLayout), v(R.id.cardAddress),
                v(R.id.alertCard), v(R.id.foreignAddressAlertComposeView), v(R.id.liveChatComposeView),
                v(R.id.buttonLayout), v(R.id.btnContinue), v(R.id.quickChatButton), LoadingBinding(v(R.id.loadingLayout)),
                v(R.id.errorState)
            )
        }
    }
}
