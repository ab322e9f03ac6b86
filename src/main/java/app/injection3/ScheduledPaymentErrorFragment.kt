/*
 * Shows a full-screen error, drawn with Compose, whose title and message come from the fragment's
 * arguments, with a button that goes back. newInstance stores both strings under fixed keys.
 * onCreateView hosts ScreenContent, which themes ErrorContent. ErrorContent reads the keys back
 * and wires the button to goBack.
 */
package app.injection3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.compose.FullScreenError
import app.icons.IconResources
import app.resources5.ResourceIds
import app.ui.theme.Scaffold
import au.com.valrevan.view.BaseFragment

class ScheduledPaymentErrorFragment : BaseFragment() {

    companion object {
        /**
         * The keys written here must match the ones read in getErrorTitle and getErrorMessage.
         * Putting the strings in arguments lets them be restored when the fragment is recreated.
         */
        fun newInstance(errorTitle: String, errorMessage: String):
            ScheduledPaymentErrorFragment {
            val fragment = ScheduledPaymentErrorFragment()
            val args = Bundle()
            args.putString("error_title", errorTitle)
            args.putString("error_message", errorMessage)
            fragment.arguments = args
            return fragment
        }
    }

    private fun getErrorMessage(): String? {
        return arguments?.getString("error_message")
    }

    /**
     * A missing title becomes an empty string, while a missing message stays null when passed to
     * FullScreenError.
     */
    private fun getErrorTitle(): String {
        return arguments?.getString("error_title") ?: ""
    }

    @Composable
    private fun ScreenContent(fragment: ScheduledPaymentErrorFragment) {
        Scaffold.Themed {
            ErrorContent(fragment)
        }
    }

    @Composable
    private fun ErrorContent(fragment: ScheduledPaymentErrorFragment) {
        FullScreenError(
            navigationTitle = fragment.getString(ResourceIds.errorScreenHeader),
            iconResId = IconResources.errorIcon,
            errorTitle = fragment.getErrorTitle(),
            errorMessage = fragment.getErrorMessage(),
            actionButtonText = fragment.getString(ResourceIds.goBackLabel),
            onClickActionButton = { goBack(fragment) }
        )
    }

    /**
     * Goes back through the hosting activity's back handling. requireActivity throws if the
     * fragment is not attached.
     */
    private fun goBack(fragment: ScheduledPaymentErrorFragment) {
        fragment.requireActivity().onBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ScreenContent(fragment = this@ScheduledPaymentErrorFragment)
            }
        }
    }
}
