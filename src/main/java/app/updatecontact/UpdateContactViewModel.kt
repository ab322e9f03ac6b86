/*
 * Builds the state of an update-contact screen from activity arguments and records click analytics
 * for it. bindUpdateContactArg is the entry point. It stores the argument, decides whether live
 * chat is available, works out which error option, if any, the email field and the mailing field
 * lead to, along with their titles, and publishes a FacilityState or the DefaultState object
 * through contactState. The analytics label getters and trackEvent read that published state
 * later, so their output follows the most recent bind; before any bind the state is BlankState.
 */
package app.updatecontact

import accountutil.AccountUtils
import analytics2.Analytics
import analytics2.trackScreenClick
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import app.accounts.buildAccountLabel
import app.accounts.isMailingReadOnly
import app.address2.AddressFormatter
import app.analytics4.ScreenName
import app.contact.error.ContactUpdateState
import app.contact.error.ContactUpdateState.BlankState
import app.contact.error.ContactUpdateState.DefaultState
import app.contact.error.ContactUpdateState.Facility as FacilityState
import app.profile2.ContactErrorBaseActivity.ContactErrorOption
import app.profile2.ContactErrorBaseActivity.ContactErrorOption.CHANGE_ADDRESS_FORM
import app.profile2.ContactErrorBaseActivity.ContactErrorOption.ERROR_MESSAGE
import app.profile2.ContactErrorBaseActivity.ContactErrorOption.HELP_CENTRE
import app.profile2.ContactErrorBaseActivity.ContactErrorOption.LIVE_CHAT
import app.profile2.UpdateContactActivity3
import app.util3.ResourceProvider
import app.util3.RxViewModel
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.livechat.model.mapToDorveNoHelpOption
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.view.BaseActivity
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import resources.ResourceIds

