/*
 * Supplies the step-specific content for a new-to-bank transaction account application: screen
 * texts, option lists, disclaimers, headers, progress-bar positions and overlays, plus the calls
 * that record a joint applicant. Each override switches on the ApplicationStep and either builds
 * its own answer from string resources or hands the step to the superclass implementation. Content
 * that depends on who is applying comes from NtbLocalState read through newToBankRepository,
 * chiefly isPrimaryApplicant, jointType and resumeStepId. validateJointApplicant stores the
 * entered joint applicant in ntbTxnViewModel, and the overlay builders later read it as a name
 * fallback, so that lateinit property must be assigned before either runs. Overlay buttons carry
 * lambdas returning Completables that navigate through lazyApplicationNavigator or clear the
 * stored resume step.
 */
package au.com.valrevan.banking.ntb.helper

import accounts2.AccountApi
import analytics2.Analytics
import app.core.ApiException2 as ApiException
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.Disclaimer
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.DisclaimerLink
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.Header
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OptionItem
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayDetails
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayType
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.ProgressTracker
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.repository.offers.model.ProductOffer
import au.com.valrevan.utils.navigationflow.Step
import app.resources5.TypeEightIds
import ntb.flow.JointApplicantFlowContract
import textformat.booleanToString
import ntb.flow.matchJointApplicant
import app.clock.TimeProvider
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import app.ntb.flow.fromId
import app.ntb.flow.isSecondApplicantStep
import app.ntb.NtbRepository
import ntbresources.R
import app.offers.OfferRepository
import rxutils.zipPair as zipToPair
import rx.toSingle as zipToSingle
import app.analytics4.ScreenName
import app.session.NtbSessionManager
import app.util3.ResourceProvider as StringProvider
import app.util3.normalizeText
import app.option.Option
import app.option.None
import io.reactivex.Completable
import io.reactivex.Single
import app.customersearch.NtbApplicationViewModel
import io.reactivex.SingleSource

/**
 * Resource provider for the new-to-bank transaction account application steps. Joint
 * applicant details are read from and stored in [ntbTxnViewModel].
 */
