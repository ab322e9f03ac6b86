/*
 * Turns a contact-error destination into the ScreenDetails shown on a contact sheet, and keeps the
 * analytics context for that sheet's button taps. bindArgs must run first. It publishes a
 * ScreenDetails variant that matches the destination subtype, then writes the tracking context,
 * analytics label and additional info onto that same object and keeps the label and items in
 * fields. The track methods reuse those fields, so each click event carries the context of the
 * most recent bind.
 */
package app.updatecontact

import analytics2.Analytics
import analytics2.trackScreenClick
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.analytics4.ScreenName
import app.contact.error.ScreenDetails
import app.profile2.ContactErrorDestination
import app.profile2.ContactMethod
import app.util3.DateUtils
import app.util3.RxViewModel
import meltatec.MeltaTecContexts
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ContactSheetViewModel @Inject constructor(
    private val analytics: Analytics
) : RxViewModel() {
    /**
     * Starts as ScreenDetails.Empty, so collectors see Empty until bindArgs receives a non-null
     * destination.
     */
    private val mutableState = MutableStateFlow<ScreenDetails>(ScreenDetails.Empty)
    val state: StateFlow<ScreenDetails> = mutableState.asStateFlow()
    private val argsState = mutableStateOf<ContactErrorDestination?>(null)
    private var args: ContactErrorDestination? by argsState

    /**
     * These are sent with every tracked click; before any bind they are "" and an empty list.
     */
    private var analyticsLabel = ""
    private var analyticsItems: MutableList<Pair<String, String>> = mutableListOf()

    fun bindArgs(contactArgs: ContactErrorDestination?) {
        args = contactArgs
        // Everything below runs only for a non-null destination, so a null argument clears args
        // but leaves the state and analytics fields as they were.
        contactArgs?.let { args ->
            when (args) {
                is ContactErrorDestination.ErrorMessage -> {
                    mutableState.value = ScreenDetails.ErrorMessage(
                        title = args.title,
                        screenType = args.screenType,
                        message = args.message
                    )
                }
                is ContactErrorDestination.MailingScreen -> {
                    mutableState.value = ScreenDetails.ChangeAddressForm(
                        title = args.title
                    )
                }
                is ContactErrorDestination.HelpCentre -> {
                    mutableState.value =
                        ScreenDetails.HelpCentre(
                            title = args.title,
                            screenType = args.screenType
                        )
                }
                is ContactErrorDestination.LiveChat -> {
                    // The zone abbreviation comes from Date() at bind time, so it reflects the
                    // moment the sheet was bound, not when it is drawn.
                    mutableState.value =
                        ScreenDetails.LiveChat(
                            errorTitle = args.title,
                            screenType = args.screenType,
                            timeZone = DateUtils.timeZoneAbbreviation(
                                DateUtils.sydneyTimeZone,
                                Date()
                            ),
                            args = args
                        )
                }
            }
            // A fresh list replaces the old one, so a rebind carries no entries over from an
            // earlier destination. Example: productComboType set and additionalInfo "  " gives
            // only the product pair, because blank text is skipped.
            analyticsItems = mutableListOf()
            if (args.productComboType != null) {
                analyticsItems.add(Pair("product", args.productComboType?.analyticsName ?: ""))
            }
            if (!args.additionalInfo.isNullOrBlank()) {
                analyticsItems.add(Pair("additional_info", args.additionalInfo ?: ""))
            }
            // This runs after the first when because it writes meltaTecContact,
            // analyticsAdditionalInfo and screenName onto the ScreenDetails just assigned. Run
            // earlier, it would set them on the previous state object.
            when (args.screenType) {
                ContactMethod.EMAIL -> {
                    // Under EMAIL, only an ErrorMessage destination gets the primary-address label
                    // and context; any other subtype gets the contact-us pair.
                    if (args is ContactErrorDestination.ErrorMessage) {
                        this.analyticsLabel = ScreenName.UPDATE_ACCOUNT_USES_PRIMARY_EMAIL_ADDRESS.label
                        mutableState.value.meltaTecContact = MeltaTecContexts.m_profile_update_email_uses_primary_email_address
                    } else {
                        this.analyticsLabel = ScreenName.UPDATE_EMAIL_CONTACT_US.label
                        mutableState.value.meltaTecContact = MeltaTecContexts.m_profile_update_email_contact_us
                    }
                }
                ContactMethod.MAILING -> {
                    this.analyticsLabel = ScreenName.UPDATE_ADDRESS_CONTACT_US.label
                    mutableState.value.meltaTecContact = MeltaTecContexts.m_profile_update_address_contact_us
                }
                ContactMethod.MOBILE_PHONE -> {
                    this.analyticsLabel = ScreenName.UPDATE_PHONE_NUMBER_CONTACT_US.label
                    mutableState.value.meltaTecContact = MeltaTecContexts.m_profile_update_phone_number_contact_us
                }
                // EMPTY sets neither the label nor the context, so analyticsLabel keeps whatever
                // value it already held.
                ContactMethod.EMPTY -> Unit
            }
            // Like the context writes above, these change fields of the object already held by the
            // flow instead of assigning a new value.
            mutableState.value.analyticsAdditionalInfo = this.analyticsItems
            mutableState.value.screenName = this.analyticsLabel
        }
    }

    /**
     * The track methods differ only in the event name; all of them send analyticsLabel and
     * analyticsItems from the last bind.
     */
    fun trackBack() {
        analytics.trackScreenClick("Back", analyticsLabel, analyticsItems)
    }
    fun trackClose() {
        analytics.trackScreenClick("Close", analyticsLabel, analyticsItems)
    }
    fun trackViewForm() {
        analytics.trackScreenClick("View form", analyticsLabel, analyticsItems)
    }
    fun trackVisitHelpCentre() {
        analytics.trackScreenClick("Visit Help Centre", analyticsLabel, analyticsItems)
    }
    fun trackStartLiveChat() {
        analytics.trackScreenClick("Start Live Chat", analyticsLabel, analyticsItems)
    }
}
