/*
 * Backs the resume overlay. It loads a step's resources from the injected provider and publishes
 * them for observers, can clear just the overlay part of what was published, and reports screen
 * analytics for a fixed set of flow steps. The analytics name depends only on the step, except for
 * three business steps, where it also depends on whether the provider is a
 * BusinessApplicationHelper.
 */
package app.customersearch

import analytics2.Analytics
import androidx.lifecycle.F_2
import androidx.lifecycle.K_2
import app.ntb.flow.ApplicationStep.*
import app.util3.RxViewModel
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.utils.navigationflow.Step
import app.ntb.businessflow.BusinessApplicationHelper
import fu.u_2
import tracking.AnalyticsHelper
import javax.inject.Inject

open class ResumeOverlayViewModel @Inject constructor(
    private val applicationResourceProvider: ApplicationResourceProvider,
    private val analytics: Analytics,
    private val uiScheduler: u_2
) : RxViewModel() {
    /**
     * Written only inside this class, through publishOverlayDetails and resetOverlayDetails;
     * outside code sees it through overlayDetails.
     */
    private val mutableOverlayDetails =
        K_2<ApplicationResourceProvider.StepResources?>()
    val overlayDetails: F_2<ApplicationResourceProvider.StepResources?> =
        mutableOverlayDetails

    private fun publishOverlayDetails(m: ApplicationResourceProvider.StepResources) =
        mutableOverlayDetails.p(m)

    fun resetOverlayDetails() {
        // Republishes the current StepResources copied with overlayDetails set to null, keeping
        // its other fields; if there is no current value, null is published.
        mutableOverlayDetails.p(mutableOverlayDetails.e()?.copy(overlayDetails = null))
    }

    fun sendStepAnalytics(step: Step) {
        // Maps the step to the parameter passed to getScreenAnalytics. First- and second-applicant
        // versions of a question share one name, for example SECOND_APPLICANT_WORK_TYPE gives
        // "aml_occupation" just like WORK_TYPE.
        val analyticsParam = when (step) {
            OVERSEAS_TAX_RESIDENT, SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT, BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT ->
                "other_tax_status"

            EMPLOYMENT_STATUS, SECOND_APPLICANT_EMPLOYMENT_STATUS -> "aml_employment_status"
            WORK_TYPE, SECOND_APPLICANT_WORK_TYPE -> "aml_occupation"
            HOW_TO_ACCUMULATE, SECOND_APPLICANT_HOW_TO_ACCUMULATE ->
                "aml_source_of_wealth"

            HOW_TO_FUND, SECOND_APPLICANT_HOW_TO_FUND ->
                "aml_source_of_funds"

            WHAT_TO_BE_USED_FOR, SECOND_APPLICANT_WHAT_TO_BE_USED_FOR ->
                "aml_purpose_of_investment"

            BUSINESS_ENTITY_NAME_SEARCH -> "entity_search"
            BUSINESS_ENTITY_ELIGIBILITY_CHECK -> "entity_eligibility"
            BUSINESS_ENTITY_DETAILS_CONFIRM -> "entity_details"
            BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS -> "entity_address"
            BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS_LOOKUP -> "entity_address_look_up"
            BUSINESS_ENTITY_WHAT_INDUSTRY -> "entity_industry_list"
            BUSINESS_ENTITY_WHAT_IS_MAIN_BUSINESS -> "entity_activity_list"
            BUSINESS_ENTITY_ACCOUNT_FUNDING -> {
                // The business helper gets the names without "aml"; any other provider gets the
                // names with it, so a non-business provider turns BUSINESS_ENTITY_ACCOUNT_FUNDING
                // into "entity_aml_source_of_funds".
                if (applicationResourceProvider is BusinessApplicationHelper) {
                    "entity_source_of_funds"
                } else {
                    "entity_aml_source_of_funds"
                }
            }
            BUSINESS_ENTITY_WEALTH_ACCUMULATED -> {
                if (applicationResourceProvider is BusinessApplicationHelper) {
                    "entity_source_of_wealth"
                } else {
                    "entity_aml_source_of_wealth"
                }
            }
            BUSINESS_ENTITY_ACCOUNT_USAGE -> {
                if (applicationResourceProvider is BusinessApplicationHelper) {
                    "entity_purpose_of_invest"
                } else {
                    "entity_aml_purpose_of_investment"
                }
            }

            BUSINESS_ENTER_TFN -> "entity_tax_details"
            BUSINESS_OVERSEAS_TAX_RESIDENT -> "entity_other_tax_status"
            BUSINESS_ENTITY_TAX_STATUS -> "entity_tax_status"
            BUSINESS_ASSOCIATE_DETAILS -> "entity_associates"
            INVITE_NEW -> "entity_auto_invite_new"
            COMPLETE_TOGETHER -> "entity_auto_skip_invite"
            BUSINESS_HOW_TO_PROVIDE_TFN -> "comapny_tfn_details"

            BUSINESS_SELECT_TFN_EXEMPTION -> "tax_exemption"
            else -> null
        }
        // Steps not listed above map to null and send no screen event.
        if (analyticsParam != null) {
            AnalyticsHelper.trackScreen(analytics, applicationResourceProvider.getScreenAnalytics(step, analyticsParam))
        }
    }

    fun loadOverlayForStep(step: Step) {
        // The result is delivered on uiScheduler and published as the new value; only success is
        // handled here.
        val stream = applicationResourceProvider.getStepResources(step).observeOn(uiScheduler)
        stream.subscribeSingleWith(
            onSuccess = ::publishOverlayDetails
        )
    }
}
