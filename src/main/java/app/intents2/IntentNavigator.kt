/*
 * Builds explicit Android Intents for the screens of one banking app package, each naming its
 * activity by a class-name string, so callers get a ready Intent without referencing the activity
 * types. Every builder creates a new Intent, may add launch flags, and attaches arguments either
 * directly with putExtra or by filling a Bundle and merging it with putExtras; both routes end in
 * the same extras the started activity reads. The builders share no state and need no call order.
 * Several activities are reached by more than one builder, such as OffersActivity,
 * QuabeZaActivity, PayToActivity, TpaActivity and ManageProfilesActivity, and those Intents differ
 * only in the keys, values and flags they carry, so keys must stay in step with the reading
 * activity. Null handling is decided per builder: some omit a key when the value is null, others
 * write the key with a null value.
 */
package app.intents2

import alerts.notification.view.AlertFlow
import app.directdebit.AccountCloseType
import pairs.PairFactory

import android.content.Intent
import android.os.Bundle

import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.dashboard.view.item.ScheduledPaymentDisplayItem
import au.com.valrevan.navigator.model.NewAccountDetails
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountApplication
import au.com.valrevan.repository.budget.model.Budget
import au.com.valrevan.repository.cards.model.InAppCard
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.user.model.PasswordState
import au.com.valrevan.search.model.SearchMode
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionNavFlow

import com.valrevan.service.api.announcement.model.AnnouncementDto
import com.valrevan.service.api.consents.model.ConsentType
import com.valrevan.service.api.tpa.model.TpaConsentType

import java.io.Serializable

/**
 * Stateless holder of the builders: it has no fields, so one instance can serve any number of
 * callers. Each target is set with setClassName from a string, so a class name that matches no
 * activity still compiles and only surfaces as ActivityNotFoundException when the Intent is
 * started.
 */
class IntentNavigator {

    /**
     * Empty companion object; it gives extension functions a receiver reachable through the class
     * name, so they can be called as IntentNavigator.name() without an instance.
     */
    companion object Companion

    /**
     * The account details screen of a newly opened account, known by its ids alone;
     * accountOpenedSource says which flow opened it.
     */
    fun accountDetailsIntent(resourceId: String?, bsb: String?, accountNumber: String?, accountOpenedSource: String?, channelId: String?): Intent =
        openAccountDetails(Account(id = resourceId.orEmpty(), resourceId = resourceId.orEmpty(), accountNumber = accountNumber, mBsb = bsb))
            .putExtra("account_opened_source", accountOpenedSource).putExtra("channel_id", channelId)

