/*
 * Supplies the business-account version of the application flow's screen content and stores the
 * answers given on each screen. For each flow Step it returns option lists, the saved selection,
 * headers, texts, overlays, disclaimers, progress and analytics names, and it writes answers back.
 * Reads come from NtbRepository's local state and from the application loaded by
 * getApplication(step). Writes go through updateApplication or updateLocalState, mostly as a copy
 * of a BusinessCustomer, ShareHolder or BusinessState with a few fields changed. Business and
 * business-shareholder steps go to business-customer or shareholder storage, and other steps fall
 * back to the superclass. Overseas tax answers are staged in the local state's tempBelriViaInfoMap
 * before they are copied into the application, and every selection passes a hard-stop check before
 * anything is saved.
 */
package app.ntb.businessflow

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.CtaConfig
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.CtaType
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.Disclaimer
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.ErrorCode
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.ErrorMessage
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OptionItem
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayDetails
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayType
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.ProgressTracker
import au.com.valrevan.banking.ntb.helper.NtbApplicationResourceProvider
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.repository.offers.model.ProductOffer
import au.com.valrevan.utils.navigationflow.Step
import app.core.ApiException2 as ApiException
import du.a_2
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import ntb.flow.NtbFlowContract
import app.option.None
import app.option.Option
import app.option.toOption
import app.resourceids3.ValueTable
import app.resources5.TypeEightIds
import rx.just
import tracking.AnalyticsHelper
import app.util3.ResourceProvider
import java.util.Locale
import Mp.c_2
import icons.Icons
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import au.com.valrevan.repository.ntb.model.NtbApplication.AmlDetails
import au.com.valrevan.repository.ntb.model.NtbApplication.BusinessCustomer
import au.com.valrevan.repository.ntb.model.NtbApplication.BusinessDetails
import au.com.valrevan.repository.ntb.model.NtbApplication.ShareHolder
import au.com.valrevan.repository.ntb.model.NtbApplication.TfnDetails
import business.BusinessApplicationProvider
import app.ntb.flow.ApplicationStep as NtbStep
import resources.R
import util.trimToNull
import java.util.ArrayList
import analytics2.AnalyticsEvent
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import javax.inject.Inject
import app.core.ApiException2
import app.util3.RxViewModel
import analytics2.AnalyticsScreenView
import app.resourceids3.IntKeysH
import app.util3.normalizeText
import app.ntb.flow.ApplicationStep as NtbApplicationFlowStep
import app.ntb.flow.ApplicationStep.*
import textformat.booleanToString
import au.com.valrevan.repository.bos.model.FlagsToInvestigate
import au.com.valrevan.repository.bos.model.ListItem
import au.com.valrevan.repository.bos.model.MatchedItem
import au.com.valrevan.repository.bos.model.Person
import au.com.valrevan.repository.bos.model.firstNameAndLastName
import au.com.valrevan.repository.bos.model.filterDirectors
import au.com.valrevan.repository.bos.model.filterShareholders
import au.com.valrevan.repository.bos.model.toSKYCPrimaryApplicant
import au.com.valrevan.repository.ntb.model.BusinessState
import au.com.valrevan.repository.ntb.model.EntityDetails
import au.com.valrevan.repository.ntb.model.MatchPartyResponse
import au.com.valrevan.repository.ntb.model.NtbName
import au.com.valrevan.repository.ntb.model.NtbPersonalInfo
import au.com.valrevan.repository.ntb.model.isPrivateCompany
import au.com.valrevan.repository.user.model.Address
import resources.ResourceIds
import rx.toSingle
import validation.ActivityCodeError
import validation.IndustryTypeError
import app.ntb.flow.isBusinessShareholderStep
import app.ntb.flow.isBusinessStep
import app.ntb.view.NtbViewUtils
import app.resourceids3.IntKeysA
import app.rx.zipToPair
import app.util3.BaseFlowViewModel
import io.reactivex.Completable
import io.reactivex.Single
import au.com.valrevan.repository.bos.model.ListName
import app.rx.singleOf
import app.rx.toOptionalSingle
import accounts2.AccountApi
import analytics2.Analytics
import app.clock.TimeProvider
import app.ntb.NtbRepository
import app.offers.OfferRepository
import app.session.NtbSessionManager
import io.reactivex.subjects.BehaviorSubject
import dagger.Lazy
import io.reactivex.CompletableSource
import io.reactivex.SingleSource

/**
 * Most dependencies only go on to NtbApplicationResourceProvider. resourceProvider and
 * applicationStore are also kept as fields here. Both FlowController providers are Lazy, so the
 * controller is resolved only when get() is called, which here happens only inside the overlay
 * button actions. The superclass receives applicationIdSubject before ntbThreeFaEnabled, which is
 * the reverse of the order in this constructor's parameter list.
 */
