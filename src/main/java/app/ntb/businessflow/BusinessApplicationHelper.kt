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
import fu.b_2
import fu.d_2
import fu.v_2
import fu.z_2
import ntb.flow.NtbFlowContract
import app.option.None
import app.option.Option
import app.option.toOption
import app.resourceids3.ValueTable
import app.resources5.TypeEightIds
import rx.just
import rx.zipToPair
import tracking.AnalyticsHelper
import app.util3.ResourceProvider
import java.util.Locale

/**
 * Supplies option lists, TFN updates, error messages, overlays, disclaimers and progress state for
 * the application flow. Several decisions depend on whether the local state marks a primary or
 * second applicant.
 */
internal class BusinessApplicationHelper(
    private val resourceProvider: ResourceProvider,
    private val applicationStore: a_2<FlowController>
) : NtbApplicationResourceProvider(), NtbFlowContract {

    private fun buildOptionItems(
        optionsArray: Array<String>,
        descriptionsArray: Array<String>? = null,
        titlesArray: Array<String>? = null,
        codesArray: Array<String>? = null
    ): v_2<List<OptionItem>> {
        // Two options that differ only in letter case get the same key, and unrelated texts can
        // also collide on hashCode.
        return optionsArray.mapIndexed { index, option ->
            // Each option is identified by the hash of its lower-cased text.
            val key = option.lowercase(Locale.ROOT).hashCode()
            // The optional arrays are read by position, so each one passed must be at least as
            // long as optionsArray. Otherwise get throws ArrayIndexOutOfBoundsException. Without
            // codes, the option text doubles as the code.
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

    companion object {

        /**
         * Each apply function records its analytics event before copying the chosen display name
         * into the matching field.
         */
        private fun OptionItem.applySourceOfWealth(
            helper: BusinessApplicationHelper,
            step: Step,
            amlDetails: NtbApplication.AmlDetails
        ): NtbApplication.AmlDetails {
            AnalyticsHelper.trackEvent(helper.analytics, helper.buildTrackingEvent(step, "entity_source_of_wealth_next"))
            return amlDetails.copy(sourceOfWealth = this.displayName)
        }

        private fun OptionItem.applyPurposeOfInvest(
            helper: BusinessApplicationHelper,
            step: Step,
            amlDetails: NtbApplication.AmlDetails
        ): NtbApplication.AmlDetails {
            AnalyticsHelper.trackEvent(helper.analytics, helper.buildTrackingEvent(step, "entity_purpose_of_invest_next"))
            return amlDetails.copy(purposeOfInvestment = this.displayName)
        }

        private fun OptionItem.applyOtherTaxResident(
            helper: BusinessApplicationHelper,
            step: Step,
            belriViaInfo: NtbApplication.BelriViaInfo
        ): NtbApplication.BelriViaInfo {
            // The tracking event and the resident flag both rely on an exact, case-sensitive match
            // of this display text. Any other text counts as not overseas.
            val trackingEventName = when (this.displayName) {
                "Australia and overseas" -> "entity_other_tax_yes_next"
                else -> "entity_other_tax_no_next"
            }
            AnalyticsHelper.trackEvent(helper.analytics, helper.buildTrackingEvent(step, trackingEventName))

            // Overseas tax details are cleared on every choice, so switching between answers never
            // keeps stale country or TIN entries.
            return belriViaInfo.copy(
                isBelriViaResident = this.displayName == "Australia and overseas",
                belriViaDetails = null
            )
        }

        private fun OptionItem.applyTaxStatus(
            helper: BusinessApplicationHelper,
            step: Step,
            tfnDetails: NtbApplication.TfnDetails
        ): NtbApplication.TfnDetails {
            AnalyticsHelper.trackEvent(helper.analytics, helper.buildTrackingEvent(step, "entity_tax_status_next"))
            return tfnDetails.copy(taxStatus = this.displayName)
        }

        private fun setZalneVelType(optionItem: OptionItem, localState: NtbLocalState): NtbLocalState {
            // A null code throws ApiException. A code that is not an ZalneVelType constant name
            // makes valueOf throw IllegalArgumentException.
            val zalneVelType = optionItem.code ?: throw ApiException("option code cannot be null for enter tfn type")
            return localState.copy(zalneVelType = NtbLocalState.ZalneVelType.valueOf(zalneVelType))
        }

        private fun businessCustomerBelriViaInfo(localState: NtbLocalState): NtbApplication.BelriViaInfo? {
            // Business-customer overseas tax info is cached under a fixed key. The result is null
            // until something is stored there.
            return localState.tempBelriViaInfoMap["business_customer_cache_id"]
        }

        /**
         * Any error becomes None, so the stream continues with an empty application instead of
         * failing.
         */
        private fun noApplicationOnError(throwable: Throwable): Option<NtbApplication> {
            return None
        }

        /**
         * Any error becomes None, so the stream continues with an empty offer instead of failing.
         */
        private fun noOfferOnError(throwable: Throwable): Option<ProductOffer> {
            return None
        }

        private fun selectCalroVioFlow(
            helper: BusinessApplicationHelper,
            step: Step,
            localState: NtbLocalState
        ): d_2 {
            // Only these three entry types produce a TfnDetails update. Any other value falls
            // through to b_2.complete() without calling updateTfnDetails.
            return when (localState.zalneVelType) {
                NtbLocalState.ZalneVelType.APPLY_ABN -> helper.updateTfnDetails(step) { d -> applyAbnTfnDetails(d) }
                NtbLocalState.ZalneVelType.SKIP_TFN -> helper.updateTfnDetails(step) { d -> skipTfnDetails(d) }
                NtbLocalState.ZalneVelType.APPLY_COMPANY_TFN_EXEMPTION -> {
                    helper.updateTfnDetails(step) { d -> companyTfnExemptionDetails(d) }
                }
                else -> b_2.complete()
            }
        }

        private fun applyAbnTfnDetails(tfnDetails: NtbApplication.TfnDetails): NtbApplication.TfnDetails {
            // The copy is positional, so the meaning of each argument depends on the order of the
            // TfnDetails constructor parameters. Reordering those fields silently changes all
            // three of these builders. This variant sets the fifth flag only.
            return tfnDetails.copy(null, null, false, false, true)
        }

        private fun skipTfnDetails(tfnDetails: NtbApplication.TfnDetails): NtbApplication.TfnDetails {
            // Same positional copy as above, but only the fourth flag is true.
            return tfnDetails.copy(null, null, false, true, false)
        }

        private fun companyTfnExemptionDetails(tfnDetails: NtbApplication.TfnDetails): NtbApplication.TfnDetails {
            // Same positional copy, with a fixed second value and all three flags false.
            return tfnDetails.copy(null, "555555555", false, false, false)
        }

        private fun buildErrorMessageFlow(
            helper: BusinessApplicationHelper,
            step: Step,
            errorMessageMap: Map<ErrorCode, ErrorMessage>
        ): z_2<Map<ErrorCode, ErrorMessage>> {

            return with(helper) {
                newToBankRepository.getLocalState().M {
                    buildErrorMessageMap(errorMessageMap, step, this, it)
                }
            }

        }

        private fun buildErrorMessageMap(
            errorMessageMap: Map<ErrorCode, ErrorMessage>,
            step: Step,
            helper: BusinessApplicationHelper,
            localState: NtbLocalState
        ): Map<ErrorCode, ErrorMessage> {
            // Works on a copy, so the caller's map is never changed.
            val errorMessageMapCopy = errorMessageMap.toMutableMap()

            // The existing-customer message is added, replacing any entry under that code, only
            // for a primary applicant with an index other than -1 on the second applicant's
            // personal-details step. Otherwise the input entries come back unchanged.
            if (localState.isPrimaryApplicant) {
                if (localState.currentApplicantIndex != -1) {
                    when (step) {
                        ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS -> {
                            errorMessageMapCopy[ErrorCode.COMPLETE_TOGETHER_IS_EXISTING_MAC] = ErrorMessage(
                                headingResId = TypeEightIds.existingCustomerHeading,
                                descriptionText = helper.resourceProvider.getResourceString(ValueTable.existingCustomerDescription),
                                exitPointText = helper.resourceProvider.getResourceString(ValueTable.existingCustomerExitPoint),
                                ctaConfig = CtaConfig(
                                    text = helper.resourceProvider.getResourceString(ValueTable.exitCtaText),
                                    type = CtaType.EXIT
                                )
                            )
                        }
                        else -> Unit
                    }
                }
            }

            return errorMessageMapCopy
        }

        private fun overlayStateFlow(
            overlayType: OverlayType,
            step: Step,
            helper: BusinessApplicationHelper,
            record: Pair<NtbApplication, NtbLocalState>,
        ): z_2<Option<OverlayDetails>> {

            // Only the local state decides the overlay; the application half of the pair is
            // ignored.
            val (_, localState) = record

            // Applicants who are not primary never get an overlay. The inner when on overlayType
            // has no else branch, so a new OverlayType value needs its own branch here.
            return when {
                localState.isPrimaryApplicant -> {
                    when (overlayType) {
                        OverlayType.OVERLAY_ON_FRAGMENT_LOADED -> v_2.just(None)
                        OverlayType.OVERLAY_ON_CLICK_NEXT -> {
                            when (step) {
                                ApplicationStep.SECOND_APPLICANT_CREATE_LOGIN,
                                ApplicationStep.OPEN_ACCOUNT -> v_2.just(None)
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
                                else -> v_2.just(None)
                            }

                        }
                        OverlayType.OVERLAY_ON_ERROR_CLICK_NEXT -> {
                            when (step) {
                                ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS,
                                ApplicationStep.LOOK_CUSTOMER_UP -> {
                                    // These are the same steps as the click-next case, but the
                                    // overlay is built in its error form.
                                    helper.buildApplicantErrorOverlay(localState, isError = true).toOption().just
                                }
                                else -> v_2.just(None)
                            }
                        }
                        OverlayType.OVERLAY_ON_CLICK_BACK -> {
                            when (step) {
                                ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT -> {
                                    helper.buildPrimaryApplicantOverlay(localState).toOption().just
                                }
                                else -> v_2.just(None)
                            }
                        }
                    }
                }
                else -> {
                    v_2.just(None)
                }
            }
        }

        private fun buildCompleteTogetherOptions(
            step: Step,
            disclaimer: Disclaimer,
            helper: BusinessApplicationHelper,
            primaryApplicantDisclaimer: Disclaimer,
            defaultDisclaimer: Disclaimer,
            record: Pair<NtbLocalState, Option<NtbApplication>>
        ): List<Disclaimer> {

            val (localState, remoteState) = record
            // Steps not listed here get no disclaimers.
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
                    // The primary-applicant disclaimer needs both the local primary flag and a
                    // loaded application with a complete-together applicant. A None application
                    // falls back to the default disclaimer.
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

        private fun Option<ProductOffer>.applyOfferDescription(helper: BusinessApplicationHelper): Option<ProductOffer> {
            val offer = this
            val isThreeFaEnabled = helper.isNtbThreeFaEnabled()

            return when {
                // With 3FA enabled, the upfront descriptions are replaced by one fixed string. A
                // None offer stays None either way.
                isThreeFaEnabled -> {
                    offer.getOrNull()?.copy(
                        upfrontDescriptions = listOf(helper.resourceProvider.getResourceString(ValueTable.threeFaOfferDescription))
                    ).toOption()
                }
                else -> offer
            }
        }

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

            // A zero step means no tracker. This is always the case for anyone who is not the
            // second applicant, and for steps not listed above. For example,
            // SECOND_APPLICANT_WORK_TYPE gives ProgressTracker(5, 4, progressApplicationDetails).
            if (currentStep == 0) {
                return None
            }
            return ProgressTracker(totalSteps, currentStep, titleRes).toOption()
        }

        private fun updateBelriViaInfo(
            helper: BusinessApplicationHelper,
            step: Step,
            block: (NtbApplication.BelriViaInfo) -> NtbApplication.BelriViaInfo
        ): v_2<NtbApplication.BelriViaInfo> {

            return zipToPair(
                helper.getShareHolder(step),
                helper.newToBankRepository.getLocalState()
            ).C {

                val (shareHolder, localState) = it

                // A cached entry for this shareholder's cacheId takes precedence. The
                // shareholder's own values only seed the first edit.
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

                // The map is mutated in place and the same state is returned. Later calls
                // therefore read this edited entry rather than the shareholder's values.
                helper.newToBankRepository.updateLocalState { state ->
                    state.tempBelriViaInfoMap[shareHolder.cacheId] = updatedInfo
                    state
                }.M { updatedInfo }
            }
        }

    }

}
