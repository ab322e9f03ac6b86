package au.com.valrevan.banking.homeloan.view.activity

import android.os.Bundle
import app.chat4.ChatLauncher
import app.chat4.MiawChatLauncher
import app.util3.getAppComponent
import au.com.valrevan.R
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.view.BaseActivity

/**
 * The manage home loan screen: the rate review screens run inside it, and their collectors
 * (RetryStateCollector, ErrorStateCollector, ChatHelpCollector, ...) act through it. It is opened
 * by IntentNavigator.openManageHomeLoan, which puts the facility's resource id in the intent.
 */
class ManageHomeLoanActivity : BaseActivity() {

    /**
     * The home loan facility this screen manages. Read on first use; a missing extra throws
     * IllegalStateException.
     */
    val resourceId: String by lazy {
        intent.getStringExtra(EXTRA_RESOURCE_ID) ?: error("Missing $EXTRA_RESOURCE_ID")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base class's fields are injected before its onCreate reads them.
        getAppComponent(this).inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Opens a contextual chat for [dorveNoProperties], recording [entryPoint] as where it was
     * started from. The navigation back stack stays as it is.
     */
    fun launchChatFor(dorveNoProperties: DorveNoProperties, entryPoint: ChatLauncher.ChatEntryPoint) {
        MiawChatLauncher(getAppComponent(this).intentNavigator(), activityLauncher, this)
            .startContextualChat(dorveNoProperties, by = entryPoint)
    }

    /**
     * Ends the whole flow: the activity closes whatever screen of the flow is showing, unlike
     * finishIfNoBackStack, which goes back one screen first.
     */
    fun finishFlow() {
        finish()
    }

    /**
     * Shows the generic error over the current screen; its back arrow removes it again.
     */
    fun showGenericError() {
        showDialog(R.string.generic_error_header, R.string.generic_error)
    }

    companion object {
        /** The intent extra that IntentNavigator.openManageHomeLoan writes the resource id under. */
        private const val EXTRA_RESOURCE_ID = "manage_home_loan_resource_id"
    }
}
