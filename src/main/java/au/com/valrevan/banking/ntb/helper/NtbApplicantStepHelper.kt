/*
 * Supplies per-step screen data for a new-to-bank account application flow by overriding a base
 * resource provider: text maps, disclaimers, a progress tracker, the applicant for a step, and the
 * joint type recorded at one step. Most methods read NtbLocalState from the repository and branch
 * on the step, on isBOS and on the primary or second applicant flags. getTexts zips local state
 * with user readiness and layers step entries over the base texts. setJointType chains
 * fetchJointAccountHolders and then applyJointAccountFlag, with fallbackJointType on any error.
 * getApplicant chains getApplicationAndStateForStep into resolveSecondApplicant.
 */
package au.com.valrevan.banking.ntb.helper

import tracking.AnalyticsHelper
import logging.Logger2
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import app.ntb.flow.isSecondApplicantStep
import app.offers.OfferRepository
import app.offset.OffsetApi
import app.option.None
import app.option.Option
import app.option.toOption
import app.resourceids3.ValueTable
import app.resources5.TypeEightIds
import app.session.NtbSessionManager
import app.util3.ResourceProvider
import accounts2.AccountApi
import analytics2.Analytics
import app.clock.TimeProvider
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.repository.ntb.model.NtbLocalState.JointType
import au.com.valrevan.utils.navigationflow.Step
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import ntb.flow.booleanToString
import app.rx.singleOf
import rxutils.zipPair
import app.core.ApiException2
import dagger.Lazy

/**
 * All constructor dependencies are handed to NtbApplicationResourceProvider; only stringProvider
 * and offsetRepository are kept as properties here, and the other collaborators are reached
 * through inherited members such as newToBankRepository and analytics.
 */
