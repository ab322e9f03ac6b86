package app.ntb.businessflow

import Mp.c_2
import analytics.AnalyticsTracker
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OptionItem
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayDetails
import au.com.valrevan.banking.ntb.helper.NtbApplicationResourceProvider
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbApplication.AmlDetails
import au.com.valrevan.repository.ntb.model.NtbApplication.BusinessCustomer
import au.com.valrevan.repository.ntb.model.NtbApplication.BusinessDetails
import au.com.valrevan.repository.ntb.model.NtbApplication.ShareHolder
import au.com.valrevan.repository.ntb.model.NtbApplication.TfnDetails
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.utils.navigationflow.Step
import business.BusinessApplicationProvider
import du.a_2
import flow.NtbFlowNavigator
import flow.NtbStep
import fu.v_2
import fu.C
import resources.R
import app.util3.ResourceProvider
import util.trimToNull
import java.util.ArrayList

internal class BusinessApplicationHelper(
    private val resourceProvider: ResourceProvider,
    private val applicationStore: a_2<NtbFlowNavigator>
) : NtbApplicationResourceProvider(), BusinessApplicationProvider {

    companion object

    // region Option lists

    // Picks the stored selection for the step out of the loaded option list
    private fun selectOptionForStep(step: Step, optionList: List<OptionItem>) =
        when (step) {
            NtbStep.HOW_TO_ACCUMULATE,
            NtbStep.SECOND_APPLICANT_HOW_TO_ACCUMULATE -> getAmlDetailsForStep(step).M { amlDetails ->
                findOptionBySourceOfWealth(optionList, amlDetails)
            }
            NtbStep.BUSINESS_ENTITY_WHAT_IS_MAIN_BUSINESS -> getBusinessDetails(step).M { businessInfo ->
                findBusinessActivityOption(optionList, businessInfo)
            }
            NtbStep.BUSINESS_ENTITY_ACCOUNT_FUNDING,
            NtbStep.BUSINESS_ENTITY_WEALTH_ACCUMULATED,
            NtbStep.BUSINESS_ENTITY_ACCOUNT_USAGE -> getAmlDetailsForStep(step).M { amlDetails ->
                findOptionByAmlField(optionList, step, amlDetails)
            }
            NtbStep.BUSINESS_ENTITY_TAX_STATUS -> getTfnDetails(step).M { tfnDetails ->
                findOptionByTaxStatus(optionList, tfnDetails)
            }
            NtbStep.BUSINESS_HOW_TO_PROVIDE_TFN ->
                newToBankRepository.getLocalState().M { localState ->
                    selectTfnTypeOption(optionList, localState)
                }
            // The whole business customer is passed, not just its TFN details.
            NtbStep.BUSINESS_SELECT_TFN_EXEMPTION -> getBusinessCustomer(step).M {
                findTfnExemptionOption(optionList, it)
            }
            NtbStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS -> getBusinessCustomer(step).M {
                selectPrincipalPlaceOption(optionList, it)
            }
            NtbStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT -> getBelriViaInfo(step).M {
                selectBelriViaOption(optionList, it)
            }
            else -> super.getOptionsForStep(step)
        }

    private fun findBusinessActivityOption(
        optionList: List<OptionItem>,
        businessDetails: BusinessDetails
    ) = c_2.a(optionList.find { option ->
        if (businessDetails.businessActivitySearchFunction != null) {
            // With a search function present, the option code must equal the key joined from
            // activity, industry type and search function.
            option.code == joinBusinessActivityKey(businessDetails.businessActivity, businessDetails.industryType, businessDetails.businessActivitySearchFunction)
        } else if (businessDetails.businessActivity != null && businessDetails.industryType != null) {
            // Without a search function, the option code is parsed back and compared on trimmed
            // industry type and activity, so surrounding spaces do not block a match.
            val parsedData = option.code?.let {
                parseBusinessDetails(it)
            }

            parsedData?.industryType?.trim() == businessDetails.industryType?.trim()
                    && parsedData?.businessActivity?.trim() == businessDetails.businessActivity?.trim()
        } else {
            false
        }
    })

    private fun findOptionByTaxStatus(
        optionList: List<OptionItem>,
        businessTfnDetails: TfnDetails
    ) = c_2.a(optionList.find { option ->
        option.displayName == businessTfnDetails.taxStatus
    })

    private fun findOptionByAmlField(
        optionList: List<OptionItem>,
        step: Step,
        businessAmlDetails: AmlDetails
    ) = c_2.a(optionList.find { item ->
        item.displayName == when (step) {
            NtbStep.BUSINESS_ENTITY_WEALTH_ACCUMULATED -> businessAmlDetails.sourceOfWealth
            NtbStep.BUSINESS_ENTITY_ACCOUNT_FUNDING -> businessAmlDetails.sourceOfFunds
            NtbStep.BUSINESS_ENTITY_ACCOUNT_USAGE -> businessAmlDetails.purposeOfAccount

            else -> null
        }
    })

    private fun findOptionBySourceOfWealth(
        optionList: List<OptionItem>,
        amlDetails: AmlDetails
    ) = c_2.a(optionList.firstOrNull { it.displayName == amlDetails.sourceOfWealth })

    // Flags the SOF_0006 and SOW_0006 options as hard stops
    private fun markHardStopOptions(
        optionList: List<OptionItem>
    ): v_2<List<OptionItem>> {
        val list1 = ArrayList<OptionItem>()
        list1.addAll(optionList) // mutable copy so items can be replaced
        // Index moves in step with the loop over the unchanged source list, so it always points at
        // the same item in the copy.
        var index = 0
        for (i in optionList) {
            val option = i
            // equals on a nullable code means options without a code are never flagged.
            if (option.code.equals(
                    "SOF_0006"
                ) || option.code.equals("SOW_0006")) {
                list1[index] = option.enableHardStop()
            }
            index = (index.inc())
        }
        // Returns a new list; the caller's list is left as it was.
        return v_2.just(list1)
    }

    private fun v_2<List<OptionItem>>.filterOptionsForStep(step: Step): v_2<List<OptionItem>> =
        when (step) {
            // Funding and wealth lists get hard-stop flags; tax status and overseas residency
            // lists are filtered. Other steps pass through unchanged.
            NtbStep.BUSINESS_ENTITY_ACCOUNT_FUNDING,
            NtbStep.BUSINESS_ENTITY_WEALTH_ACCUMULATED -> C { list -> markHardStopOptions(list) }
            NtbStep.BUSINESS_ENTITY_TAX_STATUS -> C { list -> filterTaxOptions(list) }
            NtbStep.BUSINESS_OVERSEAS_TAX_RESIDENT -> C { list -> filterAustraliaOverseasOptions(list) }
            else -> this
        }
    // endregion

    // region TFN

    // Records the chosen exemption and clears the other TFN answers
    private fun applyTaxExemption(step: Step, item: OptionItem, tfnDetails: TfnDetails): TfnDetails {
        AnalyticsTracker.trackAction(analytics, getAnalyticsAction(step, "tax_exemption_next"))
        // Arguments are positional: the first field is cleared, the second takes the exemption
        // code and the next three are set false. Reordering the TfnDetails fields changes what
        // gets cleared.
        return tfnDetails.copy(null, item.code, false, false, false)
    }

    private fun updateCustomerTfnDetails(
        update: (TfnDetails) -> TfnDetails,
        customer: BusinessCustomer?
    ): BusinessCustomer {
        // A missing customer or missing TFN details starts from defaults, so update never receives
        // null.
        val customer1 = customer ?: BusinessCustomer()
        return customer1.copy(tfnDetails = update(customer1.tfnDetails ?: TfnDetails()))
    }

    private fun updateShareholderTfnDetails(
        update: (TfnDetails) -> TfnDetails,
        shareHolder: ShareHolder
    ): ShareHolder =
        shareHolder.copy(tfnDetails = update(shareHolder.tfnDetails ?: TfnDetails()))
    // endregion

    // region Application updates

    // Updates the current shareholder, adding a new one when it is not in the application yet
    private fun saveCurrentShareholder(
        update: (ShareHolder) -> ShareHolder,
        pair: Pair<NtbApplication, NtbLocalState>
    ) = run {
        val (application, localState) = pair
        val personDetails = localState.currentShareHolderPersonDetails
        // The shareholder is looked up by first name, last name and date of birth of the person
        // being captured.
        val shareholder = application.getShareholder(personDetails.firstName, personDetails.lastName, personDetails.dob)
        val shareHolders = if (shareholder == null) {
            (application.significantShareHolders ?: emptyList()) + listOf(update(ShareHolder()))
        } else {
            // Replacement is by equality, so every entry equal to the found shareholder receives
            // the update and order is kept.
            application.significantShareHolders?.map { holder ->
                if (shareholder == holder) update(holder) else holder
            }
        }
        newToBankRepository.saveApplication(application.copy(significantShareHolders = shareHolders))
    }

    private fun savePrimarySkycId(pair: Pair<NtbApplication, NtbLocalState>) = run {
        val (application, localState) = pair
        // If there is no business state, the saved primarySkycId becomes null.
        newToBankRepository.saveApplication(
            application.copy(primarySkycId = localState.businessState?.primarySkycId)
        )
    }

    /**
     * Missing joint applicant details send null name and date of birth to the delete. The delete
     * result is replaced by true.
     */
    private fun deleteJointApplicant(details: JointApplicantDetails?, ntbApplication: NtbApplication) =
        deleteApplication(ntbApplication.id, details?.firstName, details?.lastName, details?.dob)
            .f(v_2.just(true))
    // endregion

    // region Overlays

    private fun buildJointApplicantOverlay(localState: NtbLocalState): OverlayDetails? =
        if (localState.isPrimaryApplicant) {
            // trimToNull makes a blank name fall back to the generic label.
            val jointApplicantName =
                localState.currentDirector?.firstNameAndLastName.trimToNull() ?: "joint applicant"

            OverlayDetails(
                icon = "overlay_image_type_lottie",
                lottieType = R.raw.potential_failure,
                title = resourceProvider.getResourceString(
                    R.string.bo_li_joint_applicant_overlay_description,
                    jointApplicantName
                ),
                buttonText = resourceProvider.getResourceString(R.string.bo_li_joint_applicant_overlay_btn_text),
                secondaryButtonText = null
            )
        } else {
            // Overlays are built only for the primary applicant; any other applicant gets no
            // overlay.
            null
        }

    private fun buildPrimaryApplicantOverlay(localState: NtbLocalState): OverlayDetails? =
        if (localState.isPrimaryApplicant) {
            val primaryApplicantName =
                localState.primaryDirector?.firstNameAndLastName ?: "primary applicant"

            OverlayDetails(
                icon = "overlay_image_type_lottie",
                lottieType = R.raw.potential_failure,
                title = resourceProvider.getResourceString(
                    R.string.bo_li_primary_potential_fail_description,
                    primaryApplicantName
                ),
                buttonText = resourceProvider.getResourceString(R.string.bo_li_primary_applicant_overlay_btn_text),
                secondaryButtonText = null,
                onButtonClicked = { applicationStore.get().close().K() }
            )
        } else {
            null
        }

    // Overlay for a potential failure
    private fun buildApplicantErrorOverlay(
        localState: NtbLocalState,
        isError: Boolean = false
    ): OverlayDetails? = if (localState.isPrimaryApplicant) {
        val primaryApplicantName =
            "${localState.primaryDirector?.firstNameAndLastName ?: "primary applicant"}"

        // Only the first name is used here, while the primary applicant keeps first and last name.
        val jointApplicantName =
            "${localState.currentDirector?.firstName.trimToNull() ?: "joint applicant"}"

        // Without an error, the text names both the joint and the primary applicant. With an
        // error, it reuses the primary potential-fail text with only the primary name.
        val content =
            if (!isError) resourceProvider.getResourceString(
                R.string.bo_li_joint_potential_fail_description,
                jointApplicantName,
                primaryApplicantName
            )
            else resourceProvider.getResourceString(
                R.string.bo_li_primary_potential_fail_description,
                primaryApplicantName
            )

        OverlayDetails(
            icon = "overlay_image_type_lottie",
            lottieType = R.raw.potential_failure,
            title = content,
            buttonText = resourceProvider.getResourceString(R.string.bo_li_got_it_btn_text),
            secondaryButtonText = null,
            onButtonClicked = { applicationStore.get().navigateTo(NtbStep.APPLICATION_FINISHED).K() }
        )
    } else {
        null
    }

    // endregion
}