    /**
     * Puts the whole Account into a Bundle under "account" and merges it with putExtras. The
     * return inside apply returns from openAccountDetails itself, since apply is inline; the block
     * body has no other return, so removing it stops the method compiling. accountDetailsIntent
     * builds its Account from ids alone, mapping a null resourceId to an empty string for both id
     * and resourceId, then chains two more string extras onto the Intent returned here.
     */
    fun openAccountDetails(account: Account): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.accountv2.view.activity.AccountDetailsActivity",
        ).apply {
            val bundle = Bundle()
            bundle.putSerializable("account", account)
            putExtras(bundle)
            return this
        }
    }

    /**
     * Bundles every argument into one AccountInfoIntentData under "intent_data" instead of
     * separate keys, so the receiver reads a single object; a new option needs a field there as
     * well as a parameter here. The defaults give no facility id and all three flags false.
     */
    fun openAccountInfo(account: Account, facilityId: String? = null, openEditNickname: Boolean = false, scrollToRepaymentInfo: Boolean = false, scrollToTermDetails: Boolean = false): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.accountv2.view.activity.AccountInfoActivity",
        ).apply {
            val bundle = Bundle()
            bundle.putSerializable(
                "intent_data",
                AccountInfoIntentData(
                    account = account,
                    facilityId = facilityId,
                    openEditNickname = openEditNickname,
                    scrollToRepaymentInfo = scrollToRepaymentInfo,
                    scrollToTermDetails = scrollToTermDetails,
                ),
            )
            putExtras(bundle)
            return this
        }
    }

    /**
     * Same single "account" entry as openAccountDetails, aimed at the statement screen.
     */
    fun openAccountStatement(account: Account): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.accountv2.view.activity.AccountStatementActivity",
        ).apply {
            val bundle = Bundle()
            bundle.putSerializable("account", account)
            putExtras(bundle)
            return this
        }
    }

    fun openAccountsQuickView(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.calterex.activity.AccountsQuickViewActivity",
        )
    }

    /**
     * A null budget leaves the "budget" key out entirely, while "is_new_budget" is always written;
     * for example openAddEditBudget(null, true) yields extras holding only is_new_budget = true,
     * so the receiver sees an absent budget rather than a null one.
     */
    fun openAddEditBudget(budget: Budget?, isNewBudget: Boolean): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.budget.view.activity.AddEditBudgetActivity",
        ).apply {
            val bundle = Bundle()
            if (budget != null) {
                bundle.putSerializable("budget", budget)
            }
            bundle.putBoolean("is_new_budget", isNewBudget)
            putExtras(bundle)
            return this
        }
    }

    fun openAddToAndroidPay(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.cards.view.activity.AddToAndroidPayTransparentActivity",
        )
    }

    /**
     * The set is copied into a String array because Bundle has no entry type for a Set; element
     * order follows the set's iteration order, and an empty set gives an empty array rather than a
     * missing key.
     */
    fun openAddWhichMacToAuthenticator(macs: Set<String>): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.login.view.activity.AddWhichMacToAuthenticatorActivity",
        ).apply {
            val bundle = Bundle()
            bundle.putStringArray("macs", macs.toTypedArray())
            putExtras(bundle)
            return this
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK finishes every activity in the target task before
     * launching, so this screen becomes the task's root and Back leaves the task instead of
     * returning to earlier screens.
     */
    fun openAndroidPay(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.cards.view.activity.AndroidPayActivity",
        ).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            )
            return this
        }
    }

    fun openAppLoginAndPin(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.calterex.activity.AppLoginAndPinActivity",
        )
    }

    /**
     * The same three flags as openAndroidPay in a different order; bitwise or makes the order
     * irrelevant, so the error screen also starts alone in a cleared task.
     */
    fun openAppResetKeySigningError(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.login.view.activity.AppResetKeySigningErrorActivity",
        ).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK,
            )
            return this
        }
    }

    /**
     * The status is written only when non-null; with null the Bundle stays empty and putExtras
     * adds nothing, so the receiver must treat an absent key as no initial status.
     */
    fun openAuthenticatorMandatory(initialStatus: String?): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.authenticatormandatory.view.activity.AuthenticatorMandatoryActivity",
        ).apply {
            val bundle = Bundle().apply {
                initialStatus?.let {
                    putString("authenticator_mandatory_initial_status", it)
                }
            }
            putExtras(bundle)
            return this
        }
    }

    fun openMeltaTecAcknowledgement(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.ui.meltatec.MeltaTecAcknowledgementActivity",
        )
    }

    /**
     * Unlike optional keys in other builders, "application" is written even when null, so the key
     * is always present; "has_invite_code" defaults to false. openNtbTxnApplication writes these
     * same two keys for another activity.
     */
    fun openBosV2Application(application: NtbApplication? = null, hasInviteCode: Boolean = false): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.selralor.view.activity.BosV2ApplicationActivity",
        ).apply {
            val bundle = Bundle()
            bundle.putSerializable("application", application)
            bundle.putBoolean("has_invite_code", hasInviteCode)
            putExtras(bundle)
            return this
        }
    }

    /**
     * apply already yields the Intent, so no inner return is needed here; all three flags are
     * written on every call, false by default, so the receiver never meets a missing key.
     */
    fun openCatalogue(showRedemptionHistory: Boolean = false, goToMyCards: Boolean = false, goToArchived: Boolean = false): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.marketplace.catalogue.view.activity.CatalogueActivity",
        ).apply {
            putExtra("show_redemption_history", showRedemptionHistory)
            putExtra("go_to_my_cards", goToMyCards)
            putExtra("go_to_archived", goToArchived)
        }
    }

    /**
     * The consent id is stored as a String and the ConsentType as a Serializable; openTpaConsent
     * follows the same pattern with its own key names and consent type.
     */
    fun openCdrConsentDetails(consentId: String, consentType: ConsentType): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.securitysettings.cdr.details.view.activity.CdrConsentDetailsActivity",
        ).apply {
            val bundle = Bundle()
            bundle.putString("KEY_CONSENT_ID", consentId)
            bundle.putSerializable("KEY_CONSENT_TYPE", consentType)
            putExtras(bundle)
            return this
        }
    }

    fun openCdrLanding(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.securitysettings.cdr.landing.view.activity.CdrLandingActivity",
        ).apply {
            // This builder always writes false for the fetch flag; no argument can set it to true.
            putExtra("SHOULD_FETCH_CONSENTS", false)
        }
    }

    fun openChangePassword(passwordState: PasswordState): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.authentication.view.activity.ValrevanChangePasswordActivityV2",
        ).apply {
            putExtra("password_state", passwordState)
        }
    }

    fun openChangePin(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.changepin.view.activity.ChangePinActivity",
        )
    }

    fun openChat(
        by: String,
        miawSessionId: String? = null,
        dorveNoProperties: DorveNoProperties? = null,
        skipBusinessHourCheck: Boolean? = false,
    ): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.aichat.view.ChatActivity",
        ).apply {
            // With CLEAR_TOP alone and the default standard launch mode, an existing ChatActivity
            // in the task has the activities above it finished and is itself recreated with this
            // Intent.
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP,
            )
            // Q_LAUNCHED_BY is the one required extra and is always written.
            putExtra("Q_LAUNCHED_BY", by)
            miawSessionId?.let {
                putExtra("MIAW_SESSION_ID", miawSessionId)
            }
            dorveNoProperties?.let {
                // These nine keys are shared with openMiawChat, which writes the same keys from
                // the same DorveNoProperties fields. A key renamed in one builder must be renamed
                // in the other.
                putExtra("EXTRA_PRODUCT_KEY", dorveNoProperties.dorveNoHelpOption.helpOptionKey)
                putExtra("EXTRA_TOPIC_KEY", dorveNoProperties.intentValue.name)
                putExtra("EXTRA_SCREEN_NAME", dorveNoProperties.screenName)
                putExtra("EXTRA_RESOURCE_ID", dorveNoProperties.resourceId)
                putExtra("EXTRA_TAGS", dorveNoProperties.tags)
                putExtra("EXTRA_ADDITIONAL_CONTEXT", dorveNoProperties.additionalContext)
                putExtra("EXTRA_PRODUCT", dorveNoProperties.dorveNoHelpOption.product)
                putExtra("EXTRA_TOPIC_1", dorveNoProperties.intentValue.topic1)
                putExtra("EXTRA_TOPIC_2", dorveNoProperties.intentValue.topic2)
            }
            // Only a null skipBusinessHourCheck omits its key; the default false is still written,
            // so a caller that passes nothing sends EXTRA_SKIP_BUSINESS_HOUR_CHECK = false.
            skipBusinessHourCheck?.let {
                putExtra("EXTRA_SKIP_BUSINESS_HOUR_CHECK", skipBusinessHourCheck)
            }
        }
    }

    fun openChooseProductType(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.selralor.view.activity.ChooseProductTypeActivity",
        )
    }

    fun openClosedAccounts(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.closedaccounts.view.activity.ClosedAccountsActivity",
        )
    }

    fun openConnectedDevices(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.securitysettings.view.activity.ConnectedDevicesActivity",
        )
    }

    fun openDeregisteredProfileError(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.login.view.activity.DeregisteredProfileErrorActivity",
        )
    }

    /**
     * entryPoint defaults to AccountCloseType.NORMAL, so "entry_point" is always present; both
     * objects go in as Serializable values under fixed keys.
     */
    fun openDirectDebit(
        repaymentAndAccount: RepaymentAndAccount,
        entryPoint: AccountCloseType = AccountCloseType.NORMAL,
    ): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.ui.directdebit.activity.DirectDebitActivity",
        ).apply {
            val bundle = Bundle()
            bundle.putSerializable("account_repayment", repaymentAndAccount)
            bundle.putSerializable("entry_point", entryPoint)
            putExtras(bundle)
            return this
        }
    }

    /**
     * The resource id goes straight onto the Intent with putExtra rather than through the Bundle;
     * both routes land in the same extras the activity reads.
     */
    fun openExcessOffsetFunds(homeLoanResourceId: String): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.homeloan.view.activity.ExcessOffsetFundsActivity",
        ).apply {
            val bundle = Bundle()
            putExtra("home_loan_resource_id", homeLoanResourceId)
            putExtras(bundle)
            return this
        }
    }

    fun openFaDirectDebitContactUs(facilityId: String): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.quabeza.view.activity.FaDirectDebitContactUsActivity",
        ).apply {
            putExtra("facility_id", facilityId)
            return this
        }
    }

    /**
     * All five extras are written on every call, nulls included, so the keys are present even when
     * empty; accountId travels under the bare key "id" and the flag under camel-case
     * "scrollToHomeLoan", unlike the snake-case keys beside it.
     */
    fun openFacilityMap(
        facilityId: String? = null,
        facilityResourceId: String? = null,
        resourceId: String? = null,
        accountId: String? = null,
        scrollToHomeLoan: Boolean = false,
    ): Intent {
        val bundle = Bundle()
        val intent = Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.facilitymap.view.activity.FacilityMapActivity",
        ).apply {
            putExtra("facility_id", facilityId)
            putExtra("facility_resource_id", facilityResourceId)
            putExtra("resource_id", resourceId)
            putExtra("id", accountId)
            putExtra("scrollToHomeLoan", scrollToHomeLoan)
            putExtras(bundle)
        }
        return intent
    }

    fun openFeedback(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.feedback.view.activity.FeedbackActivity",
        )
    }

    /**
     * Each id is added only when non-null; with both null the Intent carries no extras at all.
     * openQuabeZaDetail targets the same activity with a different key.
     */
    fun openQuabeZa(facilityResourceId: String? = null, facilityId: String? = null): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.quabeza.view.activity.QuabeZaActivity",
        ).apply {
            facilityResourceId?.let {
                putExtra("facility_resource_id", facilityResourceId)
            }
            facilityId?.let {
                putExtra("facility_id", facilityId)
            }
            return this
        }
    }

    /**
     * Targets the same activity as openQuabeZa. The detail view is selected by the key
     * "EXTRA_DETAIL_FACILITY_RESOURCE_ID", written even when its value is null.
     */
    fun openQuabeZaDetail(facilityResourceId: String? = null, accountResourceId: String? = null): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.quabeza.view.activity.QuabeZaActivity",
        ).apply {
            putExtra("EXTRA_DETAIL_FACILITY_RESOURCE_ID", facilityResourceId)
        }
    }

    /**
     * The alert id is a String stored through putSerializable under the camel-case key "alertId".
     */
    fun openKycOccupation(alertId: String): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.kycoccupation.view.activity.KycOccupationActivity",
        ).apply {
            val bundle = Bundle()
            bundle.putSerializable("alertId", alertId)
            putExtras(bundle)
            return this
        }
    }

    fun openLocationServicesSettings(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.settings.view.activity.LocationServicesSettingsActivity",
        )
    }

    /**
     * CLEAR_TOP with SINGLE_TOP finishes the activities above an instance already in the task and
     * hands this Intent to that instance through onNewIntent instead of stacking a second copy.
     * openMiawChat, openProfileSettings and openResumeApplication use the same pair.
     */
    fun openLoginAddMac(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.login.view.activity.LoginAddMacActivityV2",
        ).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
            )
            return this
        }
    }

    fun openLoginRegisterMac(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.login.view.activity.LoginRegisterMacActivityV2",
        )
    }

    /**
     * Opens {@link ManageCardActivity}
     *
     * @param accountWithCard the account that is associated with the card, cannot be null
     * @param inAppCard the card being managed
     */
    fun openManageCard(accountWithCard: Account, inAppCard: InAppCard? = null): Intent {
        // Both objects are put even when inAppCard is null, so the "inAppCard" key is present with
        // a null value and the receiver must check for it.
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.cards.view.activity.ManageCardActivity",
        ).apply {
            val bundle = Bundle()
            bundle.putSerializable("account", accountWithCard)
            bundle.putSerializable("inAppCard", inAppCard)
            putExtras(bundle)
            return this
        }
    }

    /**
     * The id uses the key "manage_home_loan_resource_id", distinct from "home_loan_resource_id" in
     * openExcessOffsetFunds, so the two screens cannot share a reading helper without mapping
     * keys.
     */
    fun openManageHomeLoan(resourceId: String): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.homeloan.view.activity.ManageHomeLoanActivity",
        ).apply {
            val bundle = Bundle()
            bundle.putString("manage_home_loan_resource_id", resourceId)
            putExtras(bundle)
            return this
        }
    }

    fun openManageProfiles(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.calterex.activity.ManageProfilesActivity",
        )
    }

    /**
     * Targets the same activity as openManageProfiles; REMOVE_PROFILE = true marks the removal
     * case, and the mac id and business channel are written even when null.
     */
    fun openRemoveProfile(macId: String?, userBusinessChannel: UserBusinessChannel?): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.calterex.activity.ManageProfilesActivity",
        ).apply {
            putExtra("REMOVE_PROFILE", true)
            putExtra("REMOVED_PROFILE_KEY", macId)
            putExtra("ARG_BUSINESS_CHANNEL", userBusinessChannel)
        }
    }

    fun openManagePayId(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.npp.view.activity.ManagePayIdActivity",
        )
    }

    fun openTorriMex(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.securitysettings.view.activity.TorriMexActivity",
        )
    }

    fun openMacProfile(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.profile.activity.MacProfileActivityV2",
        )
    }

    fun openValrevanAppsDetails(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.securitysettings.view.activity.ValrevanAppsDetailsActivity",
        )
    }

    fun openZalbetiaFeedback(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.feedback.view.activity.ZalbetiaFeedbackActivity",
        )
    }

    /**
     * The three conversation ids are each optional and written only when non-null;
     * dashboardConversationId is stored under "miawTopBarConversationId". The properties and
     * skipBusinessHourCheck are handled as in openChat, so a null flag omits its key while the
     * default false is written.
     */
    fun openMiawChat(
        pushConversationId: String? = null,
        dashboardConversationId: String? = null,
        helpMenuConversationId: String? = null,
        dorveNoProperties: DorveNoProperties? = null,
        skipBusinessHourCheck: Boolean? = false,
    ): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.aichatmanager.view.activity.MiawChatActivity",
        ).apply {
            // With SINGLE_TOP and CLEAR_TOP, a repeat launch reaches a running MiawChatActivity
            // through onNewIntent, which is where the new conversation extras then arrive.
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
            )
            pushConversationId?.let {
                putExtra("miawPushConversationId", pushConversationId)
            }
            dashboardConversationId?.let {
                putExtra("miawTopBarConversationId", dashboardConversationId)
            }
            helpMenuConversationId?.let {
                putExtra("miawHelpMenuConversationId", helpMenuConversationId)
            }
            dorveNoProperties?.let {
                putExtra("EXTRA_PRODUCT_KEY", dorveNoProperties.dorveNoHelpOption.helpOptionKey)
                putExtra("EXTRA_TOPIC_KEY", dorveNoProperties.intentValue.name)
                putExtra("EXTRA_SCREEN_NAME", dorveNoProperties.screenName)
                putExtra("EXTRA_RESOURCE_ID", dorveNoProperties.resourceId)
                putExtra("EXTRA_PRODUCT", dorveNoProperties.dorveNoHelpOption.product)
                putExtra("EXTRA_TOPIC_1", dorveNoProperties.intentValue.topic1)
                putExtra("EXTRA_TOPIC_2", dorveNoProperties.intentValue.topic2)

                putExtra("EXTRA_TAGS", dorveNoProperties.tags)
                putExtra("EXTRA_ADDITIONAL_CONTEXT", dorveNoProperties.additionalContext)
            }
            skipBusinessHourCheck?.let {
                putExtra("EXTRA_SKIP_BUSINESS_HOUR_CHECK", skipBusinessHourCheck)
            }
        }
    }

    fun openModifyBudget(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.budget.view.activity.ModifyBudgetActivity",
        )
    }

    fun openNotificationDetail(alertId: String): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.alerts.view.activity.NotificationDetailActivity",
        ).apply {
            putExtra("alert_id", alertId)
        }
    }

    fun openNotificationSettings(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.settings.view.activity.NotificationV21SettingsActivity",
        )
    }

    /**
     * @param applicationId id of an existing application
     * @param isExistingCustomer show the existing customer application journey instead of the one click journey
     */
    fun openNtbApplication(applicationId: String? = null, isExistingCustomer: Boolean = true): Intent {
        // isExistingCustomer picks the class name: true, the default, selects
        // ExistingCustomerApplicationActivity and false selects OneClickTxnApplicationActivity.
        // The application id is added only when non-null, through a Bundle made just for it.
        return Intent().setClassName(
            "au.com.valrevan.banking",
            if (isExistingCustomer) "au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity" else "au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity",
        ).apply {
            applicationId?.let {
                val bundle = Bundle()
                bundle.putSerializable("applicationId", it)
                putExtras(bundle)
            }
        }
    }

    /**
     * Same keys and null handling as openBosV2Application, aimed at NtbTxnApplicationActivity.
     */
    fun openNtbTxnApplication(application: NtbApplication? = null, hasInviteCode: Boolean = false): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity",
        ).apply {
            val bundle = Bundle()
            bundle.putSerializable("application", application)
            bundle.putBoolean("has_invite_code", hasInviteCode)
            putExtras(bundle)
            return this
        }
    }

    fun openOffersForAlertAccount(resourceId: String?, bsb: String? = null, accountNumber: String? = null, productId: String? = null, isNtb: Boolean = false, isPrimary: Boolean = true, fromAlert: Boolean = false, channelId: String? = null): Intent {
        // The account fields are gathered into one NewAccountDetails sent under "ACCOUNT_DATA",
        // with isPrimary true and isNtb and fromAlert false unless given.
        val newAccountDetails = NewAccountDetails(
            resourceId = resourceId,
            bsb = bsb,
            accountNumber = accountNumber,
            isNtb = isNtb,
            isPrimary = isPrimary,
            fromAlert = fromAlert,
            channelId = channelId,
            productId = productId,
        )
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.offers.view.activity.OffersActivity",
        ).apply {
            // FLOW_TYPE ALERT_FLOW sets this entry apart from openOffers, which writes no flow
            // type, and from openOffersForPendingAlert, which writes ALERT_FLOW_PENDING_202.
            putExtra("FLOW_TYPE", AlertFlow.ALERT_FLOW)
            putExtra("ACCOUNT_DATA", newAccountDetails)
            // NEW_TASK lets the Intent be started from a context that is not an activity, and
            // CLEAR_TOP finishes anything above an OffersActivity already in the task.
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK,
            )
            return this
        }
    }

    /**
     * The mortgage resource id is written only together with a non-null product id:
     * openOffers(null, "m1") drops "m1", while openOffers("p1", null) writes both keys, the
     * mortgage one holding null.
     */
    fun openOffers(preselectedProductId: String? = null, preselectedMortgageAccountResourceId: String? = null, isNTB: Boolean = false): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.offers.view.activity.OffersActivity",
        ).apply {
            // offers_from_ntb always goes through the Bundle, which putExtras merges after the
            // direct putExtra calls; the keys differ, so this order does not matter.
            // openSavingsApplication uses the same key.
            val bundle = Bundle().apply {
                putBoolean("offers_from_ntb", isNTB)
            }
            preselectedProductId?.also {
                putExtra("preselected_product_id", preselectedProductId)
                putExtra("preselected_mortgage_account_resource_id", preselectedMortgageAccountResourceId)
            }
            putExtras(bundle)
            return this
        }
    }

    /**
     * Extras may be put before the class name is set, since setClassName only changes the target
     * component. No flags are added here, unlike openOffersForAlertAccount.
     */
    fun openOffersForPendingAlert(): Intent {
        return Intent().apply {
            putExtra("FLOW_TYPE", AlertFlow.ALERT_FLOW_PENDING_202)
            setClassName("au.com.valrevan.banking", "au.com.valrevan.banking.offers.view.activity.OffersActivity")
        }
    }

    /**
     * Each id is added only when non-null, so with no arguments the Bundle is empty and the Intent
     * carries no extras.
     */
    fun openOffsetApplication(applicationId: String? = null, productId: String? = null): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.offset.view.activity.OffsetApplicationActivity",
        ).apply {
            val bundle = Bundle()
            applicationId?.let {
                bundle.putSerializable("offset_application_id", it)
            }
            productId?.let {
                bundle.putSerializable("offset_product_id", it)
            }
            putExtras(bundle)
            return this
        }
    }

    /**
     * ACCOUNT_DATA is written even when newAccountDetails is null, unlike the optional ids in
     * other builders.
     */
    fun openOnBoarding(newAccountDetails: NewAccountDetails? = null): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.login.view.activity.OnBoardingActivityV2",
        ).apply {
            putExtra("ACCOUNT_DATA", newAccountDetails)
            return this
        }
    }

    /**
     * Shares PayToActivity with openPayToHome; the "pay_to_agreement_id" entry is the only
     * difference between the two Intents.
     */
    fun openPayToAgreement(agreementId: String): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.payto.view.activity.PayToActivity",
        ).apply {
            val bundle = Bundle()
            bundle.putString("pay_to_agreement_id", agreementId)
            putExtras(bundle)
            return this
        }
    }

    fun openPayToHome(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.payto.view.activity.PayToActivity",
        )
    }

    /**
     * The tooltip flag is always written, false by default.
     */
    fun openPayees(markToolTipAsShown: Boolean = false): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.payeesandbillers.view.activity.PayeesAndBillersActivity",
        ).apply {
            val bundle = Bundle()
            bundle.putBoolean("mark_payees_and_billers_tooltip_shown", markToolTipAsShown)
            putExtras(bundle)
            return this
        }
    }

    fun openPayments(isAccountClosureFlow: Boolean = false): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.payments.view.activity.PaymentV2Activity",
        ).apply {
            val bundle = Bundle()
            bundle.putBoolean("account_closure_flow", isAccountClosureFlow)
            putExtras(bundle)
            return this
        }
    }

    fun openPbSearch(searchMode: SearchMode): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.pbsearch.view.activity.PbSearchActivity",
        ).apply {
            putExtra("pb_search_mode_extra", searchMode)
        }
    }

    fun openPendingAccountDetails(pendingAccountApplication: AccountApplication, offBoardRequired: Boolean): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.pending.view.activity.PendingAccountDetailsActivity",
        ).apply {
            val bundle = Bundle()
            bundle.putSerializable("pending_application", pendingAccountApplication)
            bundle.putBoolean("pending_application_offboard", offBoardRequired)
            putExtras(bundle)
            return this
        }
    }

    /**
     * Same CLEAR_TOP and SINGLE_TOP pair as openLoginAddMac, so a profile settings screen already
     * in the task is reused rather than duplicated.
     */
    fun openProfileSettings(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.calterex.activity.ProfileSettingsActivity",
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            return this
        }
    }

    /**
     * repriceId is stored under "rate_review_outcome_resource_id".
     */
    fun openRateReviewOutcome(repriceId: String): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.homeloan.view.activity.RateReviewOutcomeActivity",
        ).apply {
            val bundle = Bundle()
            bundle.putString("rate_review_outcome_resource_id", repriceId)
            putExtras(bundle)
            return this
        }
    }

    /**
     * putExtra returns the Intent it was called on, so the chained call is itself the method's
     * result.
     */
    fun openRegisterAuthenticator(isBiometrics3FA: Boolean): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.mfa.view.activity.ValrevanRegisterAuthenticatorActivity",
        ).putExtra("isBiometrics3FA", isBiometrics3FA)
    }

    fun openResumeApplication(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.ntb.view.activity.ResumeApplicationActivity",
        ).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
            )
            return this
        }
    }

    /**
     * The application id is added only when non-null, while "offers_from_ntb" is always written,
     * false by default.
     */
    fun openSavingsApplication(applicationId: String? = null, isOfferFromNtb: Boolean = false): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.savings.view.activity.SavingsApplicationActivity",
        ).apply {
            val bundle = Bundle()
            applicationId?.let {
                bundle.putSerializable("applicationId", it)
            }
            bundle.putBoolean("offers_from_ntb", isOfferFromNtb)
            putExtras(bundle)
            return this
        }
    }

    /**
     * Both extras are written on every call, nulls included, so a caller may pass the display
     * item, the id, or both.
     */
    fun openScheduledPayments(scheduledPaymentDisplayItem: ScheduledPaymentDisplayItem? = null, scheduledPaymentId: String? = null): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.scheduledpayments.activity.ScheduledPaymentsActivity",
        ).apply {
            putExtra("scheduled_payments_extra", scheduledPaymentDisplayItem)
            putExtra("scheduled_payment_id", scheduledPaymentId)
            return this
        }
    }

    fun openSecuritySettingsList(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.securitysettings.view.activity.SecuritySettingsListActivity",
        )
    }

    fun openSecuritySettingsListV2(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.securitysettings.view.activity.SecuritySettingsListActivityV2",
        )
    }

    fun openSelectReportType(account: Account): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.reports.view.activity.SelectReportTypeActivity",
        ).apply {
            val bundle = Bundle()
            bundle.putSerializable("account", account)
            putExtras(bundle)
            return this
        }
    }

    /**
     * also returns the Intent it received, so the method returns that Intent with the "account"
     * extra attached.
     */
    fun openSelfServiceAccountClosure(account: Account, canUpdateMaturityDate: Boolean): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.termdeposit.accountclosure.SelfServiceAccountClosureActivity",
        ).also {
            // the account travels together with the flag as one pair
            it.putExtra("account", PairFactory.toPair(account, canUpdateMaturityDate))
        }
    }

    fun openSettings(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.settings.view.activity.SettingsActivity",
        )
    }

    /**
     * The product id key always holds the same fixed string, while the application id is added
     * only when non-null; both go in through putSerializable.
     */
    fun openTermDepositApplication(applicationId: String?): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.termdeposit.view.activity.TermDepositApplicationActivity",
        ).apply {
            val bundle = Bundle()
            applicationId?.let {
                bundle.putSerializable("term_deposit_application_id", it)
            }
            bundle.putSerializable("term_deposit_product_id", "TD001MBLTDA001")
            putExtras(bundle)
            return this
        }
    }

    /**
     * REORDER_TO_FRONT brings a TncActivity already running in the task to the front instead of
     * starting a second one.
     */
    fun openTnc(announcement: AnnouncementDto): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.ui.tnc.view.activity.TncActivity",
        ).apply {
            val bundle = Bundle()
            bundle.putSerializable("tnc", announcement)
            putExtras(bundle)
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            return this
        }
    }

    fun openTpa(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.tpa.TpaActivity",
        )
    }

    /**
     * Shares TpaActivity with openTpa; the consent id and TpaConsentType are the only extras that
     * set this Intent apart.
     */
    fun openTpaConsent(consentId: String, consentType: TpaConsentType): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.tpa.TpaActivity",
        ).apply {
            val bundle = Bundle()
            bundle.putString("KEY_PLATFORM_CONSENT_ID", consentId)
            bundle.putSerializable("KEY_PLATFORM_CONSENT_TYPE", consentType)
            putExtras(bundle)
            return this
        }
    }

    fun openTrip(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.trip.view.activity.TripPlannerActivity",
        )
    }

    /**
     * navFlow defaults to MATURITY_CHANNEL_FLOW and is stored under "preselected_page"; all three
     * extras are written on every call.
     */
    fun openUpdateMaturityInstructions(
        account: Account,
        navFlow: MaturityInstructionNavFlow = MaturityInstructionNavFlow.MATURITY_CHANNEL_FLOW,
        isFromBannerEntryPoint: Boolean = false,
    ): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.termdeposit.instructions.UpdateMaturityInstructionsActivity",
        ).also {
            it.putExtra("account", account)
            it.putExtra("preselected_page", navFlow)
            it.putExtra("extra_from_banner_entry", isFromBannerEntryPoint)
        }
    }

    /**
     * The Account goes straight onto the Intent with putExtra rather than through a Bundle; the
     * receiver finds it in the same extras under "account".
     */
    fun openWealthAccountDetails(account: Account): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.wealth.view.activity.WealthAccountDetailsActivity",
        ).apply {
            putExtra("account", account)
            return this
        }
    }

    /**
     * Both booleans are always written, false by default, next to the Account under "account".
     */
    fun openWealthDetails(account: Account, forNickName: Boolean = false, forAdvisorDetails: Boolean = false): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.wealth.view.activity.DetailsActivity",
        ).apply {
            val bundle = Bundle()
            bundle.putSerializable("account", account)
            bundle.putBoolean("for_nick_name", forNickName)
            bundle.putBoolean("for_advisor_details", forAdvisorDetails)
            putExtras(bundle)
            return this
        }
    }

    /**
     * Same single "account" entry as openAccountStatement and openSelectReportType, aimed at the
     * wealth statements screen.
     */
    fun openWealthStatements(account: Account): Intent {
        Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.wealth.view.activity.WealthStatementsActivity",
        ).apply {
            val bundle = Bundle()
            bundle.putSerializable("account", account)
            putExtras(bundle)
            return this
        }
    }

    /**
     * The onlyUnseen flag is always written under "only_unseen_whats_new".
     */
    fun openWhatsNew(onlyUnseen: Boolean): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.whatsnew.view.activity.WhatsNewActivity",
        ).apply {
            val bundle = Bundle()
            bundle.putBoolean("only_unseen_whats_new", onlyUnseen)
            putExtras(bundle)
            return this
        }
    }

    fun openWallpaperPicker(): Intent {
        return Intent().setClassName(
            "au.com.valrevan.banking",
            "au.com.valrevan.banking.wallpaper.view.activity.WallpaperPickerActivity",
        )
    }

    /**
     * Carries the options of openAccountInfo as one Serializable value. Account is handed to
     * putSerializable elsewhere in this class, so it is Serializable too, and the whole object can
     * be written under one key. Any new field needs a Serializable type, or writing the Bundle can
     * fail at runtime.
     */
    data class AccountInfoIntentData(
        val account: Account,
        val facilityId: String?,
        val openEditNickname: Boolean,
        val scrollToRepaymentInfo: Boolean,
        val scrollToTermDetails: Boolean,
    ) : Serializable
}
