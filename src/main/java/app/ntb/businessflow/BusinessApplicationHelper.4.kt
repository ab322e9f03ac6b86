package app.ntb.businessflow

import analytics2.AnalyticsScreenView
import app.analytics.AnalyticsHelper
import app.inject.LazyProvider
import app.option.Option
import app.option.toOption
import app.resourceids3.IntKeysH
import app.resourceids3.ValueTable
import app.util3.ResourceProvider
import app.util3.normalizeText
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.helper.NtbApplicationResourceProvider
import app.ntb.flow.FlowController
import au.com.valrevan.banking.ntb.navigator.NtbApplicationFlowStep
import au.com.valrevan.banking.ntb.navigator.NtbApplicationFlowStep.*
import au.com.valrevan.banking.ntb.navigator.isBusinessStep
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.utils.navigationflow.Step
import ntb.flow.NtbFlowContract
import ntb.flow.booleanToString

class BusinessApplicationHelper(
    private val resourceProvider: ResourceProvider,
    private val applicationStore: LazyProvider<FlowController>
) : NtbApplicationResourceProvider(), NtbFlowContract {

    companion object {
        /**
         * This separator is shared by the join and the split below, so it must not occur inside
         * any of the joined values.
         */
        private const val businessKeySeparator = "<|>"

        private fun updateBusinessCustomer(
            step: Step,
            businessCustomerUpdate: (NtbApplication.BusinessCustomer?) -> NtbApplication.BusinessCustomer?,
            application: NtbApplication
        ): NtbApplication {
            return when (step as NtbApplicationFlowStep) {
                else -> application.copy(
                    businessCustomer = businessCustomerUpdate(application.businessCustomer)
                )
            }
        }
    }


    /**
     * The input must contain at least one separator, because parts[0] and parts[1] are read
     * without a size check. The third part is optional and becomes null when absent.
     */
    private fun parseBusinessDetails(businessDetails: String): NtbApplication.BusinessDetails? {
        val parts = businessDetails.split(businessKeySeparator)
        val businessDetailForSoleTrader = NtbApplication.BusinessDetails(
            parts[0],
            parts[1],
            parts.getOrNull(2)
        )

        // A blank industry type or business activity yields null rather than a partly filled
        // BusinessDetails.
        return if (businessDetailForSoleTrader.industryType.isNullOrBlank() || businessDetailForSoleTrader.businessActivity.isNullOrBlank()) {
            null
        } else {
            businessDetailForSoleTrader
        }
    }

    private fun jointApplicantOverlay(localState: NtbLocalState): ApplicationResourceProvider.OverlayDetails {
        // A missing director or name falls back to the literal "joint applicant" as the argument
        // to the primary button text.
        val firstName = localState.currentDirector?.firstNameAndLastName ?: "joint applicant"
        return ApplicationResourceProvider.OverlayDetails(
            overlayType = OVERLAY_IMAGE_TYPE_LOTTIE,
            overlayImageType = IntKeysH.jointApplicantOverlayAnimation,
            overlayBtnPrimaryText =
            resourceProvider.getResourceString(ValueTable.jointApplicantOverlayPrimaryText, firstName),
            overlayBtnSecondaryText = resourceProvider.getResourceString(ValueTable.jointApplicantOverlaySecondaryText),
            overlayBtnSecondaryAction = null
        )
    }

    /**
     * The order industryType, activityName, searchFunction must match the positions
     * parseBusinessDetails reads back. For example, ("Cafe", "Food", "name") joins to
     * "Food<|>Cafe<|>name".
     */
    private fun joinBusinessActivityKey(activityName: String, industryType: String, searchFunction: String): String {
        return listOf(industryType, activityName, searchFunction).joinToString(businessKeySeparator)
    }


    /**
     * Builds the analytics screen view for a step; a blank name gives none.
     * */
    private fun buildBsaKeyOption(
        step: Step,
        key: String,
        localState: NtbLocalState
    ): Option<AnalyticsScreenView> {
        // The branches are checked in order, so the listed steps keep their prefix even for a
        // private company. For example, CREATE_LOGIN with key "x" gives "bsa_x" when no suffix
        // applies.
        val sec = when {
            step == CREATE_LOGIN
                    || step == PRODUCT_OFFER
                    || step == BUSINESS_ENTITY_NAME_SEARCH
                    || step == SECOND_APPLICANT_CREATE_LOGIN
                    || step == ENTER_PERSONAL_DETAILS
                    || step == SECOND_APPLICANT_ENTER_PERSONAL_DETAILS -> "bsa_"

            step == BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT
                    || step == BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_COUNTRIES
                    || step == BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_TIN -> "bsa_sh_"

            localState.isPrivateCompany -> "bsa_" + "pty_"

            else -> "bsa_" + "st_"
        }

        // A key not in AnalyticsHelper.keys(), or a step in excludedSteps(), gets no suffix.
        // "_primary" is used only when the primary applicant is on a step not in primarySteps().
        // Every other case, including a primary applicant on a primary step, gets "_secondary". A
        // null set counts as not containing the step.
        val suffix =
            if (!AnalyticsHelper.keys()
                    .contains(key)
            ) {
                ""
            } else if (AnalyticsHelper.excludedSteps()?.contains(step) == true) {
                ""
            } else if (localState.isPrimaryApplicant && AnalyticsHelper.primarySteps()?.contains(step) != true) {
                "_primary"
            } else {
                "_secondary"
            }

        val string = sec + key + suffix

        val screenView = AnalyticsScreenView(
            name = string
        )
        return (if (string.isBlank()) null else screenView).toOption()
    }

    private fun businessCustomerOption(step: Step, application: NtbApplication): Option<NtbApplication.BusinessCustomer> {
        return when (step as NtbApplicationFlowStep) {
            else -> application.businessCustomer
        }.toOption()
    }


    /**
     * A missing business customer or a null flag both count as not confirmed.
     */
    private fun NtbApplication.isAsicConfirmed(): Boolean = businessCustomer?.isAsicDataConfirmed == true

    private fun persistApplication(application: NtbApplication) =
        ntbRepository.saveApplication(application)

    /**
     * The step text map is built only from what the base class returns for this step. If that
     * result is empty, it stays empty.
     */
    private fun buildBelriViaFlow(
        step: Step,
        localState: NtbLocalState
    ) =
        super.getTextMap(step)
            .map { rawTextMap -> buildStepTextMap(step, localState, this, rawTextMap) }

    private fun buildStepTextMap(
        step: Step,
        state: NtbLocalState,
        ba: BusinessApplicationHelper,
        rawTextMap: Map<String, Any?>
    ): Map<String, Any?> {
        // Each map added later in this method overrides earlier entries with the same key. The
        // product id here replaces any value from the raw map, and the step map at the end wins
        // over both.
        val defaultTextMap = rawTextMap + mapOf(
            TEXT_PRODUCT_ID to "BS001MBLBSA001"
        )
        val flowStep = step as NtbApplicationFlowStep

        // Only non-sole-trader business steps use the business title and content. Both branches
        // share the same help key, help link and exit CTA.
        val ineligibleSourceOfWealthTextMap =
            if (isBusinessStep(flowStep) && !state.isSoleTrader) {
                mapOf(
                    TEXT_KEY_INELIGIBLE_SOURCE_OF_WEALTH_TITLE to ba.resourceProvider.getResourceString(
                        ValueTable.businessIneligibleSourceOfWealthTitle
                    ),
                    TEXT_KEY_INELIGIBLE_SOURCE_OF_WEALTH_CONTENT to ba.resourceProvider.getResourceString(
                        ValueTable.businessIneligibleSourceOfWealthContent
                    ),
                    TEXT_KEY_INELIGIBLE_SOURCE_OF_WEALTH_HELP_KEY to ba.resourceProvider.getResourceString(
                        ValueTable.ineligibleSourceOfWealthHelpKey
                    ),
                    TEXT_KEY_INELIGIBLE_SOURCE_OF_WEALTH_HELP_LINK to ba.resourceProvider.getResourceString(
                        ValueTable.ineligibleSourceOfWealthHelpLink
                    ),
                    TEXT_KEY_INELIGIBLE_SOURCE_OF_WEALTH_CTA to TEXT_VALUE_INELIGIBLE_SOURCE_OF_WEALTH_CTA_EXIT
                )
            } else {
                mapOf(
                    TEXT_KEY_INELIGIBLE_SOURCE_OF_WEALTH_TITLE to ba.resourceProvider.getResourceString(
                        ValueTable.ineligibleSourceOfWealthTitle
                    ),
                    TEXT_KEY_INELIGIBLE_SOURCE_OF_WEALTH_CONTENT to ba.resourceProvider.getResourceString(
                        ValueTable.ineligibleSourceOfWealthContent
                    ),
                    TEXT_KEY_INELIGIBLE_SOURCE_OF_WEALTH_HELP_KEY to ba.resourceProvider.getResourceString(
                        ValueTable.ineligibleSourceOfWealthHelpKey
                    ),
                    TEXT_KEY_INELIGIBLE_SOURCE_OF_WEALTH_HELP_LINK to ba.resourceProvider.getResourceString(
                        ValueTable.ineligibleSourceOfWealthHelpLink
                    ),
                    TEXT_KEY_INELIGIBLE_SOURCE_OF_WEALTH_CTA to TEXT_VALUE_INELIGIBLE_SOURCE_OF_WEALTH_CTA_EXIT
                )
            }

        val stepTextMap = when (flowStep) {
            BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT,
            OVERSEAS_TAX_RESIDENT,
            SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT -> {
                // The back button is shown only to the primary applicant. Next is always shown on
                // these steps.
                mapOf(
                    TEXT_KEY_SHOW_BACK_BUTTON to booleanToString(state.isPrimaryApplicant),
                    TEXT_KEY_SHOW_NEXT_BUTTON to booleanToString(true)
                )
            }
            ACCOUNT_TYPE -> {
                mapOf(
                    TEXT_KEY_TILE_1 to ba.resourceProvider.getResourceString(ValueTable.accountTypeTile1),
                    TEXT_KEY_TILE_2 to ba.resourceProvider.getResourceString(ValueTable.accountTypeTile2)
                )
            }
            VERIFY_IDENTITY -> {
                mapOf(
                    TEXT_KEY_IS_BSA_PRIMARY_APPLICANT to booleanToString(true),
                    TEXT_KEY_IS_PRE_COMMENCEMENT_FLOW to booleanToString(false),
                    TEXT_KEY_EV_FIRST_FAILED_ERROR to TEXT_VALUE_EV_FIRST_FAILED_BOS,
                    TEXT_KEY_EV_SECOND_FAILED_ERROR to TEXT_VALUE_EV_SECOND_FAILED_BOS
                )
            }

            SECOND_APPLICANT_VERIFY_IDENTITY -> {
                mapOf(
                    TEXT_KEY_EV_VERIFY_ANOTHER_WAY to TEXT_VALUE_EV_VERIFY_ANOTHER_WAY_BOS,
                    TEXT_KEY_IS_BSA_PRIMARY_APPLICANT to booleanToString(false),
                    TEXT_KEY_IS_PRE_COMMENCEMENT_FLOW to booleanToString(false),
                    TEXT_KEY_EV_FIRST_FAILED_ERROR to TEXT_VALUE_EV_FIRST_FAILED_NTB,
                    TEXT_KEY_EV_SECOND_FAILED_ERROR to TEXT_VALUE_EV_SECOND_FAILED_NTB
                )
            }

            INVITE_NEW, COMPLETE_TOGETHER, HOW_TO_COMPLETE_SECOND_APPLICANT, LOOK_CUSTOMER_UP -> {
                // With no current director, the name and date-of-birth entries are null rather
                // than missing.
                val firstName = state.currentDirector?.firstName?.normalizeText()
                val lastName = state.currentDirector?.lastName?.normalizeText()
                mapOf(
                    TEXT_KEY_JOINT_APPLICANT_PREPOPULATED to booleanToString(true),
                    TEXT_KEY_JOINT_APPLICANT_FIRST_NAME to firstName,
                    TEXT_KEY_JOINT_APPLICANT_LAST_NAME to lastName,
                    TEXT_KEY_JOINT_APPLICANT_DOB to state.currentDirector?.dob,
                    TEXT_KEY_SEND_INVITE_CTA_NAME to ba.resourceProvider.getResourceString(ValueTable.sendInviteCtaName)
                )
            }
            SECOND_APPLICANT_ENTER_PERSONAL_DETAILS -> {
                val firstName = state.currentDirector?.firstName?.normalizeText()
                val middleName = state.currentDirector?.middleName?.normalizeText()
                val lastName = state.currentDirector?.lastName?.normalizeText()
                mapOf(
                    TEXT_KEY_JOINT_APPLICANT_FIRST_NAME to firstName,
                    TEXT_KEY_JOINT_APPLICANT_MIDDLE_NAME to middleName,
                    TEXT_KEY_JOINT_APPLICANT_LAST_NAME to lastName,
                    TEXT_KEY_JOINT_APPLICANT_DOB to state.currentDirector?.dob,
                    TEXT_KEY_JOINT_APPLICANT_RESIDENTIAL_ADDRESS to booleanToString(true)
                )
            }
            EMPLOYMENT_STATUS,
            SECOND_APPLICANT_EMPLOYMENT_STATUS,
            HOW_TO_ACCUMULATE,
            HOW_TO_FUND,
            WHAT_TO_BE_USED_FOR,
            SECOND_APPLICANT_HOW_TO_ACCUMULATE,
            SECOND_APPLICANT_HOW_TO_FUND,
            SECOND_APPLICANT_WHAT_TO_BE_USED_FOR,
            BUSINESS_ENTITY_WEALTH_ACCUMULATED,
            BUSINESS_ENTITY_ACCOUNT_FUNDING,
            BUSINESS_ENTITY_ACCOUNT_USAGE,
            BUSINESS_ENTITY_TAX_STATUS -> {
                mapOf(
                    TEXT_KEY_SORT_DISPLAY_OPTIONS_TYPE to TEXT_VALUE_SORT_TYPE_DISPLAY_ORDER_OR_ALPHABETICALLY,
                    TEXT_KEY_SHOW_NEXT_BUTTON to booleanToString(true)
                )
            }

            OVERSEAS_TAX_RESIDENT_COUNTRIES,
            SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_COUNTRIES,
            BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_COUNTRIES -> {
                mapOf(
                    TEXT_KEY_SEARCH_ITEM_V2 to booleanToString(true)
                )
            }

            // The search list shows nothing until keywords are typed, and changing the keywords
            // clears the current pick.
            WORK_TYPE, SECOND_APPLICANT_WORK_TYPE -> mapOf(
                // show next button
                TEXT_KEY_SHOW_NEXT_BUTTON to booleanToString(true),
                // highlight search keyword
                TEXT_KEY_HIGHLIGHT_SEARCH_KEYWORDS to booleanToString(true),
                TEXT_KEY_SEARCH_ITEM_V2 to booleanToString(true),
                // clear selection when search key words change
                TEXT_KEY_DESELECT_WHEN_KEY_WORDS_CHANGE to booleanToString(true),
                // show only selected item if any
                TEXT_KEY_ONLY_SHOW_SELECTED_IF_ANY to booleanToString(true),
                TEXT_KEY_SHOW_EMPTY_IF_NO_SEARCH_KEY_WORDS to booleanToString(true)
            )

            BUSINESS_ENTITY_WHAT_IS_MAIN_BUSINESS -> {
                mapOf(
                    TEXT_KEY_SEARCH_HINT to "Look up business activity",
                    // highlight search keyword
                    TEXT_KEY_HIGHLIGHT_SEARCH_KEYWORDS to booleanToString(true),
                    TEXT_KEY_SEARCH_ITEM_V2 to booleanToString(true),
                    TEXT_KEY_SORT_DISPLAY_OPTIONS_TYPE to TEXT_VALUE_SORT_TYPE_ALPHABETICALLY,
                    // show next button
                    TEXT_KEY_SHOW_NEXT_BUTTON to booleanToString(true),
                    // clear selection when search key words change
                    TEXT_KEY_DESELECT_WHEN_KEY_WORDS_CHANGE to booleanToString(true),
                    // show only selected item if any
                    TEXT_KEY_ONLY_SHOW_SELECTED_IF_ANY to booleanToString(true),
                    TEXT_KEY_SHOW_EMPTY_IF_NO_SEARCH_KEY_WORDS to booleanToString(true),

                    TEXT_KEY_MAX_FIRST_LOAD_ITEMS to "20"
                )
            }

            BUSINESS_HOW_TO_PROVIDE_TFN -> {
                mapOf(
                    TEXT_KEY_SHOW_NEXT_BUTTON to booleanToString(true)
                )
            }

            BUSINESS_ENTER_TFN -> {
                mapOf(
                    TEXT_KEY_SET_DEFAULT_TFN_SELECTED to booleanToString(false)
                )
            }

            BUSINESS_SELECT_TFN_EXEMPTION -> {
                mapOf(
                    TEXT_KEY_SHOW_NEXT_BUTTON to booleanToString(true)
                )
            }

            BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS,
            BUSINESS_OVERSEAS_TAX_RESIDENT -> {
                mapOf(
                    TEXT_KEY_SORT_DISPLAY_OPTIONS_TYPE to TEXT_VALUE_SORT_TYPE_NOT_SORT,
                    TEXT_KEY_SHOW_NEXT_BUTTON to booleanToString(true)
                )
            }

            OPEN_ACCOUNT -> {
                mapOf(
                    TEXT_KEY_OPEN_ACCOUNT_IMAGE to TEXT_VALUE_OPEN_ACCOUNT_IMAGE_BOS
                )
            }
            else -> emptyMap<String, Any?>()
        }


        return defaultTextMap + ineligibleSourceOfWealthTextMap + stepTextMap
    }

    private fun shareholderDescriptionTile(
        helper: BusinessApplicationHelper,
        shareHolder: NtbApplication.ShareHolder
    ): Option<ApplicationResourceProvider.Group> {
        // The fallback is also passed through normalizeText. orEmpty turns a null result into ""
        // instead of reusing the fallback.
        val firstName = (shareHolder.firstName ?: "the shareholder").normalizeText().orEmpty()
        val header = helper.resourceProvider.getResourceString(ValueTable.shareholderDescriptionHeader, firstName)

        return ApplicationResourceProvider.Group(header = header, description = null).toOption()
    }

    private fun shareholderNameTile(
        helper: BusinessApplicationHelper,
        shareHolder: NtbApplication.ShareHolder
    ): Option<ApplicationResourceProvider.Group> {

        // The fallback applies when firstName is null or normalizeText returns null. Unlike the
        // description tile, the fallback itself is not normalized.
        val firstName = shareHolder.firstName?.normalizeText()
            ?: "the shareholder"
        val header = helper.resourceProvider.getResourceString(ValueTable.shareholderNameHeader, firstName)

        return ApplicationResourceProvider.Group(header = header, description = null).toOption()
    }

    private fun shareholderHeaderTile(
        helper: BusinessApplicationHelper,
        shareHolder: NtbApplication.ShareHolder
    ): Option<ApplicationResourceProvider.Group> {
        val name = shareHolder.firstName?.normalizeText()
        val header = helper.resourceProvider.getResourceString(ValueTable.shareholderHeader)

        return ApplicationResourceProvider.Group(header = header, description = null).toOption()
    }
}