class UpdateContactViewModel @Inject constructor(
    private val stringProvider: ResourceProvider,
    private val analytics: Analytics,

) : RxViewModel() {

    private val mutableContactState = MutableStateFlow<ContactUpdateState>(BlankState)
    val contactState: StateFlow<ContactUpdateState> = mutableContactState.asStateFlow()

    private val argState = mutableStateOf<UpdateContactActivity3.ActivityArgs?>(null)
    /**
     * Delegated read-only view of argState; a delegated property cannot be smart-cast, which is
     * why each branch of bindUpdateContactArg casts it explicitly.
     */
    private val arg by argState

    /**
     * Set on each bind; getEmailJump and getMailingJump read it, so it has to be updated before
     * they are called.
     */
    private val liveChatAvailable = mutableStateOf(false)
    /**
     * Mirrors the argument's menuV2Enabled flag and is exposed through getUpdateEnabled.
     */
    private val updateEnabled = mutableStateOf(false);

    /**
     * Filled by bindUpdateContactArg with Facility or Account context; trackEvent builds its own
     * list and does not read this one.
     */
    val analyticsItems = mutableListOf<Pair<String, String>>()

    /**
     * Builds the additional info from the state that is current at click time. Example: a
     * DefaultState with no product type gives ("product", "") and ("additional_info", "Account"),
     * a FacilityState gives only the Facility pair, and BlankState sends an empty list.
     */
    private fun trackEvent(eventItem: String) {
        val additionalInfo = mutableListOf<Pair<String, String>>()
        if (mutableContactState.value is DefaultState) {
            additionalInfo.add(
                Pair(
                    "product",
                    (mutableContactState.value as DefaultState).productComboType?.analyticsName
                        ?: ""
                )
            )
            additionalInfo.add(Pair("additional_info", "Account"))
        } else if (mutableContactState.value is FacilityState)
            additionalInfo.add(Pair("additional_info", "Facility"))
        analytics.trackScreenClick(
            eventItem,
            ScreenName.UPDATE_ACCOUNT_CONTACT_DETAILS.label,
            additionalInfo
        )
    }

    // region accessors
    private fun getLiveChatAvailable() = liveChatAvailable.value
    private fun setLiveChatAvailable(value: Boolean) {
        liveChatAvailable.value = value
    }

    /**
     * Maps the current email jump to a label: null for no jump and for the error-message and form
     * options, "Help centre" for the help option, and for live chat an Account label only when the
     * state is DefaultState, with Facility for any other state.
     */
    val emailAnalyticsLabel: String?
        get() {
            return when (contactState.value.emailJump) {
                is Jump.None -> null
                is Jump.Error -> {
                    when ((contactState.value.emailJump as Jump.Error).errorMode) {
                        ContactErrorOption.ERROR_MESSAGE -> null
                        ContactErrorOption.LIVE_CHAT -> {
                            if (contactState.value is DefaultState) {
                                "Live chat,Account"
                            } else {
                                "Live chat,Facility"
                            }
                        }
                        ContactErrorOption.HELP_CENTRE -> "Help centre"
                        ContactErrorOption.CHANGE_ADDRESS_FORM -> null
                    }
                }
            }
        }

    /**
     * Same mapping as emailAnalyticsLabel, except that CHANGE_ADDRESS_FORM gives "Form", the
     * option getMailingJump returns for restricted sources.
     */
    val mailingAnalyticsLabel: String?
        get() {
            return when (contactState.value.mailingJump) {
                is Jump.None -> null
                is Jump.Error -> {
                    when ((contactState.value.mailingJump as Jump.Error).errorMode) {
                        ContactErrorOption.ERROR_MESSAGE -> null
                        ContactErrorOption.LIVE_CHAT -> {
                            if (contactState.value is DefaultState) {
                                "Live chat,Account"
                            } else {
                                "Live chat,Facility"
                            }
                        }
                        ContactErrorOption.HELP_CENTRE -> "Help centre"
                        ContactErrorOption.CHANGE_ADDRESS_FORM -> "Form"
                    }
                }
            }
        }

    private fun setUpdateEnabled(value: Boolean) {
        updateEnabled.value = value
    }

    private fun setArg(newArg: UpdateContactActivity3.ActivityArgs) {
        argState.value = newArg
    }

    fun getUpdateEnabled() = updateEnabled.value
    // endregion

    private fun getEmailJumpLabel(emailJump: Jump, isFacility: Boolean): String {
        // The error-message option gets its own title, LIVE_CHAT and HELP_CENTRE share one
        // read-only title that differs only between facility and account, and no jump or
        // CHANGE_ADDRESS_FORM gives "", since getEmailJump never returns that option.
        return when (emailJump) {
            is Jump.None -> ""
            is Jump.Error -> {
                when (emailJump.errorMode) {
                    ContactErrorOption.ERROR_MESSAGE -> stringProvider.getResourceString(ResourceIds.email_profile_email_error_title)
                    ContactErrorOption.LIVE_CHAT -> {
                        if (isFacility) {
                            stringProvider.getResourceString(ResourceIds.email_read_only_facility_title)
                        } else {
                            stringProvider.getResourceString(ResourceIds.email_read_only_account_title)
                        }
                    }
                    ContactErrorOption.HELP_CENTRE -> {
                        if (isFacility) {
                            stringProvider.getResourceString(ResourceIds.email_read_only_facility_title)
                        } else {
                            stringProvider.getResourceString(ResourceIds.email_read_only_account_title)
                        }
                    }
                    ContactErrorOption.CHANGE_ADDRESS_FORM -> ""
                }
            }
        }
    }

    /**
     * Order matters: a profile email wins over read-only, so an email that is both gets
     * ERROR_MESSAGE. A read-only email leads to LIVE_CHAT only if live chat is available and the
     * source is not restricted, and otherwise to HELP_CENTRE. Null accountDetails fails both
     * checks and gives None.
     */
    private fun getEmailJump(accountDetails: AccountDetails?): Jump {
        val isRestrictedSource = AccountUtils.isRestrictedSource(accountDetails?.source)
        return when {
            (accountDetails?.isProfileEmail == true) -> {
                Jump.Error(ERROR_MESSAGE)
            }

            (accountDetails?.isEmailReadOnly == true) -> {
                if (getLiveChatAvailable() && !isRestrictedSource) {
                    Jump.Error(LIVE_CHAT)
                } else {
                    Jump.Error(HELP_CENTRE)
                }
            }
            else -> {
                Jump.None
            }
        }
    }

    /**
     * ERROR_MESSAGE gives "" because getMailingJump never produces it; live chat and help centre
     * share a read-only title chosen by facility or account, and the form option has its own
     * title.
     */
    private fun getMailingJumpLabel(mailingJump: Jump, isFacility: Boolean): String {
        return when (mailingJump) {
            is Jump.None -> ""
            is Jump.Error -> {
                when (mailingJump.errorMode) {
                    ContactErrorOption.ERROR_MESSAGE -> ""
                    LIVE_CHAT -> {
                        if (isFacility) {
                            stringProvider.getResourceString(ResourceIds.mailing_read_only_facility_title)
                        } else {
                            stringProvider.getResourceString(ResourceIds.mailing_read_only_account_title)
                        }
                    }
                    HELP_CENTRE -> {
                        if (isFacility) {
                            stringProvider.getResourceString(ResourceIds.mailing_read_only_facility_title)
                        } else {
                            stringProvider.getResourceString(ResourceIds.mailing_read_only_account_title)
                        }
                    }
                    CHANGE_ADDRESS_FORM -> {
                        stringProvider.getResourceString(ResourceIds.mailing_change_address_form_title)
                    }
                }
            }
        }
    }

    /**
     * The checks run in order. A restricted source gives CHANGE_ADDRESS_FORM whatever the other
     * flags say, and an account whose mailing is read-only then gets None. Otherwise the result
     * depends on live chat availability. Example: non-restricted details with isMailingReadOnly
     * false and live chat unavailable give HELP_CENTRE. Null details from a source that is not
     * restricted skip the read-only check and reach the same availability test.
     */
    private fun getMailingJump(accountDetails: AccountDetails?): Jump {
        return if (AccountUtils.isRestrictedSource(accountDetails?.source)) {
            Jump.Error(CHANGE_ADDRESS_FORM)
        } else if (accountDetails != null && accountDetails.isMailingReadOnly()) {
            Jump.None
        } else if (getLiveChatAvailable()) {
            Jump.Error(LIVE_CHAT)
        } else {
            Jump.Error(HELP_CENTRE)
        }
    }

    /**
     * None means the field leads to no error option; Error names the ContactErrorOption that the
     * titles, the error message and the analytics labels are derived from.
     */
    sealed class Jump {
        object None : Jump()
        data class Error(val errorMode: ContactErrorOption) : Jump()
    }

    // region events
    fun onCloseClick(activity: BaseActivity) {
        // The close event is tracked before finish, using whichever state is current.
        trackEvent("Close")
        activity.finish()
    }

    // endregion

    fun onEmailClick() {
        trackEvent("Email address")
    }

    fun onMailingClick() {
        trackEvent("Mailing address")
    }

    /**
     * An argument that is neither FacilityArg nor AccountArg falls to the empty else branch, which
     * leaves the state, the flags and the analytics items as they were; only arg changes.
     */
    fun bindUpdateContactArg(newUpdateContactArg: UpdateContactActivity3.ActivityArgs) {
        setArg(newUpdateContactArg)
        when (arg) {
            is UpdateContactActivity3.ActivityArgs.FacilityArg -> {
                (arg as UpdateContactActivity3.ActivityArgs.FacilityArg).let { updateArgs ->
                    val dorveNoHelpOption = updateArgs.account?.mapToDorveNoHelpOption() ?: DorveNoHelpOption.EMPTY
                    // Live chat counts as available only when the argument supports it and the
                    // account maps to a help option other than EMPTY; a missing account maps to
                    // EMPTY. This has to come before getEmailJump and getMailingJump, which read
                    // the flag.
                    setLiveChatAvailable(updateArgs.isLivechatSupported && dorveNoHelpOption != DorveNoHelpOption.EMPTY)

                    val title = updateArgs.title ?: ""
                    val accountId = updateArgs.accountId ?: ""
                    val accountDetails = updateArgs.accountDetails
                    val email = updateArgs.email ?: ""
                    val accountName = updateArgs.accountName ?: ""
                    val productComboType = updateArgs.productComboType
                    val userProfile = updateArgs.userProfile
                    val accountsToEdit = updateArgs.accountToEditId ?: ""
                    val facilitiesToEdit = updateArgs.facilityToEditId ?: ""
                    val emailJump = getEmailJump(accountDetails)
                    val emailJumpLabel = getEmailJumpLabel(emailJump, isFacility = true)
                    // The body text is filled only for the ERROR_MESSAGE jump, to go with the
                    // title chosen by getEmailJumpLabel; every other jump gets "".
                    val emailErrorMessage =
                        if (emailJump is Jump.Error && emailJump.errorMode == ERROR_MESSAGE) {
                            stringProvider.getResourceString(ResourceIds.email_profile_email_error_message)
                        } else {
                            ""
                        }
                    val mailingJump = getMailingJump(accountDetails)
                    val mailingJumpLabel = getMailingJumpLabel(mailingJump, isFacility = true)
                    val address = AddressFormatter.formatAddressSingleLine(accountDetails?.address)
                    val bsb = accountDetails?.buildAccountLabel() ?: ""
                    val facility = updateArgs.facility
                    // Both edit ids are plain strings, so contains is a substring test. Example:
                    // accountId "12" is found in "123", and a null accountId becomes "", which
                    // every string contains, so isShowEmail then comes out false.
                    val isShowEmailMatchUp = !accountsToEdit.contains(accountId) && !facilitiesToEdit.contains(accountId)
                    setUpdateEnabled(updateArgs.menuV2Enabled)
                    // A new FacilityState is built on each bind from the accounts list, or from an
                    // empty list when none is given; its live chat resource id comes from the
                    // facility.
                    mutableContactState.value = FacilityState(updateArgs.accountsList ?: listOf()).apply {
                        this.title = title
                        this.email = email
                        this.accountId = accountId
                        this.accountName = accountName
                        this.accountBSBNumber = bsb
                        this.accountAddress = address
                        this.accountDetails = accountDetails
                        this.emailJump = emailJump
                        this.emailErrorTitle = emailJumpLabel
                        this.emailErrorMessage = emailErrorMessage
                        this.mailingJump = mailingJump
                        this.mailingErrorTitle = mailingJumpLabel
                        this.userProfile = userProfile
                        this.accountToEditId = accountsToEdit
                        this.facilityToEditId = facilitiesToEdit
                        this.isShowEmail = isShowEmailMatchUp
                        this.productComboType = productComboType
                        this.livechatDorvenoProductOption = dorveNoHelpOption
                        this.livechatResourceId = facility?.resourceId ?: ""
                    }
                    // Appended, so each further bind adds another pair.
                    analyticsItems.add(Pair("additional_info", "Facility"))
                }
            }

            is UpdateContactActivity3.ActivityArgs.AccountArg -> {
                (arg as UpdateContactActivity3.ActivityArgs.AccountArg).let { updateArgs ->
                    val dorveNoHelpOption = updateArgs.account?.mapToDorveNoHelpOption() ?: DorveNoHelpOption.EMPTY
                    setLiveChatAvailable(updateArgs.isLivechatSupported && dorveNoHelpOption != DorveNoHelpOption.EMPTY)

                    val accountId = updateArgs.accountId ?: ""
                    val title = updateArgs.title ?: ""
                    val accountDetails = updateArgs.accountDetails
                    val email = updateArgs.email ?: ""
                    val accountName = updateArgs.accountName ?: ""
                    val productComboType = updateArgs.productComboType
                    val userProfile = updateArgs.userProfile
                    val accountsToEdit = updateArgs.accountToEditId ?: ""
                    val facilitiesToEdit = updateArgs.facilityToEditId ?: ""
                    val emailJump = getEmailJump(accountDetails)
                    val emailJumpLabel = getEmailJumpLabel(emailJump, isFacility = false)
                    val emailErrorMessage =
                        if (emailJump is Jump.Error && emailJump.errorMode == ERROR_MESSAGE) {
                            stringProvider.getResourceString(ResourceIds.email_profile_email_error_message)
                        } else {
                            ""
                        }
                    val mailingJump = getMailingJump(accountDetails = accountDetails)
                    val mailingJumpLabel = getMailingJumpLabel(mailingJump, isFacility = false)
                    val address = AddressFormatter.formatAddressSingleLine(accountDetails?.address)
                    val bsb = accountDetails?.buildAccountLabel() ?: ""
                    val isShowEmailMatchUp = !accountsToEdit.contains(accountId) && !facilitiesToEdit.contains(accountId)
                    setUpdateEnabled(updateArgs.menuV2Enabled)

                    // DefaultState is used without a constructor call, so this overwrites the
                    // fields of a single shared object and assigns that same object to the flow
                    // again.
                    mutableContactState.value = DefaultState.apply {
                        this.title = title
                        this.email = email
                        this.accountId = accountId
                        this.productComboType = productComboType
                        this.accountName = accountName
                        this.accountDetails = accountDetails
                        this.emailJump = emailJump
                        this.emailErrorTitle = emailJumpLabel
                        this.emailErrorMessage = emailErrorMessage
                        this.mailingJump = mailingJump
                        this.mailingErrorTitle = mailingJumpLabel
                        this.accountAddress = address
                        this.accountBSBNumber = bsb
                        this.userProfile = userProfile
                        this.accountToEditId = accountsToEdit
                        this.facilityToEditId = facilitiesToEdit
                        this.isShowEmail = isShowEmailMatchUp
                        this.livechatDorvenoProductOption = dorveNoHelpOption
                        // Unlike the facility branch, the resource id here comes from the account.
                        this.livechatResourceId = updateArgs.account?.resourceId ?: ""
                    }
                    analyticsItems.add(Pair("additional_info", "Account"))
                    // A missing product type is recorded as an empty name instead of being
                    // skipped.
                    analyticsItems.add(Pair("product", productComboType?.analyticsName ?: ""))
                }
            }

            else -> {}
        }
    }
}