class NtbTxnHelper(
    private val stringProvider: StringProvider,
    newToBankRepository: NtbRepository,
    kronosRepository: TimeProvider,
    accountsRepository: AccountApi,
    ntbSessionManager: NtbSessionManager,
    lazyApplicationNavigator: du.a_2<FlowController>,
    analytics: Analytics,
    offersRepository: OfferRepository,
    ntbThreeFaEnabled: Boolean,
    applicationIdSubject: io.reactivex.subjects.BehaviorSubject<String>
) : NtbApplicationResourceProvider(stringProvider, newToBankRepository, kronosRepository,
    accountsRepository, ntbSessionManager, lazyApplicationNavigator, analytics,
    offersRepository, applicationIdSubject, ntbThreeFaEnabled), JointApplicantFlowContract {

    /**
     * Assigned from outside after construction; any read before that throws
     * UninitializedPropertyAccessException. validateJointApplicant writes its jointApplicant, and
     * the overlay builders read it back when the application itself has no joint applicant name.
     */
    lateinit var ntbTxnViewModel: NtbApplicationViewModel

    /**
     * Reads straight through ntbTxnViewModel, so it throws until that property is assigned.
     */
    fun getApplicationId(): String? = ntbTxnViewModel.applicationId

    /**
     * Pairs each joint-applicant step with a key and a screen label. For example, LOOK_CUSTOMER_UP
     * gives ("ntb_existing_customer_look_up", TXN_OPEN_LOOK_UP label), and any other step gives
     * (null, null). The let that follows blanks the whole pair when the first element is null or
     * empty, so a label is never returned without its key.
     */
    override fun getApplicantNames(step: Step): Pair<String?, String?> = when (step) {
        ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT ->
            Pair("ntb_complete_app", ScreenName.TXN_OPEN_HOW_TO_COMPLETE.label)
        ApplicationStep.ARE_THEY_MAC_CUSTOMER ->
            Pair("ntb_existing_mac_customer", ScreenName.TXN_OPEN_EXISTING_CUSTOMER.label)
        ApplicationStep.INTRO_STEP4 ->
            Pair("joint_terms_and_conditions", ScreenName.TXN_OPEN_ACCOUNT_ALL_INFORMATION.label)
        ApplicationStep.INVITE_NEW ->
            Pair("ntb_customer_look_up", ScreenName.TXN_OPEN_LOOK_UP.label)
        ApplicationStep.LOOK_CUSTOMER_UP ->
            Pair("ntb_existing_customer_look_up", ScreenName.TXN_OPEN_LOOK_UP.label)
        else -> Pair(null, null)
    }.let { (title, label) ->
        if (title.isNullOrEmpty()) {
            Pair(null, null)
        } else {
            Pair(title, label)
        }
    }

    /**
     * Starts from the superclass texts for the step. With Kotlin map addition the right-hand map
     * wins on duplicate keys, so these entries replace same-named base entries. The ineligible
     * source-of-wealth keys are added on every step; the CTA entry holds another text key string
     * rather than a string read from stringProvider.
     */
    override fun getTexts(step: Step): Single<Map<String, String>> =
        super.getTexts(step).map { texts ->
            val commonTexts = texts + mapOf("text_product_id" to "TX001MBLPLT001") + mapOf(
                "text_key_ineligible_source_of_wealth_title" to
                    stringProvider.getResourceString(R.string.ineligible_source_of_wealth_title),
                "text_key_ineligible_source_of_wealth_content" to
                    stringProvider.getResourceString(R.string.ineligible_source_of_wealth_content),
                "text_key_ineligible_source_of_wealth_help_key" to
                    stringProvider.getResourceString(R.string.ineligible_source_of_wealth_help_key),
                "text_key_ineligible_source_of_wealth_help_link" to
                    stringProvider.getResourceString(R.string.ineligible_source_of_wealth_help_link),
                "text_key_ineligible_source_of_wealth_cta" to "text_value_ineligible_source_of_wealth_cta_exit"
            )
            // Step extras are added on top of commonTexts, so for a duplicate key the step value
            // wins over the common one.
            when (step) {
                // Primary and second-applicant identity checks share the same failure messages and
                // both flags set to false through booleanToString.
                ApplicationStep.VERIFY_IDENTITY, ApplicationStep.SECOND_APPLICANT_VERIFY_IDENTITY -> commonTexts + mapOf(
                    "text_key_ev_first_failed_error" to "text_value_ev_first_failed_ntb",
                    "text_key_ev_second_failed_error" to "text_value_ev_second_failed_ntb",
                    "text_key_ev_verify_another_way" to "text_value_ev_verify_another_way_ntb",
                    "text_key_is_bsa_primary_applicant" to booleanToString(false),
                    "text_key_is_pre_commencement_flow" to booleanToString(false)
                )
                // Tile 1 is the existing-customer choice and tile 2 the new-customer choice, so
                // the order of these entries matters to the screen.
                ApplicationStep.ACCOUNT_TYPE -> commonTexts + mapOf(
                    "text_key_tile_1" to stringProvider.getResourceString(R.string.account_type_customer_existing),
                    "text_key_tile_2" to stringProvider.getResourceString(R.string.account_type_customer_new)
                )
                // Both applicants' work-type screens get the same search behaviour, with every
                // flag set to true.
                ApplicationStep.SECOND_APPLICANT_WORK_TYPE,
                ApplicationStep.WORK_TYPE -> commonTexts + mapOf(
                    "text_key_highlight_search_keywords" to booleanToString(true),
                    "text_key_search_item_v2" to booleanToString(true),
                    "text_key_deselect_when_key_words_change" to booleanToString(true),
                    "text_key_only_show_selected_if_any" to booleanToString(true),
                    "text_key_show_empty_if_no_search_key_words" to booleanToString(true)
                )
                else -> commonTexts
            }
        }

    /**
     * Only the two joint-applicant choice screens build options here; every other step uses the
     * superclass list.
     */
    override fun getOptionItems(step: Step): Single<List<OptionItem>> =
        when (step) {
            // Arguments bind by position: the second array fills labels (description) and the
            // third fills explanations (extras). values is not passed, so each item's code stays
            // its option text.
            ApplicationStep.ARE_THEY_MAC_CUSTOMER -> buildOptionItems(
                stringProvider.getStringArray(R.array.application_options_verify),
                arrayOf(stringProvider.getResourceString(R.string.are_they_mac_customer_yes_label),
                    stringProvider.getResourceString(R.string.are_they_mac_customer_no_label)),
                arrayOf(stringProvider.getResourceString(R.string.are_they_mac_customer_value_yes),
                    stringProvider.getResourceString(R.string.are_they_mac_customer_value_no))
            )
            // Same positional binding as above: the label strings become descriptions and the
            // explanation strings become extras.
            ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT -> buildOptionItems(
                stringProvider.getStringArray(R.array.application_options_named),
                arrayOf(stringProvider.getResourceString(R.string.how_to_complete_application_value_myself_label),
                    stringProvider.getResourceString(R.string.how_to_complete_application_value_single_label)),
                arrayOf(stringProvider.getResourceString(R.string.how_to_complete_application_value_myself_explanation),
                    stringProvider.getResourceString(R.string.how_to_complete_application_value_single_explanation))
            )
            else -> super.getOptionItems(step)
        }

    /**
     * Same shape as getApplicantNames, but the blanking test is on the second element.
     * "ntb_".replace("_", "") evaluates to "ntb". INTRO_STEP4 returns (null,
     * "joint_terms_and_conditions_next") and keeps it, because only the second element is checked.
     */
    override fun getApplicantNameOptions(step: Step): Pair<String?, String?> = when (step) {
        ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT -> Pair(
            "ntb_".replace("_", ""),
            "complete_app"
        )
        ApplicationStep.ARE_THEY_MAC_CUSTOMER -> Pair(
            "ntb_".replace("_", ""),
            "existing_mac_customer"
        )
        ApplicationStep.INTRO_STEP4 -> Pair(
            null,
            "joint_terms_and_conditions_next"
        )
        ApplicationStep.INVITE_NEW -> Pair(
            "ntb_".replace("_", ""),
            "customer_look_up_next"
        )
        ApplicationStep.LOOK_CUSTOMER_UP -> Pair(
            "ntb_".replace("_", ""),
            "existing_customer_look_up_next"
        )
        else -> Pair(null, null)
    }.let { (title, next) ->
        if (next.isNullOrEmpty()) {
            Pair(null, null)
        } else {
            Pair(title, next)
        }
    }

    /**
     * When ntbThreeFaEnabled is set, no progress bar is shown and local state is never read.
     * Otherwise the local state is needed because second-applicant steps map to different
     * positions depending on isPrimaryApplicant.
     */
    override fun getProgressTracker(step: Step): Single<Option<ProgressTracker>> =
        if (ntbThreeFaEnabled) {
            Single.just(None)
        } else {
            newToBankRepository.getLocalState().map { localState ->
                buildProgressStep(step, localState)
            }
        }

    /**
     * Fetches the application and the local state together, then resolves the overlay from both.
     * onErrorReturn comes last, so any error that reaches the end of the chain, including one
     * thrown while building an overlay inside flatMap, yields None and never an error.
     */
    override fun getOverlayDetails(step: Step, overlayType: OverlayType, firstName: String?):
        Single<Option<OverlayDetails>> =
        zipToPair(getApplication(step), newToBankRepository.getLocalState())
            .flatMap { resolveOverlayClick(overlayType, step, firstName, it) }
            .mapOverlayOutcome(overlayType).onErrorReturn { None }

    /**
     * The step decides the check: ARE_THEY_MAC_CUSTOMER starts a complete-together application,
     * INVITE_NEW looks up or invites, LOOK_CUSTOMER_UP only looks up, and every other step emits
     * false.
     */
    override fun validateJointApplicant(
        step: Step,
        jointApplicantDetails: JointApplicantDetails?
    ): Single<Boolean> {
        // Runs at call time rather than on subscription, and stores null as well, so a call with
        // null details clears any joint applicant held earlier.
        ntbTxnViewModel.jointApplicant = jointApplicantDetails
        return when (step) {
            // No null check on this branch; createCompleteTogetherApplication reads the details
            // null-safely and passes nulls on.
            ApplicationStep.ARE_THEY_MAC_CUSTOMER -> getApplication(step)
                .flatMap { createCompleteTogetherApplication(it, jointApplicantDetails) }
            // Null details fail here as an error Single rather than an exception thrown to the
            // caller.
            ApplicationStep.INVITE_NEW -> {
                if (jointApplicantDetails != null) {
                    // Single.defer moves the blank-field check in submitNewJointApplicant to
                    // subscription time, so its thrown ApiException reaches the subscriber as
                    // onError instead of escaping from validateJointApplicant.
                    Single.defer { submitNewJointApplicant(jointApplicantDetails, step) }
                } else {
                    Single.error(ApiException(
                        "Joint applicant details is null on step: $step"))
                }
            }
            // Same null handling and defer as INVITE_NEW, but routed to the lookup-only path.
            ApplicationStep.LOOK_CUSTOMER_UP -> {
                if (jointApplicantDetails != null) {
                    Single.defer { submitLookupJointApplicant(jointApplicantDetails, step) }
                } else {
                    Single.error(ApiException(
                        "Joint applicant details is null on step: $step"))
                }
            }
            else -> Single.just(false)
        }
    }

    /**
     * Returns a Completable that fails with ApiException whenever it is subscribed, whatever the
     * arguments.
     */
    override fun setJointType(
        step: Step,
        isExistingCustomer: Boolean,
        jointApplicantDetails: JointApplicantDetails?
    ): Completable = Completable.error(ApiException("not needed for txn v2 application"))

    /**
     * The second applicant's create-login header depends on the applicant's role, so it needs
     * local state; every other step uses the superclass header.
     */
    override fun getHeader(step: Step): Single<Option<Header>> {
        return when (step) {
            ApplicationStep.SECOND_APPLICANT_CREATE_LOGIN ->
                newToBankRepository.getLocalState().map { localState ->
                    buildCreateLoginOverlayItem(localState)
                }
            else -> super.getHeader(step)
        }
    }

    /**
     * Returns "ntb_" whether or not isBos is set.
     */
    override fun getProductLabel(isBos: Boolean): String = "ntb_"

    /**
     * Every offer the superclass emits passes through addTermsIfNeeded before it reaches the
     * caller.
     */
    override fun getProductOffer(
        step: Step,
        forceRefresh: Boolean
    ): Single<Option<ProductOffer>> =
        super.getProductOffer(step, forceRefresh)
            .map { offer ->
                offer.addTermsIfNeeded()
            }

    /**
     * The five highlight links are shared by every disclaimer built below. All disclaimers are
     * built on each call, even for steps that end up with an empty list.
     */
    override fun getDisclaimers(step: Step): Single<List<Disclaimer>> {
        val loanLinks = listOf(
            DisclaimerLink(
                stringProvider.getResourceString(R.string.text_value_highlight_apply),
                stringProvider.getResourceString(R.string.text_value_highlight_apply_url)
            ),
            DisclaimerLink(
                stringProvider.getResourceString(R.string.text_value_highlight_refer),
                stringProvider.getResourceString(R.string.text_value_highlight_refer_url)
            ),
            DisclaimerLink(
                stringProvider.getResourceString(R.string.text_value_highlight_disclose),
                stringProvider.getResourceString(R.string.text_value_highlight_disclose_url)
            ),
            DisclaimerLink(
                stringProvider.getResourceString(R.string.text_value_highlight_key_term),
                stringProvider.getResourceString(R.string.text_value_highlight_key_term_url)
            ),
            DisclaimerLink(
                stringProvider.getResourceString(R.string.text_value_highlight_credit),
                stringProvider.getResourceString(R.string.text_value_highlight_credit_url)
            )
        )
        val disclaimer = Disclaimer(
            stringProvider.getResourceString(R.string.text_value_disclaimer_apply),
            loanLinks
        )
        val submitDisclaimer = Disclaimer(
            stringProvider.getResourceString(R.string.text_value_disclaimer_submit),
            loanLinks
        )
        val saveDisclaimer = Disclaimer(
            stringProvider.getResourceString(R.string.text_value_disclaimer_come_back),
            loanLinks
        )
        val sendDisclaimer = Disclaimer(
            stringProvider.getResourceString(R.string.text_value_disclaimer_send),
            loanLinks
        )
        val savingsDisclaimer = Disclaimer(
            stringProvider.getResourceString(R.string.savings_account_terms_label),
            loanLinks
        )
        // The choice waits on local state because OPEN_ACCOUNT depends on isBOS,
        // isPrimaryApplicant and jointType.
        return newToBankRepository.getLocalState().map { localState ->
            buildStepActions(step,
                disclaimer,
                submitDisclaimer,
                saveDisclaimer,
                sendDisclaimer,
                savingsDisclaimer,
                localState)
            }
    }

    /**
     * Builds one OptionItem per entry of options, reading the other arrays at the same index. Any
     * supplied array shorter than options throws ArrayIndexOutOfBoundsException, and empty options
     * give an empty list. The id is the hash of the lowercased text, so texts equal apart from
     * case get equal ids. code uses values[index] when values is given, else the option text
     * itself.
     */
    private fun buildOptionItems(
        options: Array<String>,
        labels: Array<String>? = null,
        explanations: Array<String>? = null,
        values: Array<String>? = null
    ): Single<List<OptionItem>> =
        options
            .mapIndexed { index, option ->
                OptionItem(
                    id = option.lowercase().hashCode(),
                    code = values?.get(index) ?: option,
                    displayName = option,
                    description = labels?.get(index),
                    extras = explanations?.get(index)
                )
            }.zipToSingle()

    /**
     * Picks which of the prebuilt disclaimers a step shows; steps not listed show none.
     */
    private fun buildStepActions(
        step: Step,
        disclaimer: Disclaimer,
        submitDisclaimer: Disclaimer,
        saveDisclaimer: Disclaimer,
        sendDisclaimer: Disclaimer,
        savingsDisclaimer: Disclaimer,
        localState: NtbLocalState
    ): List<Disclaimer> = when (step) {
        // Both applicants' personal-details screens show the general apply disclaimer.
        ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS,
        ApplicationStep.ENTER_PERSONAL_DETAILS -> {
            listOf(disclaimer)
        }
        ApplicationStep.ACCOUNT_TYPE -> {
            listOf(submitDisclaimer)
        }
        // Branch order matters: isBOS is tested first, so a BOS application gets the savings
        // disclaimer even when it is a primary complete-together one. Example: isBOS false,
        // isPrimaryApplicant true and jointType JOINT_NEW_COMPLETE_TOGETHER gives sendDisclaimer;
        // anything else gives submitDisclaimer.
        ApplicationStep.OPEN_ACCOUNT -> {
            when {
                localState.isBOS -> listOf(savingsDisclaimer)
                localState.isPrimaryApplicant &&
                    localState.jointType == NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER -> {
                    listOf(sendDisclaimer)
                }
                else -> listOf(submitDisclaimer)
            }
        }
        // The save disclaimer is followed by a second-device action that has no links and carries
        // the tag "complete-together".
        ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT, ApplicationStep.LOOK_CUSTOMER_UP -> {
            listOf(saveDisclaimer, Disclaimer(stringProvider
                .getResourceString(R.string.action_complete_on_second_device), emptyList(), "complete-together"))
        }
        else -> emptyList()
    }

    // Maps a step to its position in the five-part progress bar; steps outside the bar get none.
    private fun buildProgressStep(step: Step, localState: NtbLocalState): Option<ProgressTracker> {
        // These defaults cover CREATE_LOGIN, which only changes the label, so it keeps position 1.
        var label = TypeEightIds.progressIconFinancialDetails
        var position = 1
        // Position 0 marks a step outside the bar; only the else branch sets it.
        when (step) {
            ApplicationStep.CREATE_LOGIN -> label = TypeEightIds.progressIcon
            ApplicationStep.ENTER_PERSONAL_DETAILS -> {
                label = TypeEightIds.progressIconPersonalDetails
                position = 2
            }
            ApplicationStep.VERIFY_IDENTITY -> {
                label = TypeEightIds.progressIconVerifyIdentity
                position = 3
            }
            ApplicationStep.ENTER_TFN,
            ApplicationStep.EMPLOYMENT_STATUS,
            ApplicationStep.WORK_TYPE,
            ApplicationStep.HOW_TO_FUND,
            ApplicationStep.HOW_TO_ACCUMULATE,
            ApplicationStep.WHAT_TO_BE_USED_FOR,
            ApplicationStep.OVERSEAS_TAX_RESIDENT,
            ApplicationStep.OVERSEAS_TAX_RESIDENT_COUNTRIES,
            ApplicationStep.OVERSEAS_TAX_RESIDENT_TIN -> {
                label = TypeEightIds.progressIconFinancialDetails
                position = 4
            }
            ApplicationStep.ACCOUNT_TYPE,
            ApplicationStep.ARE_THEY_MAC_CUSTOMER,
            ApplicationStep.DOES_MAC_CUSTOMER_HAS_SAME_JOINT_ACCOUNT,
            ApplicationStep.SELECT_JOINT_ACCOUNT_HOLDER,
            ApplicationStep.LOOK_CUSTOMER_UP,
            ApplicationStep.INVITE_NEW,
            ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT -> {
                label = TypeEightIds.progressIconAccountSetup
                position = 5
            }
            // For second-applicant steps, a non-primary state maps to the matching first-applicant
            // position, while a primary state collapses to account setup at 5. Example:
            // SECOND_APPLICANT_VERIFY_IDENTITY gives 3 when isPrimaryApplicant is false and 5 when
            // it is true. Here the non-primary case keeps the default position 1.
            ApplicationStep.SECOND_APPLICANT_CREATE_LOGIN ->
                if (!localState.isPrimaryApplicant) {
                    label = TypeEightIds.progressIcon
                } else {
                    label = TypeEightIds.progressIconAccountSetup
                    position = 5
                }
            ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS ->
                if (!localState.isPrimaryApplicant) {
                    label = TypeEightIds.progressIconPersonalDetails
                    position = 2
                } else {
                    label = TypeEightIds.progressIconAccountSetup
                    position = 5
                }
            ApplicationStep.SECOND_APPLICANT_VERIFY_IDENTITY ->
                if (!localState.isPrimaryApplicant) {
                    label = TypeEightIds.progressIconVerifyIdentity
                    position = 3
                } else {
                    label = TypeEightIds.progressIconAccountSetup
                    position = 5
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
            ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_TIN ->
                if (!localState.isPrimaryApplicant) {
                    label = TypeEightIds.progressIconFinancialDetails
                    position = 4
                } else {
                    label = TypeEightIds.progressIconAccountSetup
                    position = 5
                }
            ApplicationStep.INTRO_STEP4 -> {
                label = TypeEightIds.progressIconAccountSetup
                position = 5
            }
            // The open-account step has its own icon but shares position 5 with account setup.
            ApplicationStep.OPEN_ACCOUNT -> {
                label = TypeEightIds.progressIconOpenAccount
                position = 5
            }
            else -> position = 0
        }
        // Steps outside the bar produce no tracker at all rather than one at position 0.
        if (position == 0) {
            return None
        }
        // The first argument is the total number of segments, always 5.
        return Option.of(ProgressTracker(5, position, label))
    }

    /**
     * Only a primary applicant gets this intro overlay; any other state returns null.
     */
    private fun buildSecondApplicantIntroOverlay(localState: NtbLocalState): OverlayDetails? =
        if (localState.isPrimaryApplicant) {
            OverlayDetails(
                overlayImageType = "overlay_image_type_lottie",
                overlayLottieImageFile = R.raw.overlay_animation,
                overlayMessage = stringProvider.getResourceString(R.string.information_needed_title),
                overlayDescription = stringProvider.getResourceString(R.string.information_needed),
                overlayBtnPrimaryText = stringProvider.getResourceString(R.string.continue_action),
                showRightIcon = false
            )
        } else null

    /**
     * The primary applicant sees create_login_description formatted with "Second applicant";
     * anyone else sees the second-user text. Neither header has a description.
     */
    private fun buildCreateLoginOverlayItem(localState: NtbLocalState): Option<Header> =
        Option.of(if (localState.isPrimaryApplicant) {
            Header(
                title = stringProvider
                    .getResourceString(R.string.create_login_description,
                        "Second applicant"),
                description = null
            )
        } else {
            Header(
                title = stringProvider
                    .getResourceString(R.string.create_login_2nd_user_description),
                description = null
            )
        })

    /**
     * Branches on role first, then on overlay type and step. A primary applicant can get overlays
     * on load, next and error-next, while a non-primary one only gets them on INTRO_STEP4.
     */
    private fun resolveOverlayClick(
        overlayType: OverlayType,
        step: Step,
        firstName: String?,
        applicationAndState: Pair<NtbApplication, NtbLocalState>
    ): SingleSource<Option<OverlayDetails>> = applicationAndState.let { (application, localState) ->
        if (localState.isPrimaryApplicant) {
            // This when has no else, so Kotlin requires its four branches to cover every
            // OverlayType.
            when (overlayType) {
                OverlayType.OVERLAY_ON_FRAGMENT_LOADED -> {
                    // Converts the stored resume step id back to a step, leaving null when no id
                    // is stored.
                    val resumeStep = localState.resumeStepId?.let { it.fromId() }
                    // The loading overlay shows only when the application resumes exactly on this
                    // step and it is a second-applicant step. Its primary action clears
                    // resumeStepId, so the next load of the step no longer matches.
                    if (resumeStep != null && resumeStep == step && resumeStep.isSecondApplicantStep()) {
                        Option.of(buildSecondApplicantLoadingOverlay(application)).zipToSingle()
                    } else {
                        Single.just(None)
                    }
                }
                OverlayType.OVERLAY_ON_CLICK_NEXT -> {
                    when (step) {
                        ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT ->
                            Option.of(buildSecondApplicantIntroOverlay(localState)).zipToSingle()
                        // toPrimaryApplicant is true only for ARE_THEY_MAC_CUSTOMER, so that
                        // overlay names the primary applicant while INTRO_STEP4 names the joint
                        // applicant.
                        ApplicationStep.INTRO_STEP4, ApplicationStep.ARE_THEY_MAC_CUSTOMER ->
                            Option.of(buildJointApplicantOverlay(
                                localState,
                                application,
                                step != ApplicationStep.INTRO_STEP4)).zipToSingle()
                        // The firstName typed on the current screen is passed as the last-resort
                        // name before "Second applicant".
                        ApplicationStep.SECOND_APPLICANT_WHAT_TO_BE_USED_FOR,
                        ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS,
                        ApplicationStep.LOOK_CUSTOMER_UP ->
                            Option.of(
                                buildSecondApplicantOverlay(localState, application,
                                    secondFirstName = firstName)).zipToSingle()
                        else -> Single.just(None)
                    }
                }
                OverlayType.OVERLAY_ON_CLICK_BACK -> Single.just(None)
                // isError is true here, so the overlay's primary action routes to ACCOUNT_TYPE
                // instead of INTRO_STEP4.
                OverlayType.OVERLAY_ON_ERROR_CLICK_NEXT ->
                    when (step) {
                        ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS,
                        ApplicationStep.LOOK_CUSTOMER_UP ->
                            Option.of(buildSecondApplicantOverlay(localState, application,
                                true, firstName)).zipToSingle()
                        else -> Single.just(None)
                    }
            }
        } else {
            // For a non-primary applicant, next on INTRO_STEP4 shows the second-applicant overlay,
            // whose action completes without navigating, and back shows the overlay naming the
            // joint applicant.
            when (step) {
                ApplicationStep.INTRO_STEP4 -> when (overlayType) {
                    OverlayType.OVERLAY_ON_CLICK_NEXT -> Option.of(buildSecondApplicantOverlay(
                        localState, application)).zipToSingle()
                    OverlayType.OVERLAY_ON_CLICK_BACK -> Option.of(buildJointApplicantOverlay(
                        localState, application, false)).zipToSingle()
                    else -> Single.just(None)
                }
                else -> Single.just(None)
            }
        }
    }

    /**
     * Builds a confirmation overlay whose title names either the primary or the joint applicant.
     * Choosing OK only asks the navigator for its step history.
     */
    private fun buildJointApplicantOverlay(
        localState: NtbLocalState,
        application: NtbApplication,
        toPrimaryApplicant: Boolean
    ): OverlayDetails {
        // For the joint applicant the name comes first from the application, then from
        // ntbTxnViewModel as "first last", then from "Second applicant". ntbTxnViewModel is read
        // only when the application has no joint name.
        val firstName =
            if (toPrimaryApplicant) {
                application.primaryApplicant.firstNameAndLastName ?: "Primary applicant"
            } else {
                application.jointApplicants.firstOrNull()?.firstNameAndLastName
                    ?: ntbTxnViewModel.jointApplicant?.let {
                        "${it.firstName} ${it.lastName}".normalizeText()
                    } ?: "Second applicant"
            }
        val overlayTitle = stringProvider
            .getResourceString(R.string.confirmation_title, firstName)
        val overlayDescription =
                stringProvider.getResourceString(R.string.continue_action)
        return OverlayDetails(
            overlayImageType = "overlay_image_type_lottie",
            overlayLottieImageFile = R.raw.overlay_animation,
            overlayMessage = overlayTitle,
            overlayDescription = overlayDescription,
            overlayBtnPrimaryText = stringProvider.getResourceString(R.string.continue_action),
            showRightIcon = false,
            overlayPrimaryAction = { completeOverlayAction() }
        )
    }

    private fun buildSecondApplicantOverlay(
        localState: NtbLocalState,
        application: NtbApplication,
        isError: Boolean = false,
        secondFirstName: String? = null
    ): OverlayDetails {
        // The second applicant's name comes from the application, then from the joint applicant
        // held in ntbTxnViewModel, then from the name entered on the current step.
        val firstName = application.primaryApplicant.firstNameAndLastName ?: "Primary applicant"
        // Uses first names only, unlike the full names in buildJointApplicantOverlay. Example:
        // with no joint applicant on the application or in the view model and secondFirstName
        // "Sam", applicantName is "Sam".
        val applicantName = application.jointApplicants.firstOrNull()?.firstName
            ?.normalizeText() ?: ntbTxnViewModel.jointApplicant?.firstName?.normalizeText()
            ?: secondFirstName ?: "Second applicant"
        // The format arguments go in this order: the second applicant's name first, then the
        // primary applicant's full name.
        val overlayTitle = stringProvider.getResourceString(R.string.error_information_needed, applicantName,
            firstName)
        val overlayDescription =
                stringProvider.getResourceString(R.string.create_login_secondary)
        // The action captures localState as it was when the overlay was built, so the role used
        // when the button is pressed is that earlier one.
        return OverlayDetails(
            overlayImageType = "overlay_image_type_lottie",
            overlayLottieImageFile = R.raw.overlay_animation,
            overlayMessage = overlayTitle,
            overlayDescription = overlayDescription,
            overlayBtnPrimaryText = stringProvider.getResourceString(R.string.continue_action),
            showRightIcon = false,
            overlayPrimaryAction = { continueOverlayCompletion(localState, isError) }
        )
    }

    /**
     * Shown while resuming on a second-applicant step. The joint applicant's full name, or "Second
     * applicant", fills the title and is also the single entry of overlayMessageKeys.
     */
    private fun buildSecondApplicantLoadingOverlay(application: NtbApplication): OverlayDetails {
        val secondApp = application.jointApplicants.firstOrNull()
            ?.firstNameAndLastName ?: "Second applicant"
        val overlayTitle = stringProvider.getResourceString(R.string.validation_loader_title,
            secondApp)
        val overlayText = listOf(secondApp)
        val overlayDescription = stringProvider.getResourceString(R.string.validation_loader_desc)
        val overlayCta = stringProvider.getResourceString(R.string.validation_loader_cta)
        // The primary action clears the stored resume step; the secondary action jumps to
        // APPLICATION_FINISHED.
        return OverlayDetails(
            overlayImageType = "overlay_image_type_lottie",
            overlayLottieImageFile = R.raw.overlay_animation,
            overlayMessage = overlayTitle,
            overlayMessageKeys = overlayText,
            overlayDescription = overlayDescription,
            overlayBtnPrimaryText = overlayCta,
            showRightIcon = false,
            overlayPrimaryAction = { resetJointState() },
            overlaySecondaryAction = { finishApplication() }
        )
    }

    /**
     * Runs as an extension on the offer Option, so the outer class is named explicitly to read
     * ntbThreeFaEnabled.
     */
    private fun Option<ProductOffer>.addTermsIfNeeded(): Option<ProductOffer> {
        return if (this@NtbTxnHelper.ntbThreeFaEnabled) {
            // Replaces the offer's whole disclaimer list with just the one-off fees text. For an
            // empty Option, orNull gives null and no copy is made.
            Option.of(this.orNull()?.copy(
                disclaimers = listOf(stringProvider.getResourceString(R.string.one_off_fees))
            ))
        } else {
            this
        }
    }

    /**
     * A primary applicant is routed to ACCOUNT_TYPE after an error or to INTRO_STEP4 otherwise;
     * any other role completes at once without navigating.
     */
    private fun continueOverlayCompletion(
        localState: NtbLocalState,
        isError: Boolean
    ): Completable =
        if (localState.isPrimaryApplicant) {
            // The navigator is fetched only when this runs, and the path value is dropped; only
            // completion or error is passed on.
            lazyApplicationNavigator.get()
                .getPathTo(if (isError) ApplicationStep.ACCOUNT_TYPE
                else ApplicationStep.INTRO_STEP4)
                .ignoreElement()
        } else {
            Completable.complete()
        }

    /**
     * Requests the step history and keeps only its completion or error.
     */
    private fun completeOverlayAction(): Completable =
        lazyApplicationNavigator.get().getStepHistory().ignoreElement()

    /**
     * Saves the copied state through the repository and drops the saved value.
     */
    private fun resetJointState(): Completable = newToBankRepository.updateLocalState { clearJointState(it) }
        .ignoreElement()

    /**
     * Only resumeStepId is set to null; every other field, jointType included, is copied
     * unchanged.
     */
    private fun clearJointState(localState: NtbLocalState) =
        localState.copy(resumeStepId = null)

    /**
     * Navigates to the finished step, discarding the path result.
     */
    private fun finishApplication(): Completable = lazyApplicationNavigator.get().getPathTo(ApplicationStep.APPLICATION_FINISHED)
        .ignoreElement()

    /**
     * Checks the invited joint applicant's details, saves them against the application and
     * records the joint type in the local state.
     */
    private fun submitNewJointApplicant(
        jointApplicantDetails: JointApplicantDetails,
        step: Step
    ): Single<Boolean> {
        // All five fields must be non-blank. The throw is synchronous; the caller wraps this
        // method in Single.defer so the exception arrives as onError.
        if (jointApplicantDetails.firstName.isNullOrBlank() ||
            jointApplicantDetails.lastName.isNullOrBlank() ||
            jointApplicantDetails.dob.isNullOrBlank() ||
            jointApplicantDetails.email.isNullOrBlank() ||
            jointApplicantDetails.mobile.isNullOrBlank()
        ) {
            throw ApiException("Some joint applicant details are missing:$jointApplicantDetails")
        }
        // matchJointApplicant decides whether the person is an existing customer. That answer
        // selects lookUpCustomer or inviteJointApplicant, sets the joint type and becomes the
        // emitted result.
        return jointApplicantDetails.matchJointApplicant(newToBankRepository)
            .flatMap { isExistingCustomer ->
                getApplication(step)
                    .flatMap { application ->
                        if (isExistingCustomer) {
                            lookUpCustomer(
                                application.id, jointApplicantDetails.firstName.orEmpty(),
                                jointApplicantDetails.lastName.orEmpty(),
                                jointApplicantDetails.dob.orEmpty(), jointApplicantDetails.email,
                                jointApplicantDetails.mobile
                            )
                        } else {
                            inviteJointApplicant(
                                application.id, jointApplicantDetails.firstName.orEmpty(),
                                jointApplicantDetails.lastName.orEmpty(),
                                jointApplicantDetails.dob, jointApplicantDetails.email.orEmpty(),
                                jointApplicantDetails.mobile.orEmpty()
                            )
                        }.andThen(
                            newToBankRepository.updateLocalState {
                                // andThen subscribes to this update only after the lookup or
                                // invite completes, so a failed server call never reaches it.
                                // Example: an existing customer gets JOINT_EXISTING_MAC and the
                                // method emits true.
                                it.copy(jointType = if (isExistingCustomer) NtbLocalState.JointType.JOINT_EXISTING_MAC
                                else NtbLocalState.JointType.JOINT_NEW_INVITE)
                            }.flatMap {
                                Single.just(isExistingCustomer)
                            }
                        )
                    }
            }
    }

    /**
     * Checks whether the joint applicant is an existing customer and, if so, saves their
     * details against the application.
     */
    private fun submitLookupJointApplicant(
        jointApplicantDetails: JointApplicantDetails,
        step: Step
    ): Single<Boolean> {
        // Same required-field rule as submitNewJointApplicant, again thrown synchronously and
        // turned into onError by the caller's Single.defer.
        if (jointApplicantDetails.firstName.isNullOrBlank() ||
            jointApplicantDetails.lastName.isNullOrBlank() ||
            jointApplicantDetails.dob.isNullOrBlank() ||
            jointApplicantDetails.email.isNullOrBlank() ||
            jointApplicantDetails.mobile.isNullOrBlank()
        ) {
            throw ApiException("Some joint applicant details are missing:$jointApplicantDetails")
        }
        // Only an existing customer is saved; a new customer emits false without fetching the
        // application or touching local state.
        return jointApplicantDetails.matchJointApplicant(newToBankRepository)
            .flatMap { isExistingCustomer ->
                if (isExistingCustomer) {
                    getApplication(step)
                        .flatMap { application ->
                            lookUpCustomer(
                                application.id, jointApplicantDetails.firstName.orEmpty(),
                                jointApplicantDetails.lastName.orEmpty(),
                                jointApplicantDetails.dob.orEmpty(), jointApplicantDetails.email,
                                jointApplicantDetails.mobile
                            ).andThen(
                                newToBankRepository.updateLocalState {
                                    // Runs only after lookUpCustomer completes, because andThen
                                    // subscribes to it afterwards.
                                    it.copy(
                                        jointType = NtbLocalState.JointType.JOINT_EXISTING_MAC
                                    )
                                }.flatMap { Single.just(true) }
                            )
                        }
                } else {
                    Single.just(false)
                }
            }
    }

    /**
     * Saves the joint applicant's details for completing the application together.
     */
    private fun createCompleteTogetherApplication(
        application: NtbApplication,
        jointApplicantDetails: JointApplicantDetails?
    ): Single<Boolean> =
        startCompleteTogether(
            application.id,
            jointApplicantDetails?.firstName, jointApplicantDetails?.lastName,
            jointApplicantDetails?.dob
        ).andThen(
            newToBankRepository.updateLocalState {
                // buildStepActions reads this joint type on OPEN_ACCOUNT to show the send
                // disclaimer to the primary applicant.
                it.copy(jointType = NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER)
            }.flatMap { Single.just(true) }
        )

    companion object
}
