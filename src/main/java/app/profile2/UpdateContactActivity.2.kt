package app.profile2

import analytics2.createScreenViewData
import app.analytics4.ScreenName
import app.analytics4.ScreenView
import app.analytics5.MeltaTecScreenView
import app.analytics5.Screen
import app.contact.error.ContactUpdateState
import app.transitions.PageTransitions
import app.ui.theme.Scaffold
import app.updatecontact.UpdateContactViewModel
import app.util2.isAtLeastAndroid13
import app.util3.ViewModelFactory2
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Facility
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.repository.user.model.UserProfile
import au.com.valrevan.view.BaseActivity
import com.valrevan.service.api.account.analytics.ProductComboType
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import java.io.Serializable
import javax.inject.Inject

/**
 * Subclasses supply injection, saving and live chat. This class only routes form events to them.
 */
abstract class UpdateContactActivity : BaseActivity() {
    @Inject
    lateinit var updateContactViewModelFactory: ViewModelFactory2<UpdateContactViewModel>

    /**
     * Created lazily on first access and scoped to this activity, so it survives configuration
     * changes.
     */
    val viewModel by viewModels<UpdateContactViewModel> { updateContactViewModelFactory }

    // Closes this screen too when the launched screen finished with OK or the close code 9999.
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        when (result.resultCode) {
            // Only OK or 9999 close this screen, and the same code is passed on to its caller. Any
            // other result, such as a cancel, leaves the user here.
            Activity.RESULT_OK, 9999 -> {
                setResult(result.resultCode)
                finish()
                // Called after finish so that this screen leaves with the default exit animation
                // and nothing animates in.
                @Suppress("DEPRECATION")
                overridePendingTransition(
                    0,
                    PageTransitions.EXIT_DEFAULT,
                )
            }
        }
    }

    abstract fun setupDependencies()

    @Composable
    private fun composeScreen() {
        // Collected as Compose state, so each new contact state recomposes the form.
        val contactState = viewModel.contactState.collectAsState()
        Scaffold {
            composeForm(contactState)
        }

        ScreenView(
            analyticsManager = analytics,
            trackingInfo = ScreenName.UPDATE_ACCOUNT_CONTACT_DETAILS.label.createScreenViewData(
                analyticsItems = viewModel.analyticsItems,
            ),
        )

        MeltaTecScreenView(
            screenView = Screen.m_profile_update_account_contact_details,
        )
    }

    @Composable
    private fun composeForm(contactState: State<ContactUpdateState>) {
        UpdateContactForm(
            contactState = contactState.currentState,
            onClose = {
                onCloseRequested()
            },
            onEmailSaved = { profile, accountId ->
                onProfileSaved(profile, accountId)
            },
            onEmailError = { title, message, contactJump ->
                onEmailError(contactState, title, message, contactJump)
            },
            onAddressSaved = { accountId, address ->
                onAddressSaved(contactState, accountId, address)
            },
            onAddressError = { title, contactJump ->
                onAddressError(contactState, title, contactJump)
            },
        )
    }

    private fun onAddressSaved(
        contactState: State<ContactUpdateState>,
        accountId: String,
        address: Address?,
    ) {
        // onMailingClick runs on both the save and error paths, before the action itself.
        viewModel.onMailingClick()
        saveAddress(
            accountId = accountId,
            address = address,
            profileAccountIdToEdit = contactState.currentState.accountToEditId,
            profileFacilityIdToEdit = contactState.currentState.facilityToEditId,
        )
    }

    private fun onAddressError(
        contactState: State<ContactUpdateState>,
        title: String,
        contactJump: UpdateContactViewModel.Jump.Error,
    ) {
        viewModel.onMailingClick()
        // Only DefaultState carries a product combo type; every other state sends null to live
        // chat.
        val productComboType = when (contactState.currentState) {
            is ContactUpdateState.DefaultState -> contactState.currentState.productComboType
            else -> null
        }
        // The message is always null on the address path; only email errors pass one.
        openLiveChat(
            title = title,
            message = null,
            jumpError = contactJump,
            screenName = ScreenName.UPDATE_ADDRESS_CONTACT_US.label,
            chatTopics = ChatTopics.UPDATE_ACCOUNT_MAILING_ADDRESS,
            livechatDorvenoProductOption = contactState.currentState.livechatDorvenoProductOption,
            livechatResourceId = contactState.currentState.livechatResourceId,
            isEmail = false,
            productComboType,
            additionalInfo = viewModel.mailingAnalyticsLabel,
        )
    }

    private fun onCloseRequested() {
        viewModel.onCloseClick(activity = this)
    }

    private fun onProfileSaved(profile: UserProfile?, accountId: String) {
        viewModel.onEmailClick()
        saveProfile(profile, accountId)
    }

    private fun onEmailError(
        contactState: State<ContactUpdateState>,
        title: String,
        message: String?,
        contactJump: UpdateContactViewModel.Jump.Error,
    ) {
        // onEmailClick runs on both the save and error paths, before the action itself.
        viewModel.onEmailClick()
        // Same rule as the address error path: only DefaultState supplies productComboType.
        val productComboType = when (contactState.currentState) {
            is ContactUpdateState.DefaultState -> contactState.currentState.productComboType
            else -> null
        }
        openLiveChat(
            title = title,
            message = message,
            jumpError = contactJump,
            screenName = ScreenName.UPDATE_EMAIL_CONTACT_US.label,
            chatTopics = ChatTopics.UPDATE_ACCOUNT_EMAIL_ADDRESS,
            livechatDorvenoProductOption = contactState.currentState.livechatDorvenoProductOption,
            livechatResourceId = contactState.currentState.livechatResourceId,
            isEmail = true,
            productComboType,
            additionalInfo = viewModel.emailAnalyticsLabel,
        )
    }

    abstract fun saveProfile(profile: UserProfile?, accountId: String)

    abstract fun saveAddress(
        accountId: String,
        address: Address?,
        profileAccountIdToEdit: String?,
        profileFacilityIdToEdit: String?,
    )

    abstract fun openLiveChat(
        title: String?,
        message: String?,
        jumpError: UpdateContactViewModel.Jump.Error,
        screenName: String,
        chatTopics: ChatTopics,
        livechatDorvenoProductOption: DorveNoHelpOption?,
        livechatResourceId: String?,
        isEmail: Boolean,
        productComboType: ProductComboType?,
        additionalInfo: String?,
    )

    /**
     * The private constructor limits subclasses to the two nested argument types. The args travel
     * as a Serializable intent extra, so every field must be serializable too.
     */
    abstract class ActivityArgs private constructor(
        open val accountToEditId: String?,
        open val facilityToEditId: String?,
        open val email: String,
    ) : Serializable {
        data class AccountArg(
            val title: String?,
            val accountId: String?,
            val accountName: String?,
            val accountDetails: AccountDetails?,
            val userProfile: UserProfile?,
            override val accountToEditId: String?,
            override val facilityToEditId: String?,
            val productComboType: ProductComboType?,
            val isLivechatSupported: Boolean,
            val account: Account?,
            override val email: String,
            val menuV2Enabled: Boolean,
        ) : ActivityArgs(accountToEditId, facilityToEditId, email)

        data class FacilityArg(
            val title: String?,
            val accountId: String?,
            val accountName: String?,
            val accountsList: ArrayList<FacilitySubAccountModel>?,
            val accountDetails: AccountDetails?,
            val userProfile: UserProfile?,
            override val accountToEditId: String?,
            override val facilityToEditId: String?,
            val productComboType: ProductComboType?,
            val isLivechatSupported: Boolean,
            val account: Account?,
            val facility: Facility?,
            override val email: String,
            val menuV2Enabled: Boolean,
        ) : ActivityArgs(accountToEditId, facilityToEditId, email)
    }

    /**
     * Must stay Serializable because FacilityArg holds a list of these.
     */
    data class FacilitySubAccountModel(
        val accountId: String,
        val title: String,
        val accountNumber: String,
    ) : Serializable

    override fun onCreate(savedInstanceState: Bundle?) {
        setupDependencies()
        setNavIconEnabled(true)
        // setupDependencies must run first: the view model is created lazily through the injected
        // lateinit factory, and reading viewModel before injection throws
        // UninitializedPropertyAccessException.
        super.onCreate(savedInstanceState)
        // Android 13 and later get the typed lookup. Older versions cast with as?, so an extra of
        // another type gives null instead of a crash.
        val extraArgs = if (isAtLeastAndroid13()) {
            intent.getSerializableExtra("EXTRA_ARGS", ActivityArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("EXTRA_ARGS") as? ActivityArgs
        }
        // With no usable "EXTRA_ARGS" the view model stays unbound, but the screen is still
        // composed.
        extraArgs?.also { args ->
            viewModel.bindUpdateContactArg(args)
        }
        setContent {
            composeScreen()
        }
    }

    /**
     * Back does the same as the close button. super is not called, so the system does not finish
     * the activity here.
     */
    override fun onBackPressed() {
        viewModel.onCloseClick(activity = this)
    }

    /**
     * Reading value inside a composable subscribes that composable to later changes.
     */
    private val State<ContactUpdateState>.currentState: ContactUpdateState
        get() = value

    companion object
}