class BusinessApplicationHelper(
    private val resourceProvider: ResourceProvider,
    newToBankRepository: NtbRepository,
    kronosRepository: TimeProvider,
    accountsRepository: AccountApi,
    ntbSessionManager: NtbSessionManager,
    lazyApplicationNavigator: Lazy<FlowController>,
    private val applicationStore: Lazy<FlowController>,
    analytics: Analytics,
    offersRepository: OfferRepository,
    ntbThreeFaEnabled: Boolean,
    applicationIdSubject: BehaviorSubject<String>
) : NtbApplicationResourceProvider(
    resourceProvider,
    newToBankRepository,
    kronosRepository,
    accountsRepository,
    ntbSessionManager,
    lazyApplicationNavigator,
    analytics,
    offersRepository,
    applicationIdSubject,
    ntbThreeFaEnabled
), NtbFlowContract, BusinessApplicationProvider {

    /**
     * Builds option items from parallel arrays: entry index of each optional array belongs to the
     * option at the same index. Each optional array must be at least as long as optionsArray,
     * because get(index) throws ArrayIndexOutOfBoundsException past its end. The list is wrapped
     * in a Single through the just extension. For example, arrayOf("Private", "Not Private") with
     * codes arrayOf("Private_company", "other") gives a first item with key "private".hashCode(),
     * code "Private_company" and display text "Private".
     */
    private fun buildOptionItems(
        optionsArray: Array<String>,
        descriptionsArray: Array<String>? = null,
        titlesArray: Array<String>? = null,
        codesArray: Array<String>? = null
    ): Single<List<OptionItem>> {
        return optionsArray.mapIndexed { index, option ->
            // Each option is identified by the hash of its lower-cased text.
            val key = option.lowercase(Locale.ROOT).hashCode()
            // Without a codes array the displayed text doubles as the code, so lookups by code
            // still find these items.
            val code = codesArray?.get(index) ?: option
            val title = titlesArray?.get(index)
            val description = descriptionsArray?.get(index)

            OptionItem(
                key,
                code,
                option,
                description,
                title
            )
        }.just

    }

    /**
     * Static helpers that need instance members take the helper as an explicit parameter rather
     * than capturing this.
     */
    companion object {

        /**
         * Runs inside an update lambda, so the analytics event is sent each time the enclosing
         * update applies it, and then only the source-of-wealth field is replaced with the
         * option's display text.
         */
        private fun OptionItem.applySourceOfWealth(
            helper: BusinessApplicationHelper,
            step: Step,
            amlDetails: NtbApplication.AmlDetails
        ): NtbApplication.AmlDetails {
            AnalyticsHelper.trackEvent(helper.analytics, helper.getAnalyticsEvent(step, "entity_source_of_wealth_next"))
            return amlDetails.copy(sourceOfWealth = this.displayName)
        }

        /**
         * Same pattern as the source-of-wealth helper, but writes the display text into
         * purposeOfAccount and sends its own event name.
         */
        private fun OptionItem.applyPurposeOfInvest(
            helper: BusinessApplicationHelper,
            step: Step,
            amlDetails: NtbApplication.AmlDetails
        ): NtbApplication.AmlDetails {
            AnalyticsHelper.trackEvent(helper.analytics, helper.getAnalyticsEvent(step, "entity_purpose_of_invest_next"))
            return amlDetails.copy(purposeOfAccount = this.displayName)
        }

        /**
         * Only the exact label "Australia and overseas" counts as overseas residency. Any other
         * text, including "Only Australia", sets isBelriViaResident to false. belriViaDetails is
         * reset to null on every call, so details entered earlier are discarded whenever this
         * answer is chosen again.
         */
        private fun OptionItem.applyOtherTaxResident(
            helper: BusinessApplicationHelper,
            step: Step,
            belriViaInfo: NtbApplication.BelriViaInfo
        ): NtbApplication.BelriViaInfo {
            val trackingEventName = when (this.displayName) {
                "Australia and overseas" -> "entity_other_tax_yes_next"
                else -> "entity_other_tax_no_next"
            }
            AnalyticsHelper.trackEvent(helper.analytics, helper.getAnalyticsEvent(step, trackingEventName))

            return belriViaInfo.copy(
                isBelriViaResident = this.displayName == "Australia and overseas",
                belriViaDetails = null
            )
        }

        /**
         * Stores the chosen display text as taxStatus, which findOptionByTaxStatus later compares
         * against option display names to restore the selection.
         */
        private fun OptionItem.applyTaxStatus(
            helper: BusinessApplicationHelper,
            step: Step,
            tfnDetails: NtbApplication.TfnDetails
        ): NtbApplication.TfnDetails {
            AnalyticsHelper.trackEvent(helper.analytics, helper.getAnalyticsEvent(step, "entity_tax_status_next"))
            return tfnDetails.copy(taxStatus = this.displayName)
        }

        private fun setZalneVelType(optionItem: OptionItem, localState: NtbLocalState): NtbLocalState {
            // A null code throws ApiException. A code that is not an ZalneVelType constant name
            // makes valueOf throw IllegalArgumentException.
            val zalneVelType = optionItem.code ?: throw ApiException("option code cannot be null for enter tfn type")
            return localState.copy(zalneVelType = NtbLocalState.ZalneVelType.valueOf(zalneVelType))
        }

        /**
         * Looks up the business customer's staged overseas tax answer under a fixed key. It
         * returns null when nothing is staged, and getCurrentBelriViaInfo then falls back to the
         * customer's otherTaxResident.
         */
        private fun businessCustomerBelriViaInfo(localState: NtbLocalState): NtbApplication.BelriViaInfo? {
            return localState.tempBelriViaInfoMap["business_customer_cache_id"]
        }

        /**
         * Ignores the error and yields an empty Option. It is used with onErrorReturn so that a
         * failed application load still lets disclaimers be built.
         */
        private fun noApplicationOnError(throwable: Throwable): Option<NtbApplication> {
            return None
        }

        private fun noOfferOnError(throwable: Throwable): Option<ProductOffer> {
            return None
        }

        private fun selectCalroVioFlow(
            helper: BusinessApplicationHelper,
            step: Step,
            localState: NtbLocalState
        ): CompletableSource {
            // Only these three entry types produce a TfnDetails update. Any other value falls
            // through to b_2.complete() without calling updateTfnDetails.
            return when (localState.zalneVelType) {
                NtbLocalState.ZalneVelType.APPLY_ABN -> helper.updateTfnDetails(step) { d -> applyAbnTfnDetails(d) }
                NtbLocalState.ZalneVelType.SKIP_TFN -> helper.updateTfnDetails(step) { d -> skipTfnDetails(d) }
                NtbLocalState.ZalneVelType.APPLY_COMPANY_TFN_EXEMPTION -> {
                    helper.updateTfnDetails(step) { d -> companyTfnExemptionDetails(d) }
                }
                else -> Completable.complete()
            }
        }

        /**
         * Positional copy: the first five TfnDetails constructor properties are replaced in order,
         * so reordering that constructor changes what is written. The same holds for the next two
         * helpers.
         */
        private fun applyAbnTfnDetails(tfnDetails: NtbApplication.TfnDetails): NtbApplication.TfnDetails {
            return tfnDetails.copy(null, null, false, false, true)
        }

        private fun skipTfnDetails(tfnDetails: NtbApplication.TfnDetails): NtbApplication.TfnDetails {
            return tfnDetails.copy(null, null, false, true, false)
        }

        private fun companyTfnExemptionDetails(tfnDetails: NtbApplication.TfnDetails): NtbApplication.TfnDetails {
            // Writes a fixed string into the second constructor property and false into the third
            // to fifth.
            return tfnDetails.copy(null, "555555555", false, false, false)
        }

        /**
         * Reads the local state once and adds any step-specific entries to the error messages
         * through buildErrorMessageMap.
         */
        private fun buildErrorMessageFlow(
            helper: BusinessApplicationHelper,
            step: Step,
            errorMessageMap: Map<ErrorCode, ErrorMessage>
        ): SingleSource<Map<ErrorCode, ErrorMessage>> {

            return with(helper) {
                newToBankRepository.getLocalState().map {
                    buildErrorMessageMap(errorMessageMap, step, this, it)
                }
            }

        }

        /**
         * Works on a mutable copy, so the caller's map is never changed. An entry is added or
         * replaced only for a primary applicant whose currentApplicantIndex is not -1, and only on
         * SECOND_APPLICANT_ENTER_PERSONAL_DETAILS. For example, on that step with index 0 the
         * COMPLETE_TOGETHER_IS_EXISTING_MAC entry becomes the existing-customer message with an
         * EXIT button. In every other case the copy comes back unchanged.
         */
        private fun buildErrorMessageMap(
            errorMessageMap: Map<ErrorCode, ErrorMessage>,
            step: Step,
            helper: BusinessApplicationHelper,
            localState: NtbLocalState
        ): Map<ErrorCode, ErrorMessage> {
            val errorMessageMapCopy = errorMessageMap.toMutableMap()

            if (localState.isPrimaryApplicant) {
                if (localState.currentApplicantIndex != -1) {
                    when (step) {
                        ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS -> {
                            errorMessageMapCopy[ErrorCode.COMPLETE_TOGETHER_IS_EXISTING_MAC] = ErrorMessage(
                                icon = Icons.ic_existing_customer,
                                title = helper.resourceProvider.getResourceString(TypeEightIds.existingCustomerHeading),
                                content = helper.resourceProvider.getResourceString(ValueTable.existingCustomerDescription),
                                boldInContent = helper.resourceProvider.getResourceString(ValueTable.existingCustomerExitPoint),
                                primaryCtaConfig = CtaConfig(
                                    name = helper.resourceProvider.getResourceString(ValueTable.exitCtaText),
                                    ctaType = CtaType.EXIT
                                )
                            )
                        }
                        else -> Unit
                    }
                }
            }

            return errorMessageMapCopy
        }

        /**
         * Chooses an overlay from the overlay type and the step. Only the local-state half of the
         * pair is used. A non-primary applicant never gets an overlay. The overlay builders return
         * null when the applicant is not primary, and toOption turns that null into None.
         */
        private fun overlayStateFlow(
            overlayType: OverlayType,
            step: Step,
            helper: BusinessApplicationHelper,
            record: Pair<NtbApplication, NtbLocalState>,
        ): SingleSource<Option<OverlayDetails>> {

            val (_, localState) = record

            return when {
                localState.isPrimaryApplicant -> {
                    when (overlayType) {
                        // No overlay is ever shown when a fragment loads, whatever the step.
                        OverlayType.OVERLAY_ON_FRAGMENT_LOADED -> Single.just(None)
                        OverlayType.OVERLAY_ON_CLICK_NEXT -> {
                            when (step) {
                                ApplicationStep.SECOND_APPLICANT_CREATE_LOGIN,
                                ApplicationStep.OPEN_ACCOUNT -> Single.just(None)
                                ApplicationStep.BUSINESS_DIRECTORS_HUB -> {
                                    helper.jointApplicantOverlay(localState).toOption().just
                                }
                                ApplicationStep.SECOND_APPLICANT_HOW_TO_ACCUMULATE -> {
                                    helper.buildApplicantErrorOverlay(localState).toOption().just
                                }
                                ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT -> {
                                    helper.buildJointApplicantOverlay(localState).toOption().just
                                }
                                ApplicationStep.ARE_THEY_MAC_CUSTOMER -> {
                                    helper.buildPrimaryApplicantOverlay(localState).toOption().just
                                }
                                ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS,
                                ApplicationStep.LOOK_CUSTOMER_UP -> {
                                    helper.buildApplicantErrorOverlay(localState).toOption().just
                                }
                                else -> Single.just(None)
                            }

                        }
                        // The error variant exists only for these two steps, and isError = true
                        // switches the message to the primary-applicant failure text.
                        OverlayType.OVERLAY_ON_ERROR_CLICK_NEXT -> {
                            when (step) {
                                ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS,
                                ApplicationStep.LOOK_CUSTOMER_UP -> {
                                    helper.buildApplicantErrorOverlay(localState, isError = true).toOption().just
                                }
                                else -> Single.just(None)
                            }
                        }
                        // Going back from the second applicant's overseas tax step shows the
                        // primary-applicant overlay, whose button exits the application.
                        OverlayType.OVERLAY_ON_CLICK_BACK -> {
                            when (step) {
                                ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT -> {
                                    helper.buildPrimaryApplicantOverlay(localState).toOption().just
                                }
                                else -> Single.just(None)
                            }
                        }
                    }
                }
                else -> {
                    Single.just(None)
                }
            }
        }

        /**
         * The three disclaimer parameters are positional. getDisclaimers passes the investor
         * disclaimer as disclaimer, the privacy and EIDV disclaimer as primaryApplicantDisclaimer
         * and the applicant disclaimer as defaultDisclaimer. On OPEN_ACCOUNT, a primary applicant
         * whose loaded application has a complete-together applicant gets the privacy disclaimer.
         * When the application failed to load, remoteState is None, getOrNull gives null and the
         * default disclaimer is used. Steps not listed get an empty list.
         */
        private fun buildCompleteTogetherOptions(
            step: Step,
            disclaimer: Disclaimer,
            helper: BusinessApplicationHelper,
            primaryApplicantDisclaimer: Disclaimer,
            defaultDisclaimer: Disclaimer,
            record: Pair<NtbLocalState, Option<NtbApplication>>
        ): List<Disclaimer> {

            val (localState, remoteState) = record
            return when (step) {
                ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS,
                ApplicationStep.ENTER_PERSONAL_DETAILS -> listOf(disclaimer)
                ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT,
                ApplicationStep.COMPLETE_TOGETHER -> {
                    listOf(
                        Disclaimer(
                            helper.resourceProvider.getResourceString(ValueTable.completeTogetherDisclaimer),
                            emptyList(),
                            "complete-together"
                        )
                    )
                }
                ApplicationStep.OPEN_ACCOUNT -> {
                    if (localState.isPrimaryApplicant &&
                        remoteState.getOrNull()?.hasCompleteTogetherApplicant() == true
                    ) {
                        listOf(primaryApplicantDisclaimer)
                    } else {
                        listOf(defaultDisclaimer)
                    }
                }
                else -> listOf()
            }

        }

        /**
         * When the 3FA flag is on, the offer's upfront descriptions are replaced by one localised
         * line. An empty Option stays empty because getOrNull yields null and toOption gives None.
         * When the flag is off the offer is returned as it is.
         */
        private fun Option<ProductOffer>.applyOfferDescription(helper: BusinessApplicationHelper): Option<ProductOffer> {
            val offer = this
            val isThreeFaEnabled = helper.ntbThreeFaEnabled

            return when {
                isThreeFaEnabled -> {
                    offer.getOrNull()?.copy(
                        upfrontDescriptions = listOf(helper.resourceProvider.getResourceString(ValueTable.threeFaOfferDescription))
                    ).toOption()
                }
                else -> offer
            }
        }

        /**
         * Builds the tracker only for the second applicant, always over 5 stages. For example,
         * SECOND_APPLICANT_WORK_TYPE gives ProgressTracker(5, 4, progressApplicationDetails). Any
         * step not listed leaves currentStep at 0 and yields None, as does every step for other
         * applicants.
         */
        private fun resolveProgressIndicator(step: Step, localState: NtbLocalState): Option<ProgressTracker> {
            var titleRes = TypeEightIds.progressApplicationDetails
            var currentStep = 0
            val totalSteps: Int
            // Only the second applicant's journey shows a progress tracker.
            if (localState.isSecondApplicant) {
                totalSteps = 5
                when (step) {
                    ApplicationStep.SECOND_APPLICANT_CREATE_LOGIN -> {
                        titleRes = TypeEightIds.progressCreateLogin
                        currentStep = 1
                    }
                    ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS -> {
                        titleRes = TypeEightIds.progressPersonalDetails
                        currentStep = 2
                    }
                    ApplicationStep.SECOND_APPLICANT_VERIFY_IDENTITY -> {
                        titleRes = TypeEightIds.progressVerifyIdentity
                        currentStep = 3
                    }
                    ApplicationStep.SECOND_APPLICANT_REFRESH_APPLICATION,
                    ApplicationStep.SECOND_APPLICANT_EMPLOYMENT_STATUS,
                    ApplicationStep.SECOND_APPLICANT_WORK_TYPE,
                    ApplicationStep.SECOND_APPLICANT_HOW_TO_FUND,
                    ApplicationStep.SECOND_APPLICANT_HOW_TO_ACCUMULATE,
                    ApplicationStep.SECOND_APPLICANT_WHAT_TO_BE_USED_FOR,
                    ApplicationStep.SECOND_APPLICANT_ENTER_TFN,
                    ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT,
                    ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_COUNTRIES,
                    ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_TIN -> {
                        titleRes = TypeEightIds.progressApplicationDetails
                        currentStep = 4
                    }
                    ApplicationStep.OPEN_ACCOUNT -> {
                        titleRes = TypeEightIds.progressOpenAccount
                        currentStep = 5
                    }
                }
            } else {
                totalSteps = 0
            }

            if (currentStep == 0) {
                return None
            }
            return ProgressTracker(totalSteps, currentStep, titleRes).toOption()
        }

        /**
         * Loads the current shareholder and the local state together. It starts from the staged
         * entry under the shareholder's cacheId, or from the shareholder's saved fields when
         * nothing is staged, and then applies the caller's block. Only an explicit false residency
         * clears the details; null keeps them. The map in the state is modified in place and the
         * same state object is returned to updateLocalState, and the Single then emits the updated
         * info.
         */
        private fun updateBelriViaInfo(
            helper: BusinessApplicationHelper,
            step: Step,
            block: (NtbApplication.BelriViaInfo) -> NtbApplication.BelriViaInfo
        ): Single<NtbApplication.BelriViaInfo> {

            return helper.getShareHolder(step).zipToPair(
                helper.newToBankRepository.getLocalState()
            ).flatMap {

                val (shareHolder, localState) = it

                val belriViaInfo = localState.tempBelriViaInfoMap[shareHolder.cacheId]
                    ?: NtbApplication.BelriViaInfo(
                        isBelriViaResident = shareHolder.otherTaxResident,
                        belriViaDetails = shareHolder.belriViaDetails
                    )

                // Overseas tax details are dropped once the holder is marked as not an overseas tax resident.
                val updatedInfo = block(belriViaInfo).let { info ->
                    info.copy(
                        belriViaDetails = if (info.isBelriViaResident == false) null else info.belriViaDetails
                    )
                }

                helper.newToBankRepository.updateLocalState { state ->
                    state.tempBelriViaInfoMap[shareHolder.cacheId] = updatedInfo
                    state
                }.map { updatedInfo }
            }
        }


        /**
         * Separates industry type, business activity and search function inside a
         * business-activity option key. joinBusinessActivityKey joins with it and
         * parseBusinessDetails splits on it.
         */
        private const val businessKeySeparator = "<|>"

        /**
         * The when has only an else branch, so every step applies the update to the application's
         * business customer, passing null when there is none yet. The cast throws
         * ClassCastException if step is not an ApplicationStep.
         */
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

    // region Option lists

    // Picks the stored selection for the step out of the loaded option list
    private fun selectOptionForStep(step: Step, optionList: List<OptionItem>) =
        when (step) {
            // Each branch loads the value stored for the step and picks the matching item from the
            // list that getOptionItems already loaded. Steps not listed defer to the superclass's
            // getSelectedOption.
            NtbStep.HOW_TO_ACCUMULATE,
            NtbStep.SECOND_APPLICANT_HOW_TO_ACCUMULATE -> getAmlDetailsForStep(step).map { amlDetails ->
                findOptionBySourceOfWealth(optionList, amlDetails)
            }
            NtbStep.BUSINESS_ENTITY_WHAT_IS_MAIN_BUSINESS -> getBusinessDetails(step).map { businessInfo ->
                findBusinessActivityOption(optionList, businessInfo)
            }
            NtbStep.BUSINESS_ENTITY_ACCOUNT_FUNDING,
            NtbStep.BUSINESS_ENTITY_WEALTH_ACCUMULATED,
            NtbStep.BUSINESS_ENTITY_ACCOUNT_USAGE -> getAmlDetailsForStep(step).map { amlDetails ->
                findOptionByAmlField(optionList, step, amlDetails)
            }
            NtbStep.BUSINESS_ENTITY_TAX_STATUS -> getTfnDetails(step).map { tfnDetails ->
                findOptionByTaxStatus(optionList, tfnDetails)
            }
            // The TFN-method choice lives in the local state, not the application, so it is read
            // from there.
            NtbStep.BUSINESS_HOW_TO_PROVIDE_TFN ->
                newToBankRepository.getLocalState().map { localState ->
                    selectTfnTypeOption(optionList, localState)
                }
            NtbStep.BUSINESS_SELECT_TFN_EXEMPTION -> getBusinessCustomer(step).map {
                findTfnExemptionOption(optionList, it)
            }
            NtbStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS -> getBusinessCustomer(step).map {
                selectPrincipalPlaceOption(optionList, it)
            }
            NtbStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT -> getCurrentBelriViaInfo(step).map {
                selectBelriViaOption(optionList, it)
            }
            else -> super.getSelectedOption(step)
        }

    /**
     * Has two matching modes. When a search function is stored, an option matches only if its code
     * equals the joined key, e.g. industry "Retail", activity "Cafe" and function "F1" give
     * "Retail<|>Cafe<|>F1". Otherwise, when both activity and industry are stored, the option code
     * is parsed and both parts are compared after trimming. With neither, nothing matches and the
     * result is empty.
     */
    private fun findBusinessActivityOption(
        optionList: List<OptionItem>,
        businessDetails: BusinessDetails
    ) = Option.of(optionList.find { option ->
        if (businessDetails.businessActivitySearchFunction != null) {
            option.code == joinBusinessActivityKey(businessDetails.businessActivity, businessDetails.industryType, businessDetails.businessActivitySearchFunction)
        } else if (businessDetails.businessActivity != null && businessDetails.industryType != null) {
            val parsedData = option.code?.let {
                parseBusinessDetails(it)
            }

            parsedData?.industryType?.trim() == businessDetails.industryType?.trim()
                    && parsedData?.businessActivity?.trim() == businessDetails.businessActivity?.trim()
        } else {
            false
        }
    })

    /**
     * Works as a round trip with applyTaxStatus, which stores the display text that is compared
     * here.
     */
    private fun findOptionByTaxStatus(
        optionList: List<OptionItem>,
        businessTfnDetails: TfnDetails
    ) = Option.of(optionList.find { option ->
        option.displayName == businessTfnDetails.taxStatus
    })

    /**
     * The step decides which AML field is compared with the option's display text. Each field is
     * written from displayName by selectOption.
     */
    private fun findOptionByAmlField(
        optionList: List<OptionItem>,
        step: Step,
        businessAmlDetails: AmlDetails
    ) = Option.of(optionList.find { item ->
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
    ) = Option.of(optionList.firstOrNull { it.displayName == amlDetails.sourceOfWealth })

    // Flags the SOF_0006 and SOW_0006 options as hard stops
    private fun markHardStopOptions(
        optionList: List<OptionItem>
    ): Single<List<OptionItem>> {
        // Copies the list so the input is not modified. The index runs alongside the loop so the
        // item at the same position can be replaced. Codes are compared with equals, so a null
        // code never matches. For example, [SOF_0001, SOF_0006] becomes [SOF_0001, hard-stop
        // SOF_0006].
        val list1 = ArrayList<OptionItem>()
        list1.addAll(optionList) // mutable copy so items can be replaced
        var index = 0
        for (i in optionList) {
            val option = i
            if (option.code.equals(
                    "SOF_0006"
                ) || option.code.equals("SOW_0006")) {
                list1[index] = option.enableHardStop()
            }
            index = (index.inc())
        }
        return Single.just(list1)
    }

    /**
     * Adds hard-stop marking to the options of certain steps.
     * BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT is not listed, so the shareholder copy of the
     * residency list in getOptionItems is returned without the overseas hard stop.
     */
    private fun Single<List<OptionItem>>.filterOptionsForStep(step: Step): Single<List<OptionItem>> =
        when (step) {
            NtbStep.BUSINESS_ENTITY_ACCOUNT_FUNDING,
            NtbStep.BUSINESS_ENTITY_WEALTH_ACCUMULATED -> flatMap { list -> markHardStopOptions(list) }
            NtbStep.BUSINESS_ENTITY_TAX_STATUS -> flatMap { list -> filterTaxOptions(list) }
            NtbStep.BUSINESS_OVERSEAS_TAX_RESIDENT -> flatMap { list -> filterAustraliaOverseasOptions(list) }
            else -> this
        }
    // endregion

    // region TFN

    // Records the chosen exemption and clears the other TFN answers
    private fun applyTaxExemption(step: Step, item: OptionItem, tfnDetails: TfnDetails): TfnDetails {
        // Positional copy: the option code goes into the second TfnDetails property, the first
        // becomes null and the last three false.
        AnalyticsHelper.trackEvent(analytics, getAnalyticsEvent(step, "tax_exemption_next"))
        return tfnDetails.copy(null, item.code, false, false, false)
    }

    /**
     * A missing customer or missing TFN details are replaced with defaults, so the update always
     * receives a non-null value.
     */
    private fun updateCustomerTfnDetails(
        update: (TfnDetails) -> TfnDetails,
        customer: BusinessCustomer?
    ): BusinessCustomer {
        val customer1 = customer ?: BusinessCustomer()
        return customer1.copy(tfnDetails = update(customer1.tfnDetails ?: TfnDetails()))
    }

    /**
     * Same defaulting for a shareholder's TFN details.
     */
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
        // Finds the shareholder by the first name, last name and date of birth held in the local
        // state. When none matches, update is applied to an empty ShareHolder(), not one prefilled
        // with those details, and the result is appended. Otherwise every holder equal to the
        // found one is replaced by its updated copy. The whole application is then written back.
        val (application, localState) = pair
        val personDetails = localState.currentShareHolderPersonDetails
        val shareholder = application.getShareholder(personDetails.firstName, personDetails.lastName, personDetails.dob)
        val shareHolders = if (shareholder == null) {
            (application.significantShareHolders ?: emptyList()) + listOf(update(ShareHolder()))
        } else {
            application.significantShareHolders?.map { holder ->
                if (shareholder == holder) update(holder) else holder
            }
        }
        newToBankRepository.updateApplication(application.copy(significantShareHolders = shareHolders))
    }

    /**
     * Copies the primary SKYC id from the local business state into the application; with no
     * business state the id becomes null.
     */
    private fun savePrimarySkycId(pair: Pair<NtbApplication, NtbLocalState>) = run {
        val (application, localState) = pair
        newToBankRepository.updateApplication(
            application.copy(primarySkycId = localState.businessState?.primarySkycId)
        )
    }

    /**
     * Deletes the joint applicant identified by the optional name and date of birth, then emits
     * true once the delete completes.
     */
    private fun deleteJointApplicant(details: JointApplicantDetails?, ntbApplication: NtbApplication) =
        deleteApplication(ntbApplication.id, details?.firstName, details?.lastName, details?.dob)
            .andThen(Single.just(true))
    // endregion

    // region Overlays

    private fun buildJointApplicantOverlay(localState: NtbLocalState): OverlayDetails? =
        if (localState.isPrimaryApplicant) {
            // trimToNull turns a blank name into null, so both a missing director and a blank name
            // fall back to "joint applicant".
            val jointApplicantName =
                localState.currentDirector?.firstNameAndLastName.trimToNull() ?: "joint applicant"

            OverlayDetails(
                overlayImageType = "overlay_image_type_lottie",
                overlayLottieImageFile = R.raw.potential_failure,
                overlayMessage = resourceProvider.getResourceString(
                    R.string.bo_li_joint_applicant_overlay_description,
                    jointApplicantName
                ),
                overlayBtnPrimaryText = resourceProvider.getResourceString(R.string.bo_li_joint_applicant_overlay_btn_text),
                overlayBtnSecondaryText = null
            )
        } else {
            null
        }

    private fun buildPrimaryApplicantOverlay(localState: NtbLocalState): OverlayDetails? =
        if (localState.isPrimaryApplicant) {
            // Unlike the joint overlay, the name is not trimmed, so only a missing director or a
            // null name uses the fallback text.
            val primaryApplicantName =
                localState.primaryDirector?.firstNameAndLastName ?: "primary applicant"

            OverlayDetails(
                overlayImageType = "overlay_image_type_lottie",
                overlayLottieImageFile = R.raw.potential_failure,
                overlayMessage = resourceProvider.getResourceString(
                    R.string.bo_li_primary_potential_fail_description,
                    primaryApplicantName
                ),
                overlayBtnPrimaryText = resourceProvider.getResourceString(R.string.bo_li_primary_applicant_overlay_btn_text),
                overlayBtnSecondaryText = null,
                overlayPrimaryAction = { applicationStore.get().exitApplication().ignoreElement() }
            )
        } else {
            null
        }

    // Overlay for a potential failure
    private fun buildApplicantErrorOverlay(
        localState: NtbLocalState,
        isError: Boolean = false
    ): OverlayDetails? = if (localState.isPrimaryApplicant) {
        // The primary applicant is named in full, while the joint applicant is named by first name
        // only, with a blank first name falling back to "joint applicant".
        val primaryApplicantName =
            "${localState.primaryDirector?.firstNameAndLastName ?: "primary applicant"}"

        val jointApplicantName =
            "${localState.currentDirector?.firstName.trimToNull() ?: "joint applicant"}"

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
            overlayImageType = "overlay_image_type_lottie",
            overlayLottieImageFile = R.raw.potential_failure,
            overlayMessage = content,
            overlayBtnPrimaryText = resourceProvider.getResourceString(R.string.bo_li_got_it_btn_text),
            overlayBtnSecondaryText = null,
            overlayPrimaryAction = { applicationStore.get().getPathTo(NtbStep.APPLICATION_FINISHED).ignoreElement() }
        )
    } else {
        null
    }

    // endregion

    @Inject
    lateinit var applicationState: RxViewModel

    /**
     * Copies the list and replaces the "Australia and overseas" item with its hard-stop version.
     * set keeps the list size the same, so replacing elements during the iteration does not raise
     * ConcurrentModificationException.
     */
    private fun filterAustraliaOverseasOptions(optionList: List<ApplicationResourceProvider.OptionItem>): SingleSource<List<ApplicationResourceProvider.OptionItem>> {
        return optionList.toMutableList()
            .apply {
                this.forEachIndexed { index, option ->
                    if (option.displayName == "Australia and overseas") {
                        this[index] = option.enableHardStop()
                    }
                }
            }.let { Single.just(it) }
    }


    /**
     * Marks the options whose code is one of four TAX codes as hard stops and leaves the rest as
     * they are.
     */
    private fun filterTaxOptions(optionList: List<ApplicationResourceProvider.OptionItem>): SingleSource<List<ApplicationResourceProvider.OptionItem>> {
        return optionList.toMutableList()
            .apply {
                this.forEachIndexed { index, option ->
                    if (option.code == "TAX_0001" || option.code == "TAX_0004" || option.code == "TAX_0005" || option.code == "TAX_0006") {
                        this[index] = option.enableHardStop()
                    }
                }
            }.let { Single.just(it) }
    }


    /**
     * Header for the TFN-method step. The description text differs for sole traders and other
     * entities, and two tips are attached.
     */
    private fun buildBusinessNameOption(localState: NtbLocalState) =
        ApplicationResourceProvider.Header(
            resourceProvider.getResourceString(R.string.ntb_flow_mab_business_your_business),
            description = resourceProvider.getResourceString(if (localState.isSoleTrader) R.string.ntb_flow_mab_business_sole_T1 else R.string.ntb_flow_mab_business_business_T1),
            headerTip = ApplicationResourceProvider.HeaderTip(
                title = resourceProvider.getResourceString(R.string.ntb_flow_mab_business_business_name_TT1),
                content = resourceProvider.getResourceString(R.string.ntb_flow_mab_business_business_name_TT1_body)
            ),
            descriptionTip = ApplicationResourceProvider.HeaderTip(content = resourceProvider.getResourceString(R.string.flow_enter_name))
        ).toOption()


    /**
     * Fills the entity-type placeholder with "entity" for a sole trader and "company" otherwise.
     */
    private fun buildEntityTypeOption(localState: NtbLocalState) =
        ApplicationResourceProvider.Header(
            resourceProvider.getResourceString(R.string.ntb_flow_mab_business_business_structure),
            description = resourceProvider.getResourceString(
                R.string.ntb_flow_mab_common_your_entity_is_a,
                if (localState.isSoleTrader) "entity" else "company"
            )
        ).toOption()

    private fun buildDirectorNameOption(localState: NtbLocalState): Option<ApplicationResourceProvider.Header> {
        // The elvis belongs to the primary branch: a primary applicant with no director name gets
        // None, while a non-primary applicant always gets the generic confirm-name header.
        return if (localState.isPrimaryApplicant) localState.currentDirector?.firstNameAndLastName?.let {
            ApplicationResourceProvider.Header(
                description = resourceProvider.getResourceString(
                    R.string.ntb_flow_mab_identity_name_verified_D1, it
                )
            ).toOption()
        } ?: None
        else ApplicationResourceProvider.Header(
            description = resourceProvider.getResourceString(R.string.ntb_flow_mab_identity_confirm_name)
        ).toOption()
    }

    private fun buildDirectorFirstNameOption(localState: NtbLocalState): Option<ApplicationResourceProvider.Header> {
        // normalizeText on a null or missing name gives null, and then no header is built.
        val firstName = localState.currentDirector?.firstName.normalizeText()
        return firstName?.let {
            ApplicationResourceProvider.Header(
                description = resourceProvider.getResourceString(
                    R.string.ntb_flow_mab_common_confirm_car_finance,
                    it
                ),
                descriptionKeys = listOf(firstName)
            ).toOption()
        } ?: None
    }

    private fun buildDirectorFirstNameLabel(localState: NtbLocalState): Option<ApplicationResourceProvider.Header> {
        // Same first-name rule as the invite header, with a residency tip added to the
        // description.
        val firstName = localState.currentDirector?.firstName.normalizeText()
        return firstName?.let {
            ApplicationResourceProvider.Header(
                description = resourceProvider.getResourceString(
                    R.string.ntb_flow_mab_employer_residency_PRES2,
                    it
                ),
                descriptionTip = ApplicationResourceProvider.HeaderTip(content = resourceProvider.getResourceString(R.string.ntb_flow_mab_employer_residency_PRES2_body)),
                descriptionKeys = listOf(firstName),
            ).toOption()
        } ?: None
    }

    private fun <P, T> applyMapperToOption(l: (P) -> T, p0: P) = l(p0)

    /**
     * Loads the step's application and hands it on, so both the lookup and the invite use that
     * application's id.
     */
    private fun buildExistingCustomerFlow(
        step: Step,
        details: JointApplicantDetails,
        isExistingCustomer: Boolean
    ) =
        getApplication(step)
            .flatMap {
                buildBusinessApplicationFlow(
                    isExistingCustomer,
                    details,
                    it
                )
            }


    /**
     * An existing customer has contact details saved through lookUpCustomer, with email and mobile
     * possibly null. A new one is invited with empty strings for missing email or mobile. Either
     * way, once the call completes the Single emits isExistingCustomer, so true means looked up
     * and false means invited.
     */
    private fun buildBusinessApplicationFlow(
        isExistingCustomer: Boolean,
        details: JointApplicantDetails,
        ntbApplication: NtbApplication
    ) =
        when (isExistingCustomer) {
            true -> lookUpCustomer(
                ntbApplication.id,
                firstName = details.firstName.orEmpty(),
                lastName = details.lastName.orEmpty(),
                dob = details.dob.orEmpty(),
                email = details.email,
                mobile = details.mobile
            )

            false -> inviteJointApplicant(
                ntbApplication.id,
                firstName = details.firstName.orEmpty(),
                lastName = details.lastName.orEmpty(),
                dob = details.dob,
                email = details.email.orEmpty(),
                mobile = details.mobile.orEmpty()
            )
        }.toSingleDefault(isExistingCustomer)


    /**
     * Both email and mobile must be present and not blank, otherwise ApiException2 is thrown at
     * once. validateJointApplicant wraps this call in Single.defer, which turns the throw into an
     * error Single. The party-match result then decides between lookup and invite.
     */
    private fun buildJointApplicantFlow(
        details: JointApplicantDetails,
        details1: JointApplicantDetails,
        step: Step
    ) =
        details.email?.takeUnless { it.isBlank() }
            ?.let { details.mobile?.takeUnless { it.isBlank() } }
            ?.let {
                matchJointApplicant(details1)
                    .flatMap(
                        { buildExistingCustomerFlow(step, details, it) }
                    )
            } ?: throw ApiException2("Some joint applicant details are missing:$details1")


    private fun <P, T> applyMapperToFlow(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToOptionA(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToOptionB(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToFlowA(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToShareHolder(l: (P) -> T, p0: P) = l(p0)

    private fun addSignificantShareHolder(shareHolder: NtbApplication.ShareHolder, application: NtbApplication) =
        application.copy(
            significantShareHolders = (application.significantShareHolders.orEmpty()) + listOf(shareHolder)
        ).let { newToBankRepository.updateApplication(it) }

    private fun <P, T> applyMapperToOptionC(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToOptionD(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToFlowC(l: (P) -> T, p0: P) = l(p0)

    /**
     * Matches the ZalneVelType name held in the local state against option codes, then tries the
     * "APPLY_ABN" code, and otherwise gives None.
     */
    private fun selectTfnTypeOption(
        list: List<ApplicationResourceProvider.OptionItem>,
        ntbLocalState: NtbLocalState
    ) =
        (list
            .find { it.code == ntbLocalState.zalneVelType.name }
            ?: list.find { it.code == "APPLY_ABN" }).toOption()

    /**
     * With no customer or no stored reason the compared value is null, and only an option with a
     * null code could match.
     */
    private fun findTfnExemptionOption(
        list: List<ApplicationResourceProvider.OptionItem>,
        businessTfnDetails: Option<NtbApplication.BusinessCustomer>
    ) = list.find { it.code == businessTfnDetails.orNull()?.tfnDetails?.tfnExemptionReason }.toOption()

    /**
     * Same guard as buildJointApplicantFlow, but an unmatched person gets false and nothing is
     * written, while a matched one has contact details saved.
     */
    private fun buildJointApplicantFlowAlt(
        details: JointApplicantDetails,
        details1: JointApplicantDetails,
        step: Step
    ) =
        details.email?.takeUnless { it.isBlank() }
            ?.let { details.mobile?.takeUnless { it.isBlank() } }
            ?.let {
                matchJointApplicant(details1)
                    .flatMap(
                        { buildExistingJointFlow(step, details, it) }
                    )
            } ?: throw ApiException2("Some joint applicant details are missing:$details1")


    /**
     * Only a matched existing customer reaches the lookup; otherwise the result is false with no
     * repository call.
     */
    private fun buildExistingJointFlow(
        step: Step,
        details: JointApplicantDetails,
        isExistingCustomer: Boolean
    ) =
        if (isExistingCustomer) {
            getApplication(step)
                .flatMap {
                    buildJointApplicantSubmit(
                        details,
                        it
                    )
                }
        } else Single.just(false)

    /**
     * Saves the contact details and always emits true once that completes. Null names and dates of
     * birth are sent as empty strings.
     */
    private fun buildJointApplicantSubmit(
        details: JointApplicantDetails,
        ntbApplication: NtbApplication
    ): SingleSource<Boolean> {
        return lookUpCustomer(
            ntbApplication.id,
            firstName = details.firstName.orEmpty(),
            lastName = details.lastName.orEmpty(),
            dob = details.dob.orEmpty(),
            email = details.email,
            mobile = details.mobile
        ).toSingleDefault(true)
    }

    private fun <P, T> applyMapperToFlowD(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToOptionE(l: (P) -> T, p0: P) = l(p0)

    /**
     * For example, a customer with a principal place of business set selects list[1] even if
     * reuseResidentialAddress is true, and a customer with neither value set gives -1 and None.
     * For index 2 the list must hold at least three items, or list[index] throws.
     */
    private fun selectPrincipalPlaceOption(
        list: List<ApplicationResourceProvider.OptionItem>,
        businessTfnDetails: Option<NtbApplication.BusinessCustomer>
    ): Option<ApplicationResourceProvider.OptionItem> {
        // 0: residential address reused, 1: principal place of business set, 2: residential address not reused
        val index = businessTfnDetails.orNull()?.let {
            if (it.principalPlaceOfBusiness != null) 1
            else {
                when (it.reuseResidentialAddress) {
                    true -> 0
                    false -> 2
                    else -> -1
                }
            }
        } ?: -1
        val findPrincipalPlaceOption = if (index in 0..2) list[index] else null
        return findPrincipalPlaceOption.toOption()
    }


    private fun <P, T> applyMapperToOptionF(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToOptionG(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToOptionH(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToFlowB(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToOptionI(l: (P) -> T, p0: P) = l(p0)

    /**
     * A null residency answer compares each display name with null, which no label matches, so the
     * result is None.
     */
    private fun selectBelriViaOption(
        list: List<ApplicationResourceProvider.OptionItem>,
        belriViaInfo: NtbApplication.BelriViaInfo
    ) = list
        .find {
            it.displayName == when (belriViaInfo.isBelriViaResident) {
                true -> "Australia and overseas"
                false -> "Only Australia"
                else -> null
            }
        }.toOption()


    /**
     * Builds the event name as prefix plus eventName. For example, HOW_TO_FUND for a private
     * company with "next" gives "bsa_pty_next", and BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT
     * gives "bsa_sh_next". Parameters are attached in the AnalyticsEvent block.
     */
    private fun buildAnalyticsOption(
        step: Step,
        eventName: String,
        extraParams: Map<String, Any?>,
        localState: NtbLocalState,
    ) =
        AnalyticsEvent(
            when (step) {
                ApplicationStep.CREATE_LOGIN, ApplicationStep.ENTER_PERSONAL_DETAILS -> "bsa_"

                ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT,
                ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_COUNTRIES,
                ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_TIN -> {
                    "bsa_sh_"
                }

                else -> if (localState.isPrivateCompany) "bsa_pty_" else "bsa_st_"
            } + eventName
        ) { addAnalyticsParameters(extraParams, eventName, localState, this) }.toOption()

    /**
     * Adds the caller's extra parameters first. Every event except "error_account_holder" then
     * gets an "applicant" parameter of "secondary" or "primary". Only "application_submit" also
     * gets the joint-application parameters worked out from the joint type and the
     * pre-commencement flag.
     */
    private fun addAnalyticsParameters(
        extraParams: Map<String, Any?>,
        eventName: String,
        state: NtbLocalState,
        analyticsEvent: AnalyticsEvent
    ) {
        extraParams.forEach {
            analyticsEvent.addParameter(it.key, it.value)
        }
        if (eventName !in listOf("error_account_holder")) {
            analyticsEvent.addParameter(
                "applicant",
                if (state.isSecondApplicant) "secondary" else "primary"
            )
        }
        if (eventName == "application_submit") {
            AnalyticsHelper.getJointApplicationParameters(
                state.jointType.toApplicationJointType(),
                state.isPreCommencementFlow
            )
                .forEach {
                    analyticsEvent.addParameter(it.key, it.value)
                }
        }
    }


    /**
     * A missing customer is replaced with a default first, so completeStep always writes a
     * customer. The copy is positional, so the value set depends on the constructor order of
     * BusinessCustomer.
     */
    private fun markReuseResidentialAddress(businessCustomer: NtbApplication.BusinessCustomer?) =
        (businessCustomer ?: NtbApplication.BusinessCustomer()).let {
            // only the last of the eight properties is set, the others are kept
            it.copy(
                it.component1(),
                it.component2(),
                it.component3(),
                it.component4(),
                it.component5(),
                it.component6(),
                it.component7(),
                true
            )
        }

    /**
     * The mutator receives the current nullable flag as its receiver and must return a definite
     * Boolean.
     */
    private fun updateReuseResidentialAddress(
        mutator: Boolean?.() -> Boolean,
        businessCustomer: NtbApplication.BusinessCustomer?
    ) =
        (businessCustomer ?: NtbApplication.BusinessCustomer())
            .let {
                it.copy(reuseResidentialAddress = mutator(it.reuseResidentialAddress))
            }

    /**
     * A null business state stays null, and the reset is positional.
     */
    private fun clearBusinessTfnState(localState: NtbLocalState) =
        localState.copy(businessState = localState.businessState?.let {
            // only the seventh property is reset to 0, the others are kept
            it.copy(
                it.component1(),
                it.component2(),
                it.component3(),
                it.component4(),
                it.component5(),
                it.component6(),
                0
            )
        })

    private fun markApplicantPrimary(applicant: NtbApplication.Applicant) =
        applicant.copy(isPrimary = true)

    /**
     * Splits an option code on the key separator, and the parts fill the first three
     * BusinessDetails constructor properties in order. A code without the separator has no
     * parts[1] and throws IndexOutOfBoundsException. The third part is optional. For example,
     * "Retail<|>Cafe" gives a null third value. Returns null when industry type or business
     * activity ends up blank.
     */
    private fun parseBusinessDetails(businessDetails: String): NtbApplication.BusinessDetails? {
        val parts = businessDetails.split(businessKeySeparator)
        val businessDetailForSoleTrader = NtbApplication.BusinessDetails(
            parts[0],
            parts[1],
            parts.getOrNull(2)
        )

        return if (businessDetailForSoleTrader.industryType.isNullOrBlank() || businessDetailForSoleTrader.businessActivity.isNullOrBlank()) {
            null
        } else {
            businessDetailForSoleTrader
        }
    }

    /**
     * Always returns an overlay; overlayStateFlow calls it only for a primary applicant. The
     * director's full name, or "joint applicant", goes into both the message and the primary
     * button text.
     */
    private fun jointApplicantOverlay(localState: NtbLocalState): ApplicationResourceProvider.OverlayDetails {
        val firstName = localState.currentDirector?.firstNameAndLastName ?: "joint applicant"
        return ApplicationResourceProvider.OverlayDetails(
            overlayImageType = "overlay_image_type_lottie",
            overlayLottieImageFile = IntKeysH.jointApplicantOverlayAnimation,
            overlayMessage = resourceProvider.getResourceString(R.string.bo_li_joint_applicant_overlay_description, firstName),
            overlayBtnPrimaryText =
            resourceProvider.getResourceString(ValueTable.jointApplicantOverlayPrimaryText, firstName),
            overlayBtnSecondaryText = resourceProvider.getResourceString(ValueTable.jointApplicantOverlaySecondaryText),
            overlaySecondaryAction = null
        )
    }

    /**
     * Joins only the non-null parts, so a missing search function shortens the key. For example,
     * (activity "Cafe", industry "Retail", null) gives "Retail<|>Cafe".
     */
    private fun joinBusinessActivityKey(activityName: String?, industryType: String?, searchFunction: String?): String {
        return listOfNotNull(industryType, activityName, searchFunction).joinToString(businessKeySeparator)
    }


    /**
     * Builds the analytics screen view for a step; a blank name gives none.
     * */
    private fun buildBsaKeyOption(
        step: Step,
        key: String,
        localState: NtbLocalState
    ): Option<AnalyticsScreenView> {
        // Sign-up and personal-details steps use the plain "bsa_" prefix, the shareholder tax
        // steps "bsa_sh_", and every other step the company or sole-trader prefix.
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

        // A suffix is added only when the key is one of AnalyticsHelper.keys() and the step is not
        // excluded. The rest split on the primary-applicant flag and on membership of
        // primarySteps. For example, a second applicant on an included key gets "_secondary".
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

    /**
     * The when has only an else, so every step reads the application's own business customer, and
     * null becomes None. The cast throws for a step that is not an ApplicationStep.
     */
    private fun businessCustomerOption(step: Step, application: NtbApplication): Option<NtbApplication.BusinessCustomer> {
        return when (step as NtbApplicationFlowStep) {
            else -> application.businessCustomer
        }.toOption()
    }


    private fun NtbApplication.isAsicConfirmed(): Boolean = businessCustomer?.isAsicDataConfirmed == true

    private fun persistApplication(application: NtbApplication) =
        newToBankRepository.updateApplication(application)

    /**
     * Starts from the superclass texts for the step and adds the business-specific entries to
     * them.
     */
    private fun buildBelriViaFlow(
        step: Step,
        localState: NtbLocalState
    ) =
        super.getTexts(step)
            .map { rawTextMap -> buildStepTextMap(step, localState, this, rawTextMap) }

    /**
     * Maps are merged left to right with +, so on a key clash the step map wins over the
     * ineligible-wealth map, which wins over the product id, which wins over the superclass texts.
     */
    private fun buildStepTextMap(
        step: Step,
        state: NtbLocalState,
        ba: BusinessApplicationHelper,
        rawTextMap: Map<String, Any?>
    ): Map<String, Any?> {
        val defaultTextMap = rawTextMap + mapOf(
            TEXT_PRODUCT_ID to "BS001MBLBSA001"
        )
        val flowStep = step as NtbApplicationFlowStep

        // Business steps of a non-sole-trader use business-specific title and content. Help key,
        // link and exit CTA are the same in both branches.
        val ineligibleSourceOfWealthTextMap =
            if (flowStep.isBusinessStep() && !state.isSoleTrader) {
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

            // These screens are prefilled from the current director. With no director the name and
            // date of birth entries hold null values.
            INVITE_NEW, COMPLETE_TOGETHER, HOW_TO_COMPLETE_SECOND_APPLICANT, LOOK_CUSTOMER_UP -> {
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
            // Same prefill as the invite screens, adding the middle name and turning on the
            // residential address field.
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

            // The business activity search starts empty, sorts alphabetically and shows at most 20
            // items on first load.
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


        // The per-step map is added last, so its values replace any the earlier maps set for the
        // same key.
        return defaultTextMap + ineligibleSourceOfWealthTextMap + stepTextMap
    }

    /**
     * The fallback text is applied before normalizeText here, and orEmpty guards against
     * normalizeText returning null.
     */
    private fun shareholderDescriptionTile(
        helper: BusinessApplicationHelper,
        shareHolder: NtbApplication.ShareHolder
    ): Option<ApplicationResourceProvider.Header> {
        val firstName = (shareHolder.firstName ?: "the shareholder").normalizeText().orEmpty()
        val header = helper.resourceProvider.getResourceString(ValueTable.shareholderDescriptionHeader, firstName)

        return ApplicationResourceProvider.Header(header = header, description = null).toOption()
    }

    private fun shareholderNameTile(
        helper: BusinessApplicationHelper,
        shareHolder: NtbApplication.ShareHolder
    ): Option<ApplicationResourceProvider.Header> {

        // Here normalizeText runs first, so a name that normalizes to null also falls back to "the
        // shareholder".
        val firstName = shareHolder.firstName?.normalizeText()
            ?: "the shareholder"
        val header = helper.resourceProvider.getResourceString(ValueTable.shareholderNameHeader, firstName)

        return ApplicationResourceProvider.Header(header = header, description = null).toOption()
    }

    private fun shareholderHeaderTile(
        helper: BusinessApplicationHelper,
        shareHolder: NtbApplication.ShareHolder
    ): Option<ApplicationResourceProvider.Header> {
        val name = shareHolder.firstName?.normalizeText()
        // The header text for this step takes no arguments, so it is the same for every
        // shareholder.
        val header = helper.resourceProvider.getResourceString(ValueTable.shareholderHeader)

        return ApplicationResourceProvider.Header(header = header, description = null).toOption()
    }


    private fun directorNameOption(localState: NtbLocalState): Option<ApplicationResourceProvider.Header> {
        // No header is produced when the director's full name is missing or normalizes to null.
        val name = localState.currentDirector?.fullName.normalizeText()
        return name?.let {
            // Falls back to the full name when the first name is missing
            val firstName = localState.currentDirector?.firstName?.normalizeText() ?: name
            ApplicationResourceProvider.Header(
                title = resourceProvider.getResourceString(ResourceIds.SummaryPerson, name),
                description = resourceProvider.getResourceString(ResourceIds.MandatoryInformation, firstName),
                descriptionKeys = listOf(firstName)
            ).toOption()
        } ?: None
    }

    private fun saveBusinessSelection(
        entityDetails: EntityDetails?,
        persons: List<Person>?,
        selectedBusinessEntity: MatchedItem?,
        flagsToInvestigate: List<FlagsToInvestigate>?,
        primarySkycId: String?,
        step: Step,
        application: NtbApplication
    ): CompletableSource {
        // Private companies keep their directors and shareholders, other entities only their primary persons
        val directors = if (entityDetails?.entityType.isPrivateCompany()) {
            persons?.filterDirectors(application.primaryApplicant.toSKYCPrimaryApplicant()) ?: emptyList()
        } else {
            persons?.filter { it.isPrimary == true }
        }
        val shareholders = if (entityDetails?.entityType.isPrivateCompany()) {
            persons?.filterShareholders() ?: emptyList()
        } else {
            null
        }
        // The BusinessState is rebuilt from six positional arguments, so constructor properties
        // after the sixth take their defaults rather than the values previously held.
        return newToBankRepository
            .updateLocalState { state ->
                state.copy(
                    businessState = BusinessState(
                        selectedBusinessEntity,
                        directors,
                        shareholders,
                        flagsToInvestigate,
                        entityDetails,
                        primarySkycId
                    )
                )
            }
            .flatMapCompletable {
                // The application gets the primary SKYC id only while it has none. Otherwise
                // updating the local state is the whole operation.
                if (!application.isSkycIdPatched) persistShareholder(step) else Completable.complete()
            }
    }

    /** Patches the step's application with the primary SKYC id that the business selection put in the local state. */
    private fun persistShareholder(step: Step): Completable =
        getApplicationAndStateForStep(step).flatMapCompletable { savePrimarySkycId(it) }

    /**
     * A missing customer or missing AML details yield an empty AmlDetails.
     */
    private fun amlDetailsOf(customer: Option<NtbApplication.BusinessCustomer>): NtbApplication.AmlDetails =
        customer.orNull()?.amlDetails ?: NtbApplication.AmlDetails()

    /**
     * Sends the joint applicant's details to party matching. isJointApplicantMatched runs inside
     * map, so its exceptions arrive as errors of this Single.
     */
    private fun matchJointApplicant(jointApplicantDetails: JointApplicantDetails): Single<Boolean> =
        newToBankRepository.matchParty(personalInfoOf(jointApplicantDetails), true)
            .map { response -> isJointApplicantMatched(jointApplicantDetails, response) }

    /**
     * Header built from the current director's full name; None when it is missing or normalizes to
     * null.
     */
    private fun directorDetailsHeader(localState: NtbLocalState): Option<ApplicationResourceProvider.Header> {
        val name = localState.currentDirector?.fullName.normalizeText()
        return name?.let {
            ApplicationResourceProvider.Header(
                title = resourceProvider.getResourceString(ResourceIds.DirectorDetailsTitle, name),
                description = resourceProvider.getResourceString(ResourceIds.DirectorDetailsSubtitle)
            ).toOption()
        } ?: None
    }

    private fun isJointApplicantMatched(details: JointApplicantDetails, response: MatchPartyResponse): Boolean {
        val matchedGroup = response.matchedGroup
        // The group checks run before isMatched is read, so a person whose matched group is NTB or
        // DHL fails even when isMatched is true.
        if (matchedGroup == "NTB") {
            throw JointApplicantNtbInProgressException("Joint applicant already has NTB application in progress: $details")
        }
        if (matchedGroup == "DHL") {
            throw JointApplicantDhlInProgressException("Joint applicant already has DHL application in progress: $details")
        }
        return response.isMatched
    }

    /**
     * Picks the current applicant from the application according to the local state.
     */
    private fun currentApplicantOf(pair: Pair<NtbApplication, NtbLocalState>): NtbApplication.Applicant {
        val (application, localState) = pair
        return localState.getCurrentApplicant(application)
    }

    /**
     * The overseas answer is a hard stop only in the BOS flow and only for a sole trader. The
     * reason string is then attached through applyHardStopReasons.
     */
    private fun taxResidencyOptions(localState: NtbLocalState): List<ApplicationResourceProvider.OptionItem> {
        val options = arrayOf("Only Australia", "Australia and overseas").toOptionItems().map { item ->
            // Sole traders in the BOS flow cannot continue with overseas tax residency
            if (localState.isBOS && localState.isSoleTrader && item.displayName == "Australia and overseas") {
                item.enableHardStop()
            } else {
                item
            }
        }
        return options.applyHardStopReasons("APPLICANT_IS_TAX_RESIDENT_OF_OTHER_COUNTRIES")
    }

    /**
     * Missing first or last names are sent as empty strings, while date of birth, email and mobile
     * stay nullable.
     */
    private fun personalInfoOf(details: JointApplicantDetails) = NtbPersonalInfo(
        NtbName(firstName = details.firstName ?: "", lastName = details.lastName ?: ""),
        dateOfBirth = details.dob,
        emailAddress = details.email,
        mobile = details.mobile
    )

    /**
     * Wraps the principal place of business in an Option and emits it, giving None when the
     * customer or address is missing.
     */
    private fun principalAddressOf(application: NtbApplication): SingleSource<Option<Address>> =
        application.businessCustomer?.principalPlaceOfBusiness.toOption().toSingle()

    /**
     * Only an explicit true counts; a null flag reads as not accepted.
     */
    private fun isNameMatchAccepted(it: NtbApplication) = it.primaryApplicant.userAcceptedNameMatch == true

    /**
     * Missing customer and AML details are replaced with defaults before the update runs.
     */
    private fun withAmlDetails(
        update: (NtbApplication.AmlDetails) -> NtbApplication.AmlDetails,
        customer: NtbApplication.BusinessCustomer?
    ): NtbApplication.BusinessCustomer {
        val current = customer ?: NtbApplication.BusinessCustomer()
        return current.copy(amlDetails = update(current.amlDetails ?: NtbApplication.AmlDetails()))
    }

    /**
     * Every address update clears isAddressVerified, even when update returns the same address.
     */
    private fun withPrincipalAddress(
        update: (Address?) -> Address?,
        customer: NtbApplication.BusinessCustomer?
    ): NtbApplication.BusinessCustomer {
        val current = customer ?: NtbApplication.BusinessCustomer()
        return current.copy(
            isAddressVerified = false,
            principalPlaceOfBusiness = update(current.principalPlaceOfBusiness)
        )
    }

    /**
     * Attaches the ineligible-source-of-wealth reason through applyHardStopReasons.
     */
    private fun sourceOfWealthErrors(x: List<ApplicationResourceProvider.OptionItem>): List<ApplicationResourceProvider.OptionItem> =
        x.applyHardStopReasons("INELIGIBLE_SOURCE_OF_WEALTH")

    // Keeps only the ABN of the business and clears the accepted name match
    private fun resetNameMatch(application: NtbApplication): CompletableSource {
        // Every other BusinessCustomer property takes its default, so AML, TFN, address and
        // business detail answers are dropped along with the matched entity.
        val updated = application.copy(
            matchedEntity = null,
            primaryApplicant = application.primaryApplicant.copy(userAcceptedNameMatch = null),
            businessCustomer = NtbApplication.BusinessCustomer(application.businessCustomer?.abn)
        )
        return newToBankRepository.updateApplication(updated)
    }

    // 1 when confirmed, 2 otherwise
    private fun withConfirmation(confirmed: Boolean, localState: NtbLocalState): NtbLocalState =
        localState.copy(
            businessState = localState.businessState?.copy(confirmationState = if (confirmed) 1 else 2)
        )

    private fun businessDetailsOf(customer: Option<NtbApplication.BusinessCustomer>): NtbApplication.BusinessDetails =
        customer.orNull()?.businessDetails ?: NtbApplication.BusinessDetails()

    /**
     * Builds the options for one business activity entry. Each search function gives one option
     * whose display text is the joined key and whose code is the search function. With no search
     * functions a single option is built, coded with the activity title and carrying an
     * ActivityCodeError. For example, title "Cafe", industry "Retail" and functions ["A", "B"]
     * give display names "Retail<|>Cafe<|>A" and "Retail<|>Cafe<|>B", both described as "Retail >
     * Cafe".
     */
    private fun activityOptions(activityItem: ListItem): List<ApplicationResourceProvider.OptionItem> {
        val searchFunctions = activityItem.attributes?.searchFunctions
        val industryType = activityItem.attributes?.industryType
        val errors = mutableListOf<Throwable>()
        if (industryType.isNullOrBlank()) {
            errors.add(IndustryTypeError(activityItem.name ?: activityItem.title ?: "Unkown"))
        }
        if (searchFunctions.isNullOrEmpty()) {
            errors.add(ActivityCodeError(activityItem.name ?: activityItem.title ?: "Unkown"))
        }
        // Every option from this entry carries the same error list, or null when both checks
        // passed.
        val optionErrors = if (errors.isEmpty()) null else errors
        val options = if (!searchFunctions.isNullOrEmpty()) {
            searchFunctions.map { searchFunction ->
                val displayName = joinBusinessActivityKey(activityItem.title, industryType, searchFunction)
                ApplicationResourceProvider.OptionItem(
                    displayName.lowercase(Locale.ROOT).hashCode(),
                    displayName,
                    searchFunction,
                    "$industryType > ${activityItem.title}",
                    errors = optionErrors,
                    customAttributes = activityItem.attributes
                )
            }
        } else {
            listOf(
                ApplicationResourceProvider.OptionItem(
                    joinBusinessActivityKey(activityItem.title, industryType, null).lowercase(Locale.ROOT).hashCode(),
                    joinBusinessActivityKey(activityItem.title, industryType, null),
                    activityItem.title,
                    industryType,
                    errors = optionErrors,
                    customAttributes = activityItem.attributes
                )
            )
        }
        // Options without an industry type are left out
        return options.filterNot { option -> option.errors?.any { it is IndustryTypeError } == true }
    }

    /**
     * Attaches the ineligible industry-or-activity reason through applyHardStopReasons.
     */
    private fun industryErrors(options: List<ApplicationResourceProvider.OptionItem>): List<ApplicationResourceProvider.OptionItem> =
        options.applyHardStopReasons("INELIGIBLE_INDUSTRY_TYPE_OR_BUSINESS_ACTIVITY")

    /**
     * Only the SKYC id is cleared; a null business state stays null.
     */
    private fun clearPrimarySkycId(localState: NtbLocalState): NtbLocalState =
        localState.copy(businessState = localState.businessState?.copy(primarySkycId = null))

    /**
     * Missing customer and business details are replaced with defaults before the update runs.
     */
    private fun withBusinessDetails(
        update: (NtbApplication.BusinessDetails) -> NtbApplication.BusinessDetails,
        customer: NtbApplication.BusinessCustomer?
    ): NtbApplication.BusinessCustomer {
        val current = customer ?: NtbApplication.BusinessCustomer()
        return current.copy(businessDetails = update(current.businessDetails ?: NtbApplication.BusinessDetails()))
    }

    /**
     * The merged texts hold Any? values, and the cast is unchecked under type erasure. Non-string
     * values and the nulls written by the prefill branches therefore pass the cast, and only fail
     * where a reader treats them as String.
     */
    override fun getTexts(step: Step): Single<Map<String, String>> =
        newToBankRepository.getLocalState().flatMap { state -> buildBelriViaFlow(step, state) }.map {
            @Suppress("UNCHECKED_CAST")
            it as Map<String, String>
        }

    lateinit var viewModel: BaseFlowViewModel


    /**
     * Reads the local state and derives the tracker through resolveProgressIndicator.
     */
    override fun getProgressTracker(step: Step): Single<Option<ApplicationResourceProvider.ProgressTracker>> {
        return newToBankRepository.getLocalState().map { state ->
            resolveProgressIndicator(step, state)
        }
    }

    /**
     * Every mapped title except BUSINESS_ENTER_TFN gets the prefix from
     * AnalyticsHelper.screenNamePrefix. INTRO_STEP2 uses the entity wording only when
     * isPrivateCompany is false, so null counts as a company. Unmapped steps give an empty string
     * with no prefix.
     */
    override fun getStepTitle(step: Step, isPrivateCompany: Boolean?) : String {
        val prefix = if (step != ApplicationStep.BUSINESS_ENTER_TFN) AnalyticsHelper.screenNamePrefix(isPrivateCompany) else ""

        return when (step) {
            ApplicationStep.INTRO_STEP1 -> "signup_intro"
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
        }?.let { prefix + it }.orEmpty()
    }

    /**
     * With no business customer the result is true. Otherwise it is true only when no TFN
     * exemption reason is stored and the ASIC data is explicitly confirmed.
     */
    override fun checkPartyMatch(step: Step): Single<Boolean> {
        return getApplication(step)
            .map { application ->
                val entity = application.businessCustomer ?: return@map true
                entity.tfnDetails?.tfnExemptionReason == null && entity.isAsicDataConfirmed == true
            }

    }

    override fun getOptionItems(step: Step) : Single<List<ApplicationResourceProvider.OptionItem>> = when (step) {
        // Two fixed options coded "true" and "false", with ids from the hash of the code and
        // localised display text.
        ApplicationStep.OVERSEAS_TAX_RESIDENT, ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT -> newToBankRepository.getLocalState().map {
            listOf(
                ApplicationResourceProvider.OptionItem(
                    id = "true".hashCode(),
                    displayName = resourceProvider.getResourceString(ValueTable.overseas_tax_resident_yes),
                    code = "true"
                ),
                ApplicationResourceProvider.OptionItem(
                    id = "false".hashCode(),
                    displayName = resourceProvider.getResourceString(ValueTable.overseas_tax_resident_no),
                    code = "false"
                )
            )
        }
        // Reference-data options for the BSA channel, sorted by display text.
        ApplicationStep.HOW_TO_ACCUMULATE, ApplicationStep.SECOND_APPLICANT_HOW_TO_ACCUMULATE -> loadReferenceDataOptions(ListName.SOURCE_OF_WEALTH_BSA_INDIVIDUAL.value, listOf("BSA")).map { options ->
            options.sortedBy { it.displayName }
        }
        // The custom mapper builds one option per list item. Its id is the hash of the lower-cased
        // name, or 0 without a name. The title goes into the localised phrase's placeholder, and
        // the bold tags are removed so sorting uses plain text.
        ApplicationStep.BUSINESS_ENTITY_WHAT_IS_MAIN_BUSINESS -> loadReferenceDataOptions(ListName.BUSINESS_ACTIVITY.value, mutableListOf("BSA")) { item ->
            // the activity name is shown inside a localised phrase
            listOf(ApplicationResourceProvider.OptionItem(
                id = item.name?.lowercase()?.hashCode() ?: 0,
                code = item.name,
                displayName = resourceProvider.getResourceString(ValueTable.main_business_phrase)
                    .replace("\${0}", item.title.orEmpty())
                    .replace("<b>", "").replace("</b>", ""),
                customAttributes = item.attributes
            ))
        }.map { options ->
            options.sortedBy { it.displayName }
        }
        // Hard-stop marking runs before the two labels are removed, and the label comparison is
        // exact text.
        ApplicationStep.BUSINESS_ENTITY_ACCOUNT_FUNDING -> loadReferenceDataOptions(ListName.SOURCE_OF_FUNDS.value, mutableListOf("BSA")).filterOptionsForStep(step).map { options ->
            options.filter {
                when (it.displayName) {
                    "Retirement/pension income",
                    "Trust/legacy or bequest" ->{
                        false
                    }else -> true
                }
            }
        }
        // The listed labels must match the reference data exactly, including the last one, which
        // is compared as written.
        ApplicationStep.BUSINESS_ENTITY_WEALTH_ACCUMULATED -> loadReferenceDataOptions(ListName.SOURCE_OF_WEALTH_BSA_ENTITY.value, mutableListOf("BSA")).filterOptionsForStep(step).map { options ->
            options.filter {
                when (it.displayName) {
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
        // Private or Not Private, followed by the tax-status hard-stop marking.
        ApplicationStep.BUSINESS_ENTITY_TAX_STATUS -> newToBankRepository.getLocalState().flatMap {
            buildOptionItems(
                arrayOf("Private", "Not Private"),
                codesArray = arrayOf("Private_company", "other")
            ).filterOptionsForStep(step)
        }
        ApplicationStep.BUSINESS_OVERSEAS_TAX_RESIDENT, ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT -> buildOptionItems(
            arrayOf("Only Australia", "Australia and overseas")
        ).filterOptionsForStep(step)
        // The codes are ZalneVelType constant names, so setZalneVelType can turn a selection back
        // into the enum with valueOf.
        ApplicationStep.BUSINESS_HOW_TO_PROVIDE_TFN -> newToBankRepository.getLocalState().flatMap {
            buildOptionItems(
                arrayOf(
                    resourceProvider.getResourceString(ValueTable.provide_tfn_yes),
                    resourceProvider.getResourceString(ValueTable.provide_tfn_no)
                ),
                codesArray = arrayOf(NtbLocalState.ZalneVelType.ENTER_TFN_SEPARATELY.name, NtbLocalState.ZalneVelType.SELECT_TFN_EXEMPTION_SEPARATELY.name)
            )
        }
        // The option codes are the listed ids and the labels come from the display-code resources
        // for those ids. applyTaxExemption later stores the chosen code.
        ApplicationStep.BUSINESS_SELECT_TFN_EXEMPTION -> {
            val ids = listOf("444444442", "444444441")
            val labels = ids.map { resourceProvider.getResourceString(NtbViewUtils.getDisplayCodeResId(it)) }
            buildOptionItems(labels.toTypedArray(), codesArray = ids.toTypedArray())
        }
        // These options carry no codes, so selectOption finds the chosen position by looking up
        // the display text in the same string array.
        ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS -> buildOptionItems(resourceProvider.getStringArray(IntKeysA.principal_place_of_business_options))
        // Titles and descriptions hold two entries each, so the options array must not have more
        // than two items, or buildOptionItems throws.
        ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT -> buildOptionItems(
            resourceProvider.getStringArray(IntKeysA.how_to_complete_second_applicant_options),
            titlesArray = arrayOf(
                resourceProvider.getResourceString(ValueTable.how_to_complete_second_applicant_option1_header),
                resourceProvider.getResourceString(ValueTable.how_to_complete_second_applicant_option2_header)
            ),
            descriptionsArray = arrayOf(
                resourceProvider.getResourceString(ValueTable.how_to_complete_second_applicant_option1_description),
                resourceProvider.getResourceString(ValueTable.how_to_complete_second_applicant_option2_description)
            )
        )
        ApplicationStep.ARE_THEY_MAC_CUSTOMER -> buildOptionItems(
            resourceProvider.getStringArray(IntKeysA.are_they_mac_customer_options),
            titlesArray = arrayOf(
                resourceProvider.getResourceString(ValueTable.are_they_mac_customer_option1_header),
                resourceProvider.getResourceString(ValueTable.are_they_mac_customer_option2_header)
            ),
            descriptionsArray = arrayOf(
                resourceProvider.getResourceString(ValueTable.are_they_mac_customer_option1_description),
                resourceProvider.getResourceString(ValueTable.are_they_mac_customer_option2_description)
            )
        )
        else -> super.getOptionItems(step)
    }

    /**
     * The superclass dialogs are passed through unchanged.
     */
    override fun getErrorDialogs(step: Step): Single<Map<ApplicationResourceProvider.ErrorCode, ApplicationResourceProvider.ErrorMessage>> =
        super.getErrorDialogs(step).flatMap { errorDialogs ->
            Single.just(errorDialogs)
        }

    /**
     * Business steps read the customer's TFN details, or defaults. Shareholder steps copy only tfn
     * and exemption reason, so every other TfnDetails field takes its default. Steps that are not
     * ApplicationStep values throw on the cast.
     */
    override fun getTfnDetails(step: Step): Single<NtbApplication.TfnDetails> {
        return when {
            (step as ApplicationStep).isBusinessStep() -> getBusinessCustomer(step).map { it.orNull()?.tfnDetails ?: NtbApplication.TfnDetails() }
            (step as ApplicationStep).isBusinessShareholderStep() -> getShareHolder(step).map {
                NtbApplication.TfnDetails(
                    tfn = it.tfnDetails?.tfn,
                    tfnExemptionReason = it.tfnDetails?.tfnExemptionReason
                )
            }
            else -> super.getTfnDetails(step)
        }
    }

    /**
     * Emits only the shareholder half of what getApplicationWithShareHolder loads.
     */
    fun getShareHolder(step: Step): Single<NtbApplication.ShareHolder> {
        return getApplicationWithShareHolder(step).map { (_, shareHolder) -> shareHolder }
    }

    /**
     * Writes back the application that getApplicationWithShareHolder emitted alongside the
     * shareholder.
     */
    fun saveShareHolder(step: Step): Completable {
        return getApplicationWithShareHolder(step).flatMapCompletable { (application, _) ->
            newToBankRepository.updateApplication(application)
        }
    }


    override fun getOverlayDetails(
       step: Step,
       overlayType: ApplicationResourceProvider.OverlayType,
       firstName: String?
    ): Single<Option<ApplicationResourceProvider.OverlayDetails>> {
        // The application and local state are loaded together, and any failure in loading or
        // building the overlay gives None instead of an error.
        val overlaySource = getApplication(step).zipToPair(newToBankRepository.getLocalState())
        return overlaySource.flatMap { overlayStateFlow(overlayType, step, this, it) }.onErrorReturn { None }
    }

    /**
     * Business steps update the customer's TFN details, shareholder steps the current
     * shareholder's, and other steps go to the superclass.
     */
    override fun updateTfnDetails(step: Step, update: (NtbApplication.TfnDetails) -> NtbApplication.TfnDetails): Completable {
        return when {
            (step as ApplicationStep).isBusinessStep() -> updateBusinessCustomer(step) { customer ->
                updateCustomerTfnDetails(update, customer)
            }
            (step as ApplicationStep).isBusinessShareholderStep() -> updateShareholder(step) {
                updateShareholderTfnDetails(update, it)
            }
            else -> super.updateTfnDetails(step, update)
        }
    }

    /**
     * A staged answer wins over the saved one. For business steps the staged entry sits under the
     * fixed cache key, and for shareholder steps under the shareholder's cacheId. Without a staged
     * entry, the saved otherTaxResident, plus the shareholder's details, is used.
     */
    override fun getCurrentBelriViaInfo(
        step: Step, cacheOnly: Boolean
    ): Single<NtbApplication.BelriViaInfo> = when {
        (step as ApplicationStep).isBusinessStep() -> getBusinessCustomer(step).zipToPair(newToBankRepository.getLocalState()).map { (customer, state) ->
            businessCustomerBelriViaInfo(state)
                ?: NtbApplication.BelriViaInfo(isBelriViaResident = customer.orNull()?.otherTaxResident)
        }
        (step as ApplicationStep).isBusinessShareholderStep() -> getShareHolder(step).zipToPair(newToBankRepository.getLocalState()).map { (shareHolder, state) ->
            state.tempBelriViaInfoMap[shareHolder.cacheId]
                ?: NtbApplication.BelriViaInfo(shareHolder.otherTaxResident, shareHolder.belriViaDetails)
        }
        else -> super.getCurrentBelriViaInfo(
            step,
            cacheOnly
        )
    }

    /**
     * The application is saved first, and only after that succeeds is the TFN-related business
     * state reset, so a failed save leaves the local state untouched.
     */
    override fun skipStep(step: Step): Completable = saveApplication(step).andThen(newToBankRepository.updateLocalState {
            clearBusinessTfnState(it)
    }.ignoreElement())

    /**
     * A hard stop completes without calling super, so the option is not recorded. A business step's
     * choice is saved where its getSelectedOption reads it back (selectOptionForStep); other steps
     * are saved by super.
     */
    override fun selectOption(step: Step, option: ApplicationResourceProvider.OptionItem): Completable = checkHardStop(option).flatMapCompletable { isHardStop ->
        if (isHardStop) {
            Completable.complete()
        } else when (step) {
            // A null or unparseable code keeps the existing business details.
            ApplicationStep.BUSINESS_ENTITY_WHAT_IS_MAIN_BUSINESS ->
                updateBusinessDetails(step) { details -> option.code?.let { parseBusinessDetails(it) } ?: details }
            // Funding is recorded without an analytics event, unlike the wealth and usage steps.
            ApplicationStep.BUSINESS_ENTITY_ACCOUNT_FUNDING -> updateAmlDetailsForStep(step) { it.copy(sourceOfFunds = option.displayName) }
            ApplicationStep.BUSINESS_ENTITY_WEALTH_ACCUMULATED -> updateAmlDetailsForStep(step) { option.applySourceOfWealth(this, step, it) }
            ApplicationStep.BUSINESS_ENTITY_ACCOUNT_USAGE -> updateAmlDetailsForStep(step) { option.applyPurposeOfInvest(this, step, it) }
            ApplicationStep.BUSINESS_ENTITY_TAX_STATUS -> updateTfnDetails(step) { option.applyTaxStatus(this, step, it) }
            ApplicationStep.BUSINESS_SELECT_TFN_EXEMPTION -> updateTfnDetails(step) { applyTaxExemption(step, option, it) }
            ApplicationStep.BUSINESS_HOW_TO_PROVIDE_TFN -> newToBankRepository.updateLocalState { setZalneVelType(option, it) }.ignoreElement()
            // The answer is the option's position in the resource array, -1 if the text is not
            // found. It sets reuseResidentialAddress when that index equals
            // BusinessState.SAME_AS_RESIDENTIAL_ADDRESS. The index itself is then stored as the
            // address source type, after updateCustomerFlag has already reset the TFN state.
            ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS ->
                resourceProvider.getStringArray(IntKeysA.principal_place_of_business_options).indexOf(option.displayName).let { source ->
                    updateCustomerFlag(step) { source == BusinessState.SAME_AS_RESIDENTIAL_ADDRESS }.andThen(newToBankRepository.updateLocalState { state ->
                        state.copy(businessState = state.businessState?.copy(principalBusinessAddressSourceType = source))
                    }.ignoreElement())
                }
            // cacheOnly is false here, so the answer is staged and also copied into the
            // application.
            ApplicationStep.BUSINESS_OVERSEAS_TAX_RESIDENT,
            ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT ->
                updateCurrentBelriViaInfo(step, false) { option.applyOtherTaxResident(this, step, it) }
            else -> super.selectOption(step, option)
        }
    }

    /**
     * viewModel is lateinit, so calling this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    fun currentApplicationId(): String? {
        return viewModel.applicationId
    }

    /**
     * Delegates the joint-applicant delete for the application to the repository, identified by
     * the optional name and date of birth.
     */
    fun deleteApplication(applicationId: String, firstName: String?, lastName: String?, dob: String?): Completable {
        return newToBankRepository.deleteJointApplicantFor(applicationId, firstName, lastName, dob)
    }

    /**
     * Marks the business customer as reusing the residential address, creating the customer when
     * it does not exist.
     */
    override fun completeStep(step: Step): Completable {
        return updateBusinessCustomer(step) {
            markReuseResidentialAddress(it)
        }
    }

    /**
     * Marks the step's applicant as primary.
     */
    override fun submitStep(step: Step): Completable {
        return updateApplicantForStep(step) { primaryApplicant ->
            markApplicantPrimary(primaryApplicant)
        }
    }

    /**
     * Saves contact details against the application, keeping email and mobile nullable.
     */
    override fun lookUpCustomer(applicationId: String, firstName: String, lastName: String, dob: String, email: String?, mobile: String?): Completable =
        newToBankRepository.saveContactDetails(applicationId, firstName, lastName, dob, email, mobile)

    /**
     * A missing date of birth is sent as an empty string.
     */
    override fun inviteJointApplicant(
        applicationId: String, firstName: String, lastName: String, dob: String?, email: String, mobile: String
    ) = newToBankRepository.saveApplicantDetails(applicationId, firstName, lastName, dob
        ?: "", email, mobile)

    /**
     * ARE_THEY_MAC_CUSTOMER always saves contact details, using empty details when none were
     * given, and emits true. LOOK_CUSTOMER_UP saves only for a matched person. INVITE_NEW either
     * looks up or invites. Single.defer runs the details guard at subscription, so its exception
     * becomes an error of the returned Single. Other steps give false.
     */
    override fun validateJointApplicant(
        step: Step, jointApplicantDetails: JointApplicantDetails?
    ): Single<Boolean> = when (step) {
        ApplicationStep.ARE_THEY_MAC_CUSTOMER -> getApplication(step)
            .flatMap {
            buildJointApplicantSubmit(jointApplicantDetails ?: JointApplicantDetails(), it)
        }
        ApplicationStep.LOOK_CUSTOMER_UP -> if (jointApplicantDetails != null) {
            Single.defer { this.buildJointApplicantFlowAlt(details = jointApplicantDetails, details1 = jointApplicantDetails, step = step) }
        } else {
            Single.error(ApiException2("Joint applicant details is null on step: ${step}"))
        }
        ApplicationStep.INVITE_NEW -> if (jointApplicantDetails != null) {
            Single.defer { this.buildJointApplicantFlow(details = jointApplicantDetails, details1 = jointApplicantDetails, step = step) }
        } else {
            Single.error(ApiException2("Joint applicant details is null on step: ${step}"))
        }
        else -> Single.just(false)
    }

    /**
     * Business steps update the customer's AML details; other steps go to the superclass.
     */
    override fun updateAmlDetailsForStep(step: Step, update: (NtbApplication.AmlDetails) -> NtbApplication.AmlDetails): Completable = when {
        (step as ApplicationStep).isBusinessStep() -> updateBusinessCustomer(step) { customer ->
            withAmlDetails(update, customer)
        }
        else -> super.updateAmlDetailsForStep(step, update)
    }

    override fun updateCurrentBelriViaInfo(
        step: Step, cacheOnly: Boolean, update: (NtbApplication.BelriViaInfo) -> NtbApplication.BelriViaInfo
    ): Completable {
        // Business answers are computed from the current staged-or-saved value; this path itself
        // writes nothing to the cache map.
        fun updatedBusinessTaxInfo(): Single<NtbApplication.BelriViaInfo> =
            getCurrentBelriViaInfo(step).map(update)

        // Shareholder answers are written to the cache map by updateBelriViaInfo whether or not
        // cacheOnly is set.
        fun updatedShareholderTaxInfo(): Single<NtbApplication.BelriViaInfo> =
            updateBelriViaInfo(this, step, update)

        // When cacheOnly is false, a business step copies only the residency flag into the
        // customer, while a shareholder step copies both the flag and the details into the
        // shareholder.
        return when {
            (step as ApplicationStep).isBusinessStep() ->
                if (cacheOnly) updatedBusinessTaxInfo().ignoreElement()
                else updatedBusinessTaxInfo().flatMapCompletable { cachedBelriViaInfo ->
                    this.updateBusinessCustomer(step) { customer -> customer.copy(otherTaxResident = cachedBelriViaInfo.isBelriViaResident) }
                }
            (step as ApplicationStep).isBusinessShareholderStep() ->
                if (cacheOnly) updatedShareholderTaxInfo().ignoreElement()
                else updatedShareholderTaxInfo().flatMapCompletable { cachedBelriViaInfo ->
                    this.updateShareholder(step) { shareHolder -> shareHolder.copy(otherTaxResident = cachedBelriViaInfo.isBelriViaResident, belriViaDetails = cachedBelriViaInfo.belriViaDetails) }
                }
            else -> super.updateCurrentBelriViaInfo(step, cacheOnly, update)
        }
    }

    lateinit var viewmodel: RxViewModel

    /**
     * Reports whether the primary applicant explicitly accepted the name match.
     */
    override fun checkDuplicateApplication(step: Step): Single<Boolean> {
        return getApplication(step).map { application -> isNameMatchAccepted(application) }
    }

    /**
     * A null flag is treated as false before the caller's update runs. The TFN-related business
     * state is reset afterwards, so it changes only after the customer is saved.
     */
    fun updateCustomerFlag(step: Step, update: (Boolean) -> Boolean): Completable {
        return updateBusinessCustomer(step) {
            updateReuseResidentialAddress({ update(this ?: false) }, it)
        }.andThen(newToBankRepository.updateLocalState { state -> clearBusinessTfnState(state) }).ignoreElement()
    }

    /**
     * Always completes with an error, whatever the arguments.
     */
    override fun setJointType(step: Step, isExistingCustomer: Boolean, jointApplicantDetails: JointApplicantDetails?): Completable {
        return Completable.error(ApiException2("not needed for bos v2 application"))
    }

    /**
     * Builds the screen-view name from the step, the key and the local state.
     */
    override fun getScreenAnalytics(step: Step, screenName: String): Single<Option<AnalyticsScreenView>> {
        return newToBankRepository.getLocalState().map { state -> buildBsaKeyOption(step, screenName, state) }
    }

    override fun getHeader(step: Step): Single<Option<ApplicationResourceProvider.Header>> {
        return when (step) {
            ApplicationStep.CREATE_LOGIN ->
                singleOf(
                    ApplicationResourceProvider.Header(
                        description = resourceProvider.getResourceString(ValueTable.createLoginDescription),
                        buttonText = null
                    ).toOption()
                )
            // The second applicant's login header depends on whether the current user is the
            // primary applicant.
            ApplicationStep.SECOND_APPLICANT_CREATE_LOGIN ->
                newToBankRepository.getLocalState()
                    .map { state -> buildDirectorNameOption(state) }
            ApplicationStep.ENTER_PERSONAL_DETAILS ->
                singleOf(
                    ApplicationResourceProvider.Header(
                        description = resourceProvider.getResourceString(ValueTable.enterPersonalDetailsDescription),
                        buttonText = null
                    ).toOption()
                )
            ApplicationStep.ARE_THEY_MAC_CUSTOMER ->
                newToBankRepository.getLocalState()
                    .map { state -> directorNameOption(state) }
            ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT ->
                newToBankRepository.getLocalState()
                    .map { state -> directorDetailsHeader(state) }
            ApplicationStep.INVITE_NEW ->
                newToBankRepository.getLocalState()
                    .map { state -> buildDirectorFirstNameOption(state) }
            ApplicationStep.COMPLETE_TOGETHER -> singleOf(
                ApplicationResourceProvider.Header(description = null, buttonText = null).toOption()
            )
            ApplicationStep.LOOK_CUSTOMER_UP ->
                newToBankRepository.getLocalState()
                    .map { state -> buildDirectorFirstNameLabel(state) }
            ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS_LOOKUP ->
                singleOf(
                    ApplicationResourceProvider.Header(
                        description = resourceProvider.getResourceString(ValueTable.principalPlaceOfBusinessLookupDescription),
                        buttonText = null
                    ).toOption()
                )
            ApplicationStep.BUSINESS_ENTITY_WHAT_IS_MAIN_BUSINESS ->
                newToBankRepository.getLocalState()
                    .map { state -> buildEntityTypeOption(state) }
            ApplicationStep.BUSINESS_HOW_TO_PROVIDE_TFN ->
                newToBankRepository.getLocalState()
                    .map { state -> buildBusinessNameOption(state) }
            ApplicationStep.BUSINESS_ENTER_TFN -> singleOf(
                ApplicationResourceProvider.Header(
                    title = resourceProvider.getResourceString(ValueTable.zalneVelTitle),
                    description = resourceProvider.getResourceString(ValueTable.zalneVelDescription),
                    buttonText = resourceProvider.getResourceString(ValueTable.zalneVelButton)
                ).toOption()
            )
            ApplicationStep.BUSINESS_SELECT_TFN_EXEMPTION -> singleOf(
                ApplicationResourceProvider.Header(
                    description = resourceProvider.getResourceString(ValueTable.tfnExemptionDescription),
                    buttonText = resourceProvider.getResourceString(ValueTable.tfnExemptionButton)
                ).toOption()
            )
            // The three shareholder tax screens use different header texts, each built for the
            // current shareholder.
            ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT -> getShareHolder(step)
                .map { holder -> shareholderHeaderTile(this, holder) }
            ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_COUNTRIES -> getShareHolder(step)
                .map { holder -> shareholderNameTile(this, holder) }
            ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_TIN -> getShareHolder(step)
                .map { holder -> shareholderDescriptionTile(this, holder) }
            else -> super.getHeader(step)
        }
    }

    /**
     * Only the two work-type steps and the main-business step report true; every other step is
     * false.
     */
    override fun isBelriViaRequired(step: Step): Single<Boolean> {
        return singleOf(when (step) {
            ApplicationStep.EMPLOYMENT_STATUS -> false
            ApplicationStep.HOW_TO_ACCUMULATE -> false
            ApplicationStep.HOW_TO_FUND -> false
            ApplicationStep.WHAT_TO_BE_USED_FOR -> false
            ApplicationStep.WORK_TYPE -> true
            ApplicationStep.SECOND_APPLICANT_WORK_TYPE -> true
            ApplicationStep.BUSINESS_ENTITY_WHAT_IS_MAIN_BUSINESS -> true
            else -> false
        })
    }

    /**
     * Reads the local state so the event name prefix and the applicant parameter match the current
     * applicant.
     */
    override fun getAnalyticsEvent(
        step: Step,
        eventName: String,
        parameters: Map<String, Any>
    ): Single<Option<AnalyticsEvent>> {
        return newToBankRepository.getLocalState()
            .map { state -> buildAnalyticsOption(step, eventName, parameters, state) }
    }

    /**
     * Cancels the pending application through the accounts API and drops the response.
     */
    override fun cancelApplication(
        applicationId: String, cancelReason: String?
    ): Completable {
        return accountsRepository
            .cancelPendingApplication(applicationId, true, cancelReason)
            .ignoreElement()
    }

    /**
     * Appends the shareholder to the list without looking for an existing entry, so saving the
     * same holder twice adds it twice.
     */
    override fun saveShareholder(step: Step, shareholder: NtbApplication.ShareHolder): Completable {
        return getApplication(step).flatMapCompletable { application -> addSignificantShareHolder(shareholder, application) }
    }

    /**
     * A missing customer is replaced with a default before the update, and the whole updated
     * application is written back.
     */
    override fun updateBusinessCustomer(
        step: Step, update: (NtbApplication.BusinessCustomer) -> NtbApplication.BusinessCustomer
    ): Completable {
        return getApplication(step)
            .map { application -> updateBusinessCustomer(step, { update(it ?: NtbApplication.BusinessCustomer()) }, application) }
            .flatMapCompletable { application -> newToBankRepository.updateApplication(application) }
    }

    /**
     * Fetches the offer from the superclass and swaps in the 3FA description when that flag is
     * set.
     */
    override fun getProductOffer(step: Step, forceRefresh: Boolean): Single<Option<ProductOffer>> {
        return super.getProductOffer(step, forceRefresh)
            .map { offer -> offer.applyOfferDescription(this) }
    }

    /**
     * Business steps read the customer's AML details, defaulting when absent; other steps go to
     * the superclass.
     */
    override fun getAmlDetailsForStep(step: Step): Single<NtbApplication.AmlDetails> {
        return if ((step as ApplicationStep).isBusinessStep()) {
            getBusinessCustomer(step).map { customer -> amlDetailsOf(customer) }
        } else {
            super.getAmlDetailsForStep(step)
        }
    }

    /**
     * Wraps the business customer in an Option, so a missing customer is None.
     */
    fun getBusinessCustomer(step: Step): Single<Option<NtbApplication.BusinessCustomer>> =
        getApplication(step).map { application -> businessCustomerOption(step, application) }

    /**
     * Loads the application and local state together, and saveCurrentShareholder then updates or
     * appends the current shareholder.
     */
    override fun updateShareholder(
        step: Step, update: (NtbApplication.ShareHolder) -> NtbApplication.ShareHolder
    ): Completable {
        return getApplicationAndStateForStep(step)
            .flatMapCompletable { pair -> saveCurrentShareholder(update, pair) }
    }

    /**
     * The option list is loaded first so the saved value can be matched against real items. Steps
     * without a business rule call the superclass, which does not use the loaded list.
     */
    override fun getSelectedOption(step: Step): Single<Option<ApplicationResourceProvider.OptionItem>> {
        return getOptionItems(step)
            .flatMap { optionList -> selectOptionForStep(step, optionList) }
    }

    override fun getDisclaimers(step: Step): Single<List<ApplicationResourceProvider.Disclaimer>> {

        // All three disclaimers share these five links.
        val commonDisclaimers = listOf(
            ApplicationResourceProvider.DisclaimerLink(
                resourceProvider.getResourceString(ValueTable.disclaimerLinkTitle1),
                resourceProvider.getResourceString(ValueTable.disclaimerLinkTarget1)
            ),
            ApplicationResourceProvider.DisclaimerLink(
                resourceProvider.getResourceString(ValueTable.disclaimerLinkTitle2),
                resourceProvider.getResourceString(ValueTable.disclaimerLinkTarget2)
            ),
            ApplicationResourceProvider.DisclaimerLink(
                resourceProvider.getResourceString(ValueTable.disclaimerLinkTitle3),
                resourceProvider.getResourceString(ValueTable.disclaimerLinkTarget3)
            ),
            ApplicationResourceProvider.DisclaimerLink(
                resourceProvider.getResourceString(ValueTable.disclaimerLinkTitle4),
                resourceProvider.getResourceString(ValueTable.disclaimerLinkTarget3)
            ),
            ApplicationResourceProvider.DisclaimerLink(
                resourceProvider.getResourceString(ValueTable.disclaimerLinkTitle5),
                resourceProvider.getResourceString(ValueTable.disclaimerLinkTarget5)
            )
        )

        val investorDisclaimer = ApplicationResourceProvider.Disclaimer(resourceProvider.getResourceString(ValueTable.investorDisclaimerTitle), commonDisclaimers)

        val applicantDisclaimer = ApplicationResourceProvider.Disclaimer(resourceProvider.getResourceString(ValueTable.applicantDisclaimerTitle), commonDisclaimers)

        val privacyAndEIDVDisclaimer = ApplicationResourceProvider.Disclaimer(resourceProvider.getResourceString(ValueTable.privacyAndEidvDisclaimerTitle), commonDisclaimers)


        // A failed application load becomes None, so disclaimers are still produced and
        // OPEN_ACCOUNT then shows the default disclaimer.
        return newToBankRepository.getLocalState()
            .zipToPair(
                getApplication(step).toOptionalSingle().onErrorReturn { error -> noApplicationOnError(error) }
            )
            .map { pair -> buildCompleteTogetherOptions(step, investorDisclaimer, this, privacyAndEIDVDisclaimer, applicantDisclaimer, pair) }

    }

    /**
     * Resolves the current applicant from the application and the local state loaded together.
     */
    override fun getApplicant(step: Step): Single<NtbApplication.Applicant> {
        return getApplicationAndStateForStep(step).map { pair -> currentApplicantOf(pair) }
    }

    /**
     * A missing address is replaced with an empty Address before the update, and the verified flag
     * is cleared. The address source type is then set to DIFFERENT_TO_RESIDENTIAL_ADDRESS or
     * NO_BUSINESS_ADDRESS; a null business state stays null.
     */
    override fun updateBusinessAddress(
        step: Step, hasBusinessAddress: Boolean, update: (Address) -> Address
    ): Completable {
        return updateBusinessCustomer(step) { customer -> withPrincipalAddress({ address -> update(address ?: Address()) }, customer) }
            .andThen(newToBankRepository.updateLocalState { state -> state.copy(businessState = state.businessState?.copy(principalBusinessAddressSourceType = if (hasBusinessAddress) BusinessState.DIFFERENT_TO_RESIDENTIAL_ADDRESS else BusinessState.NO_BUSINESS_ADDRESS)) }).ignoreElement()
    }

    /**
     * Reads the customer's business details, or an empty BusinessDetails when either is missing.
     */
    fun getBusinessDetails(step: Step): Single<NtbApplication.BusinessDetails> =
        getBusinessCustomer(step).map { customer -> businessDetailsOf(customer) }

    /**
     * Loads the application so saveBusinessSelection can filter directors against its primary
     * applicant and see whether the SKYC id is already set.
     */
    override fun saveBusinessEntity(
        step: Step,
        selectedBusinessEntity: MatchedItem,
        persons: List<Person>,
        entityDetails: EntityDetails,
        flagsToInvestigate: List<FlagsToInvestigate>,
        primarySkycId: String
    ): Completable =
        getApplication(step)
            .flatMapCompletable { application ->
                saveBusinessSelection(
                    entityDetails,
                    persons,
                    selectedBusinessEntity,
                    flagsToInvestigate,
                    primarySkycId,
                    step,
                    application
                )
            }

    /**
     * Updates the business details inside the business customer, creating both when missing.
     */
    fun updateBusinessDetails(
        step: Step,
        update: (NtbApplication.BusinessDetails) -> NtbApplication.BusinessDetails
    ): Completable {
        return updateBusinessCustomer(step) { customer ->
            withBusinessDetails(
                update,
                customer
            )
        }
    }

    /**
     * Emits the saved principal place of business, or None.
     */
    override fun loadBusinessAddress(step: Step): Single<Option<Address>> =
        getApplication(step).flatMap { application -> principalAddressOf(application) }
}