class NtbApplicantStepHelper(
        private val stringProvider: ResourceProvider,
        newToBankRepository: NtbRepository,
        kronosRepository: TimeProvider,
        accountsRepository: AccountApi,
        ntbSessionManager: NtbSessionManager,
        analytics: Analytics,
        private val offsetRepository: OffsetApi,
        lazyApplicationNavigator: Lazy<FlowController>,
        offersRepository: OfferRepository,
        applicationIdSubject: BehaviorSubject<String>
) : NtbApplicationResourceProvider(stringProvider, newToBankRepository, kronosRepository, accountsRepository, ntbSessionManager, lazyApplicationNavigator, analytics, offersRepository, applicationIdSubject) {

    /**
     * Builds the map in layers: base texts, then product id, then existing-customer flags, then
     * ineligibility texts, then step-specific entries. Each layer uses map plus, where the
     * right-hand map wins on a duplicate key, so any key set here overrides the same key from
     * super.getTexts.
     */
    override fun getTexts(step: Step): Single<Map<String, String>> {
        return zipPair(newToBankRepository.getLocalState(), newToBankRepository.getUserReadiness()).flatMap { pair ->
            val state = pair.first
            val readiness = pair.second
            super.getTexts(step).map {
                // The product id depends only on isBOS; the OPEN_ACCOUNT branch below compares
                // state.productId against the same BOS literal.
                it + mapOf("text_product_id" to if (state.isBOS) {
                    "BS001MBLBSA001"
                } else {
                    "TX001MBLPLT001"
                })
            }.map {
                // The first flag is always true. The step flag is true unless the step is an
                // ApplicationStep for which isSecondApplicantStep() returns true; a Step of
                // another type gives null, and null != true makes the flag true.
                var result = it + mapOf(
                        "text_key_is_existing_customer" to true.booleanToString(),
                        "text_key_is_existing_customer_step" to ((step as? ApplicationStep)?.isSecondApplicantStep() != true).booleanToString()
                )
                // Both branches set the same five keys and share the content resource and CTA
                // value; only title, help key and help link switch to their BOS resources.
                if (state.isBOS) {
                    result += mapOf("text_key_ineligible_source_of_wealth_title" to stringProvider.getResourceString(ValueTable.ineligibleSourceOfWealthTitleBos),
                            "text_key_ineligible_source_of_wealth_content" to stringProvider.getResourceString(ValueTable.ineligibleSourceOfWealthContent),
                            "text_key_ineligible_source_of_wealth_help_key" to stringProvider.getResourceString(ValueTable.ineligibleSourceOfWealthHelpKeyBos),
                            "text_key_ineligible_source_of_wealth_help_link" to stringProvider.getResourceString(ValueTable.ineligibleSourceOfWealthHelpLinkBos),
                            "text_key_ineligible_source_of_wealth_cta" to "text_value_ineligible_source_of_wealth_cta_goto_dashboard"
                    )
                } else {
                    result += mapOf("text_key_ineligible_source_of_wealth_title" to stringProvider.getResourceString(ValueTable.ineligibleSourceOfWealthTitle),
                            "text_key_ineligible_source_of_wealth_content" to stringProvider.getResourceString(ValueTable.ineligibleSourceOfWealthContent),
                            "text_key_ineligible_source_of_wealth_help_key" to stringProvider.getResourceString(ValueTable.ineligibleSourceOfWealthHelpKey),
                            "text_key_ineligible_source_of_wealth_help_link" to stringProvider.getResourceString(ValueTable.ineligibleSourceOfWealthHelpLink),
                            "text_key_ineligible_source_of_wealth_cta" to "text_value_ineligible_source_of_wealth_cta_goto_dashboard"
                    )
                }
                // Example: isPreCommencementFlow true, primary applicant and currentApplicantIndex
                // -1 gives true; the same primary with index 0 and not a second applicant gives
                // false; a second applicant gives true whatever the index.
                val isPreCommencementFlow = state.isPreCommencementFlow &&
                        ((state.isPrimaryApplicant && state.currentApplicantIndex == -1) || state.isSecondApplicant)
                result = when (step) {
                    ApplicationStep.PRODUCT_OFFER -> {
                        // Conditions are tried in order: a BOS second applicant whose readiness
                        // has both amlFlag and occupationProvided gets the second-applicant
                        // button; any other BOS case gets the standard button; both hide
                        // disclaimers. A non-BOS primary gets only the button name, and anything
                        // else is left unchanged.
                        if (state.isBOS && state.isSecondApplicant && readiness.amlFlag && readiness.occupationProvided) {
                            result + mapOf("text_key_product_offer_show_disclaimers" to false.booleanToString(),
                                    "text_key_product_offer_primary_button_name" to stringProvider.getResourceString(ValueTable.productOfferButtonSecondApplicant))
                        } else if (state.isBOS) {
                            result + mapOf("text_key_product_offer_show_disclaimers" to false.booleanToString(),
                                    "text_key_product_offer_primary_button_name" to stringProvider.getResourceString(ValueTable.productOfferButton))
                        } else if (state.isPrimaryApplicant) {
                            result +
                                    mapOf("text_key_product_offer_primary_button_name" to stringProvider.getResourceString(ValueTable.productOfferButton))
                        } else {
                            result
                        }
                    }
                    // Only the verify-another-way value follows isBOS here; the two failure error
                    // keys always take the existing-customer values.
                    ApplicationStep.VERIFY_IDENTITY ->
                        result + mapOf(
                                "text_key_ev_verify_another_way" to if (state.isBOS) {
                                    "text_value_ev_verify_another_way_bos"
                                } else "text_value_ev_verify_another_way_ntb",
                                "text_key_ev_first_failed_error" to "text_value_ev_first_failed_existing_mac",
                                "text_key_ev_second_failed_error" to "text_value_ev_second_failed_existing_mac",
                                "text_key_is_bsa_primary_applicant" to false.booleanToString(),
                                "text_key_is_pre_commencement_flow" to isPreCommencementFlow.booleanToString()
                        )
                    // The second applicant always gets the ntb values, even when the application
                    // is BOS.
                    ApplicationStep.SECOND_APPLICANT_VERIFY_IDENTITY -> {
                        result +
                                mapOf(
                                        "text_key_ev_verify_another_way" to "text_value_ev_verify_another_way_ntb",
                                        "text_key_ev_first_failed_error" to "text_value_ev_first_failed_ntb",
                                        "text_key_ev_second_failed_error" to "text_value_ev_second_failed_ntb",
                                        "text_key_is_bsa_primary_applicant" to false.booleanToString(),
                                        "text_key_is_pre_commencement_flow" to isPreCommencementFlow.booleanToString()
                                )
                    }
                    // Hides the back button on the second applicant's TFN step in every case.
                    ApplicationStep.SECOND_APPLICANT_ENTER_TFN -> result + mapOf("text_key_show_back_button" to false.booleanToString())
                    // These financial-detail steps gain an explicit next button only for BOS;
                    // non-BOS keeps the base texts.
                    ApplicationStep.OVERSEAS_TAX_RESIDENT,
                    ApplicationStep.EMPLOYMENT_STATUS,
                    ApplicationStep.HOW_TO_FUND,
                    ApplicationStep.HOW_TO_ACCUMULATE,
                    ApplicationStep.WHAT_TO_BE_USED_FOR -> {
                        if (state.isBOS) {
                            result + mapOf("text_key_show_next_button" to true.booleanToString())
                        } else {
                            result
                        }
                    }
                    // Both work-type steps always get the same five search-behaviour flags; BOS
                    // adds only the next button on top.
                    ApplicationStep.SECOND_APPLICANT_WORK_TYPE, ApplicationStep.WORK_TYPE -> {
                        if (state.isBOS) {
                            result + mapOf("text_key_show_next_button" to true.booleanToString(),
                                    "text_key_highlight_search_keywords" to true.booleanToString(),
                                    "text_key_search_item_v2" to true.booleanToString(),
                                    "text_key_deselect_when_key_words_change" to true.booleanToString(),
                                    "text_key_only_show_selected_if_any" to true.booleanToString(),
                                    "text_key_show_empty_if_no_search_key_words" to true.booleanToString())
                        } else {
                            result + mapOf("text_key_highlight_search_keywords" to true.booleanToString(),
                                    "text_key_search_item_v2" to true.booleanToString(),
                                    "text_key_deselect_when_key_words_change" to true.booleanToString(),
                                    "text_key_only_show_selected_if_any" to true.booleanToString(),
                                    "text_key_show_empty_if_no_search_key_words" to true.booleanToString())
                        }
                    }
                    ApplicationStep.ACCOUNT_TYPE ->
                        result + mapOf("text_key_tile_1" to stringProvider.getResourceString(ValueTable.accountTypeTile1),
                                "text_key_tile_2" to stringProvider.getResourceString(ValueTable.accountTypeTile2))
                    // Branches on the stored productId, not on isBOS, so a BOS state whose
                    // productId differs from the literal gets no image key.
                    ApplicationStep.OPEN_ACCOUNT ->
                        if (state.productId == "BS001MBLBSA001") {
                            result +
                                    mapOf("text_key_open_account_image" to "text_value_open_account_image_bos")
                        } else {
                            result
                        }
                    else -> result
                }
                // The step-adjusted map is what the outer Single emits.
                result
            }
        }
    }

    /**
     * Records the chosen joint type with hasJointAccount set to null, so the holder lookup's
     * answer is unknown rather than false. It returns the updated state, so setJointType's chain
     * resumes with a value instead of propagating the original error.
     */
    private fun fallbackJointType(jointType: JointType, err: Throwable): Single<NtbLocalState> {
        Logger2.error(err, "Failed to fetch joint account holders")
        return newToBankRepository.updateLocalState { it.copy(jointType = jointType, hasJointAccount = null) }
    }

    /**
     * For a BOS application viewed by a non-primary applicant, the first joint applicant is used.
     * An empty list throws ApiException2 inside the flatMap lambda, which RxJava delivers as an
     * error of the returned Single. All other cases delegate to the base getApplicant, not the
     * override here, so there is no recursion.
     */
    private fun resolveSecondApplicant(step: Step, pair: Pair<NtbApplication, NtbLocalState>): Single<NtbApplication.Applicant> {
        val application = pair.first
        val state = pair.second

        return if (state.isBOS && !state.isPrimaryApplicant) {
            application.jointApplicants.firstOrNull()?.let { singleOf(it) }
                    ?: throw ApiException2("No second applicant found for step:$step in application($application)")
        } else {
            super.getApplicant(step)
        }
    }

    /**
     * Only ARE_THEY_MAC_CUSTOMER is handled here: the customer's answer chooses the joint type,
     * while hasJointAccount comes from whether the account holder list is non-empty. Any failure
     * in the chain, including a null productId, the holder call or the state update, goes through
     * fallbackJointType. flatMapCompletable drops the resulting state, so callers see only
     * completion.
     */
    override fun setJointType(step: Step, isExistingCustomer: Boolean, jointApplicantDetails: JointApplicantDetails?): Completable {
        return if (step == ApplicationStep.ARE_THEY_MAC_CUSTOMER) {
            val jointType = if (isExistingCustomer) {
                JointType.JOINT_EXISTING_MAC
            } else {
                JointType.JOINT_NEW
            }
            newToBankRepository.getLocalState()
                    .flatMap { fetchJointAccountHolders(step, it) }
                    .flatMap<NtbLocalState> { applyJointAccountFlag(jointType, it) }
                    .onErrorResumeNext { err: Throwable -> fallbackJointType(jointType, err) }
                    .flatMapCompletable { Completable.complete() }
        } else {
            super.setJointType(step, isExistingCustomer, jointApplicantDetails)
        }
    }

    /**
     * The Boolean stored as hasJointAccount is the holder-list result from
     * fetchJointAccountHolders, not the customer answer passed to setJointType.
     */
    private fun applyJointAccountFlag(jointType: JointType, isExistingCustomer: Boolean): Single<NtbLocalState> {
        return newToBankRepository.updateLocalState { it.copy(jointType = jointType, hasJointAccount = isExistingCustomer) }
    }

    /**
     * An empty list gives false, so no holders means hasJointAccount = false.
     */
    private fun hasAccountHolders(accountHolderList: List<*>): Boolean = accountHolderList.isNotEmpty()

    /**
     * A null productId throws ApiException2; because this runs inside setJointType's flatMap, it
     * becomes an error of that chain and triggers the fallback. doOnError only reports: the error
     * still travels downstream.
     */
    private fun fetchJointAccountHolders(step: Step, it: NtbLocalState): Single<Boolean> {
        val productId = it.productId ?: throw ApiException2("Application productId cannot be null")
        return offsetRepository.getJointAccountHoldersV2(null, productId)
                .doOnError { err: Throwable -> reportAccountHolderError(step, err) }
                .map { accountHolderList -> hasAccountHolders(accountHolderList) }
    }

    /**
     * Tracks an "error_account_holder" event built by the inherited getAnalyticsEvent for the
     * step; the throwable itself is not sent.
     */
    private fun reportAccountHolderError(step: Step, err: Throwable) {
        AnalyticsHelper.trackEvent(analytics, getAnalyticsEvent(step, "error_account_holder"))
    }

    /**
     * Prefix selected only by the isBos flag.
     */
    override fun getProductLabel(isBos: Boolean): String {
        return if (isBos) {
            "bsa_"
        } else {
            "txn_"
        }
    }

    /**
     * Every disclaimer is built on each call, before local state is read, and all share the same
     * six links; the step and state then decide which ones are emitted, with an empty list for any
     * unlisted step.
     */
    override fun getDisclaimers(step: Step): Single<List<ApplicationResourceProvider.Disclaimer>> {
        val links = listOf(
                ApplicationResourceProvider.DisclaimerLink(stringProvider.getResourceString(ValueTable.disclaimerLink1Text), stringProvider.getResourceString(ValueTable.disclaimerLink1Target)),
                ApplicationResourceProvider.DisclaimerLink(stringProvider.getResourceString(ValueTable.disclaimerLink2Text), stringProvider.getResourceString(ValueTable.disclaimerLink2Target)),
                ApplicationResourceProvider.DisclaimerLink(stringProvider.getResourceString(ValueTable.disclaimerLink3Text), stringProvider.getResourceString(ValueTable.disclaimerLink3Target)),
                ApplicationResourceProvider.DisclaimerLink(stringProvider.getResourceString(ValueTable.disclaimerLink4Text), stringProvider.getResourceString(ValueTable.disclaimerLink4Target)),
                ApplicationResourceProvider.DisclaimerLink(stringProvider.getResourceString(ValueTable.disclaimerLink5Text), stringProvider.getResourceString(ValueTable.disclaimerLink4Target)),
                ApplicationResourceProvider.DisclaimerLink(stringProvider.getResourceString(ValueTable.disclaimerLink6Text), stringProvider.getResourceString(ValueTable.disclaimerLink6Target))
        )
        val epbDisclaimer = ApplicationResourceProvider.Disclaimer(stringProvider.getResourceString(ValueTable.personalDetailsDisclaimer),
                links)
        val epbDisclaimerAccountTypeStep = ApplicationResourceProvider.Disclaimer(stringProvider.getResourceString(ValueTable.accountTypeDisclaimer),
                links)
        val epbDisclaimerLookCustomer = ApplicationResourceProvider.Disclaimer(stringProvider.getResourceString(ValueTable.lookCustomerUpDisclaimer),
                links)
        val epbDisclaimerOpenJointAccount = ApplicationResourceProvider.Disclaimer(stringProvider.getResourceString(ValueTable.openJointAccountDisclaimer),
                links)
        val epbDisclaimerSecondApplicant = ApplicationResourceProvider.Disclaimer(stringProvider.getResourceString(ValueTable.secondApplicantDisclaimer),
                links)
        val genericDisclaimer = ApplicationResourceProvider.Disclaimer(stringProvider.getResourceString(ValueTable.genericDisclaimer),
                links)
        return newToBankRepository.getLocalState().map {
            when (step) {
                ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS, ApplicationStep.ENTER_PERSONAL_DETAILS -> listOf(epbDisclaimer)
                ApplicationStep.PRODUCT_OFFER -> {
                    // The second-applicant disclaimer needs BOS, a second applicant, and amlFlag,
                    // occupationProvided and crsStatus all exactly true; a null value counts as
                    // not set. These flags come from local state, whereas getTexts reads amlFlag
                    // and occupationProvided from user readiness.
                    if (!it.isBOS || !it.isSecondApplicant || !(it.amlFlag == true && it.occupationProvided == true && it.crsStatus == true)) {
                        emptyList()
                    } else {
                        listOf(epbDisclaimerSecondApplicant)
                    }
                }
                ApplicationStep.ACCOUNT_TYPE -> listOf(epbDisclaimerAccountTypeStep)
                // These lookup steps return two disclaimers; the second has no links and passes
                // the extra "complete-together" argument to the Disclaimer constructor.
                ApplicationStep.LOOK_CUSTOMER_UP, ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT,
                ApplicationStep.SELECT_JOINT_ACCOUNT_HOLDER -> listOf(epbDisclaimerLookCustomer,
                        ApplicationResourceProvider.Disclaimer(stringProvider.getResourceString(ValueTable.completeTogetherDisclaimer), emptyList(), "complete-together"))
                // Checked in order, so a primary applicant with JOINT_NEW_COMPLETE_TOGETHER gets
                // the joint disclaimer before the BOS second-applicant case is considered.
                ApplicationStep.OPEN_ACCOUNT -> when {
                    it.isPrimaryApplicant && it.jointType == JointType.JOINT_NEW_COMPLETE_TOGETHER -> listOf(epbDisclaimerOpenJointAccount)
                    it.isSecondApplicant && it.isBOS -> listOf(epbDisclaimerSecondApplicant)
                    else -> listOf(epbDisclaimerAccountTypeStep)
                }
                else -> emptyList()
            }
        }
    }

    /**
     * Loads the application and state for the step, then picks the applicant through
     * resolveSecondApplicant.
     */
    override fun getApplicant(step: Step): Single<NtbApplication.Applicant> {
        return getApplicationAndStateForStep(step)
                .flatMap { resolveSecondApplicant(step, it) }
    }

    /**
     * Emits a tracker of total and current position, or None. progressTotal = 2 +
     * isPreCommencement + applicant, so it ranges from 2 to 5. Example: amlFlag null and primary
     * gives 2 + 2 + 1 = 5, with financial steps at 3, address at 4, and account setup and open
     * account at 5. Example: amlFlag true and not primary gives a total of 2, with financial steps
     * and address both at 1.
     */
    override fun getProgressTracker(step: Step): Single<Option<ApplicationResourceProvider.ProgressTracker>> {
        return newToBankRepository.getLocalState().map { localState ->
            var result = 0
            // two extra progress steps while the AML flag is not set
            val isPreCommencement = if (localState.amlFlag == true) 0 else 2
            // Adds one progress step only for the primary applicant.
            val applicant = if (localState.isPrimaryApplicant) 1 else 0
            // The fixed 2 covers personal details (position 1) and verify identity (position 2).
            val progressTotal = 2 + isPreCommencement + applicant
            val icon = when (step) {
                ApplicationStep.ENTER_PERSONAL_DETAILS -> {
                    result = 1
                    TypeEightIds.progressIconPersonalDetails
                }
                ApplicationStep.VERIFY_IDENTITY -> {
                    result = 2
                    TypeEightIds.progressIconVerifyIdentity
                }
                ApplicationStep.ENTER_TFN, ApplicationStep.EMPLOYMENT_STATUS, ApplicationStep.WORK_TYPE, ApplicationStep.HOW_TO_FUND, ApplicationStep.HOW_TO_ACCUMULATE, ApplicationStep.WHAT_TO_BE_USED_FOR, ApplicationStep.OVERSEAS_TAX_RESIDENT, ApplicationStep.OVERSEAS_TAX_RESIDENT_COUNTRIES, ApplicationStep.OVERSEAS_TAX_RESIDENT_TIN -> {
                    result = 1 + isPreCommencement
                    TypeEightIds.progressIconFinancialDetails
                }
                ApplicationStep.SELECT_ADDRESS -> {
                    result = 1 + isPreCommencement + applicant
                    TypeEightIds.progressIconAddress
                }
                ApplicationStep.ACCOUNT_TYPE, ApplicationStep.ARE_THEY_MAC_CUSTOMER, ApplicationStep.DOES_MAC_CUSTOMER_HAS_SAME_JOINT_ACCOUNT, ApplicationStep.SELECT_JOINT_ACCOUNT_HOLDER, ApplicationStep.LOOK_CUSTOMER_UP, ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT, ApplicationStep.SECOND_APPLICANT_CREATE_LOGIN, ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS, ApplicationStep.SECOND_APPLICANT_VERIFY_IDENTITY, ApplicationStep.SECOND_APPLICANT_REFRESH_APPLICATION, ApplicationStep.SECOND_APPLICANT_EMPLOYMENT_STATUS, ApplicationStep.SECOND_APPLICANT_WORK_TYPE, ApplicationStep.SECOND_APPLICANT_HOW_TO_FUND, ApplicationStep.SECOND_APPLICANT_HOW_TO_ACCUMULATE, ApplicationStep.SECOND_APPLICANT_WHAT_TO_BE_USED_FOR, ApplicationStep.SECOND_APPLICANT_ENTER_TFN, ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT, ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_COUNTRIES, ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_TIN -> {
                    result = progressTotal
                    TypeEightIds.progressIconAccountSetup
                }
                ApplicationStep.OPEN_ACCOUNT -> {
                    result = progressTotal
                    TypeEightIds.progressIconOpenAccount
                }
                else -> TypeEightIds.progressIconFinancialDetails
            }
            // Only the else branch leaves result at 0, so unlisted steps yield None and its icon
            // is unused; every listed branch sets result to at least 1 because progressTotal is at
            // least 2.
            if (result == 0) {
                None
            } else {
                ApplicationResourceProvider.ProgressTracker(progressTotal, result, icon).toOption()
            }
        }
    }
}
