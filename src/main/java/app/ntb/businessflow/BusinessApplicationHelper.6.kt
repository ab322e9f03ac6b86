package app.ntb.businessflow

import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import app.ntb.flow.isBusinessShareholderStep
import app.ntb.flow.isBusinessStep
import app.ntb.view.NtbViewUtils
import app.option.Option
import app.resourceids3.IntKeysA
import app.resourceids3.ValueTable
import app.rx.zipToPair
import app.util3.BaseFlowViewModel
import app.util3.ResourceProvider
import selralor.viewmodel.NtbApplicationFlowViewModel
import cards.mapper.LazyProvider
import io.reactivex.Completable
import io.reactivex.Single
import ntb.flow.NtbFlowContract
import app.core.ApiException2
import v6.AnalyticsHelper

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.helper.NtbApplicationResourceProvider
import au.com.valrevan.repository.bos.model.ListName
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.utils.navigationflow.Step

class BusinessApplicationHelper(
    private val resourceProvider: ResourceProvider,
    private val applicationStore: LazyProvider<FlowController>
) : NtbApplicationResourceProvider(), NtbFlowContract {
    lateinit var viewModel: BaseFlowViewModel

    companion object

    /**
     * Each step's indicator index is scaled as tenths of 100 and truncated, so index 3 gives 30
     * and index 10 gives 100. A step that is not an ApplicationStep fails the cast and errors the
     * Single.
     */
    override fun getProgressTracker(step: Step): Single<Option<ApplicationResourceProvider.ProgressTracker?>> {
        return newToBankRepository.getLocalState().map { state ->
            val progress = (step as ApplicationStep).getIndicatorForStep(state.applicationState)
            Option.of(
                ApplicationResourceProvider.ProgressTracker(
                    percentage = (100 * (progress.index.toFloat() / 10.toFloat())).toInt(),
                    stepLabelResId = progress.indicatorLabelResId
                )
            )
        }
    }

    override fun getStepTitle(step: Step, isPrivateCompany: Boolean?) : String? {
        // BUSINESS_ENTER_TFN never gets the screen prefix. The prefix is added only when a name
        // matches; unmatched steps return null.
        val prefix = if (step != ApplicationStep.BUSINESS_ENTER_TFN) AnalyticsHelper.screenNamePrefix(isPrivateCompany) else ""

        return when (step) {
            ApplicationStep.INTRO_STEP1 -> "signup_intro"
            // Only an explicit false gives the entity intro; null and true both give the company
            // intro.
            ApplicationStep.INTRO_STEP2 -> if (isPrivateCompany == false) "entity_details_intro" else "company_details_intro"
            ApplicationStep.INTRO_STEP3 -> "company_associates_intro"
            ApplicationStep.INTRO_STEP4 -> "submit_application_intro"
            ApplicationStep.BUSINESS_ENTER_TFN -> "enter_company_tfn"
            ApplicationStep.MACID_CREATION_SUCCESS -> "mac_created"
            ApplicationStep.BUSINESS_ENTITY_PRIMARY_APPLICANT_NAME_CONFIRM -> "name_match"
            ApplicationStep.BUSINESS_ENTITY_ASIC_CONFIRM -> "review_details"
            ApplicationStep.ARE_THEY_MAC_CUSTOMER -> "existing_mac_customer"
            ApplicationStep.BUSINESS_DIRECTORS_HUB -> "director_hub"
            ApplicationStep.BUSINESS_SHAREHOLDERS_HUB -> "shareholder_hub"
            ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT -> "complete_app"
            ApplicationStep.LOOK_CUSTOMER_UP, ApplicationStep.INVITE_NEW -> "customer_look_up"
            ApplicationStep.BUSINESS_SHAREHOLDER_DETAILS -> "shareholder_detail"
            else -> null
        }?.let { prefix + it }
    }

    override fun checkPartyMatch(step: Step): Single<Boolean> {
        return getApplication(step)
            .map { application ->
                val entity = application.entity ?: application.customer ?: return@map true
                // A match needs no TFN exemption reason and a confirmed ASIC record.
                entity.tfnDetails?.exemptionReason == null && entity.asicConfirmed
            }

    }

    override fun getOptionItems(step: Step) : Single<List<ApplicationResourceProvider.OptionItem>> = when (step) {
        ApplicationStep.OVERSEAS_TAX_RESIDENT, ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT -> newToBankRepository.getLocalState().map {
            listOf(
                ApplicationResourceProvider.OptionItem(
                    id = "true",
                    label = resourceProvider.getResourceString(ValueTable.overseas_tax_resident_yes),
                    value = "true"
                ),
                ApplicationResourceProvider.OptionItem(
                    id = "false",
                    label = resourceProvider.getResourceString(ValueTable.overseas_tax_resident_no),
                    value = "false"
                )
            )
        }
        ApplicationStep.HOW_TO_ACCUMULATE, ApplicationStep.SECOND_APPLICANT_HOW_TO_ACCUMULATE -> loadReferenceDataOptions(ListName.SOURCE_OF_WEALTH_BSA_INDIVIDUAL.value, listOf("BSA")).map { options ->
            options.sortedBy { it.label }
        }
        // The activity name replaces the "${0}" placeholder and the bold tags are stripped.
        // Sorting runs after this, so it orders the full phrases.
        ApplicationStep.BUSINESS_ENTITY_WHAT_IS_MAIN_BUSINESS -> loadReferenceDataOptions(ListName.BUSINESS_ACTIVITY.value, mutableListOf("BSA")) { item ->
            // the activity name is shown inside a localised phrase
            item.copy(
                label = resourceProvider.getResourceString(ValueTable.main_business_phrase)
                    .replace("\${0}", item.label)
                    .replace("<b>", "").replace("</b>", "")
            )
        }.map { options ->
            options.sortedBy { it.label }
        }
        ApplicationStep.BUSINESS_ENTITY_ACCOUNT_FUNDING -> loadReferenceDataOptions(ListName.SOURCE_OF_FUNDS.value, mutableListOf("BSA")).filterOptionsForStep(step).map { options ->
            options.filter {
                // Values are compared exactly, so any change to reference-data wording stops the
                // exclusion.
                when (it.value) {
                    "Retirement/pension income",
                    "Trust/legacy or bequest" ->{
                        false
                    }else -> true
                }
            }
        }
        ApplicationStep.BUSINESS_ENTITY_WEALTH_ACCUMULATED -> loadReferenceDataOptions(ListName.SOURCE_OF_WEALTH_BSA_ENTITY.value, mutableListOf("BSA")).filterOptionsForStep(step).map { options ->
            options.filter {
                // These are exact matches on the option value, as above.
                when (it.value) {
                    "Trustee or Beneficiary",
                    "Trust derived income",
                    "Trust distribution",
                    "Trust income",
                    "Predefined allocation to trust or partner",
                    "Trust injected funds/Capital Contribution (The trust"
                    -> false
                    else -> true
                }
            }
        }
        ApplicationStep.BUSINESS_ENTITY_ACCOUNT_USAGE -> loadReferenceDataOptions(ListName.PURPOSE_OF_ACCOUNT.value, mutableListOf("BSA"))
        ApplicationStep.BUSINESS_ENTITY_TAX_STATUS -> newToBankRepository.getLocalState().flatMap {
            resourceOptions(
                arrayOf("Private", "Not Private"),
                storageKeys = arrayOf("Private_company", "other")
            ).filterOptionsForStep(step)
        }
        ApplicationStep.BUSINESS_OVERSEAS_TAX_RESIDENT, ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT -> resourceOptions(
            arrayOf("Only Australia", "Australia and overseas")
        ).filterOptionsForStep(step)
        ApplicationStep.BUSINESS_HOW_TO_PROVIDE_TFN -> newToBankRepository.getLocalState().flatMap {
            resourceOptions(
                arrayOf(
                    resourceProvider.getResourceString(ValueTable.provide_tfn_yes),
                    resourceProvider.getResourceString(ValueTable.provide_tfn_no)
                ),
                storageKeys = arrayOf("yes", "no")
            )
        }
        ApplicationStep.BUSINESS_SELECT_TFN_EXEMPTION -> {
            // Each id serves as both the storage key and the lookup for its display label, which
            // keeps keys and labels aligned.
            val ids = listOf("444444442", "444444441")
            val labels = ids.map { resourceProvider.getResourceString(NtbViewUtils.getDisplayCodeResId(it)) }
            resourceOptions(labels.toTypedArray(), storageKeys = ids.toTypedArray())
        }
        ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS -> resourceOptions(resourceProvider.getStringArray(IntKeysA.principal_place_of_business_options))
        ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT -> resourceOptions(
            resourceProvider.getStringArray(IntKeysA.how_to_complete_second_applicant_options),
            displayHeaders = arrayOf(
                resourceProvider.getResourceString(ValueTable.how_to_complete_second_applicant_option1_header),
                resourceProvider.getResourceString(ValueTable.how_to_complete_second_applicant_option2_header)
            ),
            descriptions = arrayOf(
                resourceProvider.getResourceString(ValueTable.how_to_complete_second_applicant_option1_description),
                resourceProvider.getResourceString(ValueTable.how_to_complete_second_applicant_option2_description)
            )
        )
        ApplicationStep.ARE_THEY_MAC_CUSTOMER -> resourceOptions(
            resourceProvider.getStringArray(IntKeysA.are_they_mac_customer_options),
            displayHeaders = arrayOf(
                resourceProvider.getResourceString(ValueTable.are_they_mac_customer_option1_header),
                resourceProvider.getResourceString(ValueTable.are_they_mac_customer_option2_header)
            ),
            descriptions = arrayOf(
                resourceProvider.getResourceString(ValueTable.are_they_mac_customer_option1_description),
                resourceProvider.getResourceString(ValueTable.are_they_mac_customer_option2_description)
            )
        )
        else -> super.getOptionItems(step)
    }

    /**
     * The flatMap passes the parent's dialogs on unchanged.
     */
    override fun getErrorDialogs(step: Step): Single<Map<ApplicationResourceProvider.ErrorCode, ApplicationResourceProvider.ErrorMessage>> =
        super.getErrorDialogs(step).flatMap { errorDialogs ->
            Single.just(errorDialogs)
        }

    override fun getTfnDetails(step: Step): Single<NtbApplication.TfnDetails> {
        return when {
            // Business steps are checked before shareholder steps, and the first match wins. A
            // step that is not an ApplicationStep throws on the cast.
            isBusinessStep(step as ApplicationStep) -> getBusinessCustomer(step).map { it.getBusinessTfnDetails() }
            isBusinessShareholderStep(step) -> getShareHolder(step).map {
                // Only tfn and exemptionReason are carried over from the shareholder.
                NtbApplication.TfnDetails(
                    tfn = it.tfnDetails?.tfn,
                    exemptionReason = it.tfnDetails?.exemptionReason
                )
            }
            else -> super.getTfnDetails(step)
        }
    }

    fun getShareHolder(step: Step): Single<NtbApplication.ShareHolder> {
        return getApplicationWithShareHolder(step).map { (_, shareHolder) -> shareHolder }
    }

    /**
     * The whole loaded application is saved, not just the shareholder from the pair.
     */
    fun saveShareHolder(step: Step): Completable {
        return getApplicationWithShareHolder(step).flatMapCompletable { (application, _) ->
            saveApplication(application)
        }
    }


    override fun getOverlayDetails(
       step: Step,
       overlayType: ApplicationResourceProvider.OverlayType,
       firstName: String?
    ): Single<Option<ApplicationResourceProvider.OverlayDetails?>> {
        // Both branches need the application and the local state. Non-success overlays reload the
        // application with the check disabled, discarding the first load.
        val overlaySource = getApplication(step).zipToPair(newToBankRepository.getLocalState()).flatMap { (application, state) ->
            // the success overlay is built from the already loaded application
            if (overlayType == ApplicationResourceProvider.OverlayType.SUCCESS_OVERLAY) {
                Single.just(application to state)
            } else {
                getApplication(step, isCheckEnabled = false).map { it to state }
            }
        }
        // Any load or mapping error yields an empty Option instead of failing the stream.
        return mapOverlayDetails(overlaySource, overlayType).onErrorReturn { Option.empty() }
    }

    override fun updateTfnDetails(step: Step, update: (NtbApplication.TfnDetails) -> NtbApplication.TfnDetails): Completable {
        return when {
            isBusinessStep(step as ApplicationStep) -> updateBusinessCustomer(step) { customer ->
                customer.mapBusinessCustomerTfn(update = update)
            }
            isBusinessShareholderStep(step) -> updateShareholder(step) {
                it.mapShareHolderTfn(update)
            }
            else -> super.updateTfnDetails(step, update)
        }
    }

    override fun getCurrentBelriViaInfo(
        step: Step, cacheOnly: Boolean
    ): Single<NtbApplication.BelriViaInfo> = when {
        isBusinessStep(step as ApplicationStep) -> getBusinessCustomer(step).zipToPair(newToBankRepository.getLocalState()).map { (customer, state) ->
            customer.getBusinessBelriViaInfo(
                state.useronBoarding.customerInfo,
                cacheOnly
            )
        }
        isBusinessShareholderStep(step) -> getShareHolder(step).zipToPair(newToBankRepository.getLocalState()).map { (shareHolder, state) ->
            shareHolder.getShareholderBelriViaInfo(
                existingTaxStatus = state.useronBoarding.customerInfo.isResidentInOtherCountry,
                cacheOnly = cacheOnly,
                customerDetails = state.useronBoarding.customerInfo
            )
        }
        else -> super.getCurrentBelriViaInfo(
            step,
            cacheOnly
        )
    }

    /**
     * The reset of the business state type runs only after the save completes; if the save fails,
     * the state is not reset.
     */
    override fun skipStep(step: Step): Completable = getApplication(step, isCheckEnabled = false).flatMapCompletable(this::saveApplication).andThen(newToBankRepository.updateLocalState {
            it.resetBusinessStateType()
    }.ignoreElement())

    /**
     * A hard stop completes without calling super, so the option is not recorded.
     */
    override fun selectOption(step: Step, option: ApplicationResourceProvider.OptionItem): Completable = checkHardStop(option).flatMapCompletable { isHardStop ->
        if (isHardStop) {
            Completable.complete()
        } else {
            super.selectOption(step, option)
        }
    }

    override fun currentApplicationId(): String? {
        // Returns null when the view model is of another type. Reading viewModel before it is
        // assigned throws, as it is lateinit.
        return (viewModel as? NtbApplicationFlowViewModel)?.applicationId
    }

    override fun deleteApplication(applicationId: String, firstName: String?, lastName: String?, dob: String?): Completable {
        return newToBankRepository.deleteApplication(applicationId, firstName, lastName, dob)
    }

    override fun completeStep(step: Step): Completable {
        return updateBusinessCustomer(step) {
            it.markReuseResidentialAddress()
        }
    }

    override fun submitStep(step: Step): Completable {
        return updateApplicantForStep(step) { primaryApplicant ->
            primaryApplicant.markApplicantPrimary()
        }
    }

    override fun updateJointApplicant(applicationId: String, firstName: String, lastName: String, dob: String, email: String?, mobile: String?): Completable =
        newToBankRepository.updateJointApplicant(applicationId, firstName, lastName, dob, email, mobile)

    /**
     * A missing dob is sent as an empty string.
     */
    override fun updateJointApplicantWithDob(
        applicationId: String, firstName: String, lastName: String, dob: String?, email: String, mobile: String
    ) = newToBankRepository.updateJointApplicantWithDob(applicationId, firstName, lastName, dob
        ?: "", email, mobile)

    override fun validateJointApplicant(
        step: Step, jointApplicantDetails: JointApplicantDetails?
    ): Single<Boolean> = when (step) {
        // Details are passed on even when null; only the lookup and invite steps reject null.
        ApplicationStep.ARE_THEY_MAC_CUSTOMER -> getApplication(step)
            .flatMap {
            submitJointApplicant(jointApplicantDetails = jointApplicantDetails, application = it)
        }
        // Building the flow is deferred until subscription, and null details become an error
        // Single rather than a throw.
        ApplicationStep.LOOK_CUSTOMER_UP -> if (jointApplicantDetails != null) {
            Single.defer { this.buildJointApplicantFlowAlt(jointApplicantDetails = jointApplicantDetails, showOwnershipErrors = jointApplicantDetails, step = step) }
        } else {
            Single.error(ApiException2("Joint applicant details is null on step: ${step}"))
        }
        ApplicationStep.INVITE_NEW -> if (jointApplicantDetails != null) {
            Single.defer { this.buildJointApplicantFlow(jointApplicantDetails = jointApplicantDetails, showOwnershipErrors = jointApplicantDetails, step = step) }
        } else {
            Single.error(ApiException2("Joint applicant details is null on step: ${step}"))
        }
        else -> Single.just(false)
    }

    override fun updateAmlDetails(step: Step, update: (NtbApplication.AmlDetails) -> NtbApplication.AmlDetails): Completable = when {
        isBusinessStep(step as ApplicationStep) -> updateBusinessCustomer(step) { customer ->
            customer.updateAmlDetailsFor(update)
        }
        else -> super.updateAmlDetails(step, update)
    }

    override fun updateCurrentBelriViaInfo(
        step: Step, cacheOnly: Boolean, update: (NtbApplication.BelriViaInfo) -> NtbApplication.BelriViaInfo
    ): Completable {
        fun updatedBusinessTaxInfo(): Single<NtbApplication.BelriViaInfo> =
            getBusinessCustomer(step).map {
                // No primary applicant details are passed, and customerDetails is cleared so it is
                // not written into the business customer.
                it.getBusinessBelriViaInfo(primaryApplicantDetails = null, mapper = update).apply {
                    this.customerDetails = null
                }
            }

        fun updatedShareholderTaxInfo(): Single<NtbApplication.BelriViaInfo> =
            getShareHolder(step).map { shareHolder -> update(shareHolder.getShareholderBelriViaInfo()) }

        return when {
            // With cacheOnly set, the updated info is computed and then dropped, so nothing is
            // saved; only load errors surface.
            isBusinessStep(step as ApplicationStep) ->
                if (cacheOnly) updatedBusinessTaxInfo().ignoreElement()
                else updatedBusinessTaxInfo().flatMapCompletable { cachedBelriViaInfo ->
                    this.updateBusinessCustomer(step) { customer -> customer.mapBusinessBelriViaInfo(cachedBelriViaInfo) }
                }
            // The shareholder path applies update to the current info before saving it, and
            // follows the same cacheOnly rule.
            isBusinessShareholderStep(step) ->
                if (cacheOnly) updatedShareholderTaxInfo().ignoreElement()
                else updatedShareholderTaxInfo().flatMapCompletable { cachedBelriViaInfo ->
                    this.updateShareholder(step) { shareHolder -> shareHolder.mapShareholderBelriViaInfo(cachedBelriViaInfo) }
                }
            else -> super.updateCurrentBelriViaInfo(step, cacheOnly, update)
        }
    }
}
