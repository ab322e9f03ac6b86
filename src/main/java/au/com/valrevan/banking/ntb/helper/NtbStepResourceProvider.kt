/*
 * Supplies the per-step screen content for a joint-account application flow: analytics names, text
 * maps, option lists, progress trackers, overlays and disclaimers, plus the joint-applicant checks
 * behind a few steps. Most methods override the NtbApplicationResourceProvider defaults for a
 * handful of steps and otherwise defer to super. Each answer is built from the repository's local
 * state, and from the application where needed, read fresh on each call and wrapped in Rx Single
 * or Completable. validateJointApplicant stores the entered joint applicant on
 * oneClickTxnViewModel, and the overlay builders later read it as a fallback name, so that field
 * must be assigned before an overlay is requested.
 */
package au.com.valrevan.banking.ntb.helper

import accounts2.AccountApi
import app.analytics4.ScreenName
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.Disclaimer
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.DisclaimerLink
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OptionItem
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayDetails
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayType
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayType.*
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.ProgressTracker
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.repository.ntb.model.NtbLocalState.JointType.JOINT_EXISTING_MAC
import au.com.valrevan.repository.ntb.model.NtbLocalState.JointType.JOINT_NEW_INVITE
import au.com.valrevan.utils.navigationflow.Step
import app.clock.TimeProvider
import app.core.ApiException2 as ApiException
import app.ntb.flow.ApplicationStep
import app.ntb.flow.ApplicationStep.*
import app.ntb.flow.FlowController
import app.ntb.flow.isSecondApplicantStep
import app.resources5.TypeEightIds
import app.ntb.NtbRepository
import ntb.flow.JointApplicantFlowContract
import ntb.flow.matchJointApplicant
import textformat.booleanToString
import app.offers.OfferRepository
import app.offset.OffsetApi
import app.customersearch.ApplicationFlowViewModel as OneClickTxnViewModel
import app.option.None
import app.option.Option
import app.option.toOption
import resources.ArrayIds
import resources.RawIds
import app.resourceids3.ValueTable
import rxutils.justSingle as toSingle
import rxutils.zipPair as zipToPair
import app.session.NtbSessionManager
import analytics2.Analytics
import app.util3.ResourceProvider
import common.normalizeText
import java.util.Locale
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Step resource provider for the txn joint flow; it also implements JointApplicantFlowContract, so
 * the joint applicant validation lives here and not in the base class.
 */
class NtbStepResourceProvider(
  private val stringProvider: ResourceProvider,
  newToBankRepository: NtbRepository,
  kronosRepository: TimeProvider,
  accountsRepository: AccountApi,
  ntbSessionManager: NtbSessionManager,
  analytics: Analytics,
  private val offsetRepository: OffsetApi,
  lazyApplicationNavigator: du.a_2<FlowController>,
  offersRepository: OfferRepository,
  ntbThreeFaEnabled: Boolean,
  applicationIdSubject: io.reactivex.subjects.BehaviorSubject<String>
) : NtbApplicationResourceProvider(
  stringProvider,
  newToBankRepository,
  kronosRepository,
  accountsRepository,
  ntbSessionManager,
  lazyApplicationNavigator,
  analytics,
  offersRepository,
  applicationIdSubject,
  ntbThreeFaEnabled
), JointApplicantFlowContract {

  /**
   * Shared view model that holds the joint applicant being entered; it is written by
   * validateJointApplicant and read by the overlay builders, and reading it before it is assigned
   * throws UninitializedPropertyAccessException.
   */
  lateinit var oneClickTxnViewModel: OneClickTxnViewModel

  /**
   * Pairs an analytics event name with a screen label for the five joint-flow steps; every other
   * step gets (null, null).
   */
  override fun getApplicantNames(step: Step): Pair<String?, String?> =
    when (step) {
      HOW_TO_COMPLETE_SECOND_APPLICANT ->
        "txn_complete_app" to ScreenName.TXN_OPEN_HOW_TO_COMPLETE.label
      ARE_THEY_MAC_CUSTOMER ->
        "txn_existing_mac_customer" to ScreenName.TXN_OPEN_EXISTING_CUSTOMER.label
      INTRO_STEP4 ->
        "joint_terms_and_conditions" to ScreenName.TXN_OPEN_ACCOUNT_ALL_INFORMATION.label
      INVITE_NEW ->
        "txn_customer_look_up" to ScreenName.TXN_OPEN_LOOK_UP.label
      LOOK_CUSTOMER_UP ->
        "txn_existing_customer_look_up" to ScreenName.TXN_OPEN_LOOK_UP.label
      else ->
        null to null
    }.let { (name, label) ->
      when {
        // Any null or empty name collapses the whole pair to (null, null), so a label is never
        // returned without a name.
        name.isNullOrEmpty() ->
          null to null
        else ->
          name to label
      }
    }

  /**
   * Zips local state with user readiness, then layers step-specific entries over the base texts
   * from super; on each Map plus the right-hand entry wins, so keys added here replace same-named
   * base keys.
   */
  override fun getTexts(step: Step): Single<Map<String, String>> =
    zipToPair(newToBankRepository.getLocalState(), newToBankRepository.getUserReadiness())
    .flatMap { (localState, userReadiness) ->
      super.getTexts(step).map { baseTexts ->
        val texts = baseTexts + mapOf(
          "text_product_id" to
            (if (localState.isBOS) "BS001MBLBSA001"
            else "TX001MBLPLT001")
        ) + (mapOf(
          "text_key_is_existing_customer" to booleanToString(true),
          "text_key_is_existing_customer_step" to
            booleanToString((step as? ApplicationStep)?.isSecondApplicantStep() != true)
        ) + when {
          // Only the title, help key and help link differ between the BOS and non-BOS variants;
          // the content string and the CTA value are the same in both.
          localState.isBOS ->
            mapOf(
              "text_key_ineligible_source_of_wealth_title" to stringProvider.getResourceString(ValueTable.ineligibleTitleBos),
              "text_key_ineligible_source_of_wealth_content" to stringProvider.getResourceString(ValueTable.ineligibleContent),
              "text_key_ineligible_source_of_wealth_help_key" to stringProvider.getResourceString(ValueTable.ineligibleHelpKeyBos),
              "text_key_ineligible_source_of_wealth_help_link" to stringProvider.getResourceString(ValueTable.ineligibleHelpLinkBos),
              "text_key_ineligible_source_of_wealth_cta" to "text_value_ineligible_source_of_wealth_cta_goto_dashboard"
            )
          else ->
            mapOf(
              "text_key_ineligible_source_of_wealth_title" to stringProvider.getResourceString(ValueTable.ineligibleTitle),
              "text_key_ineligible_source_of_wealth_content" to stringProvider.getResourceString(ValueTable.ineligibleContent),
              "text_key_ineligible_source_of_wealth_help_key" to stringProvider.getResourceString(ValueTable.ineligibleHelpKey),
              "text_key_ineligible_source_of_wealth_help_link" to stringProvider.getResourceString(ValueTable.ineligibleHelpLink),
              "text_key_ineligible_source_of_wealth_cta" to "text_value_ineligible_source_of_wealth_cta_goto_dashboard"
            )
        })

        // True only in a pre-commencement flow for a second applicant, or for a primary applicant
        // whose currentApplicantIndex is -1; a primary applicant at index 0 yields false even with
        // isPreCommencementFlow set.
        val isPreCommencementFlow = localState.isPreCommencementFlow &&
          ((localState.isPrimaryApplicant && localState.currentApplicantIndex == -1) || localState.isSecondApplicant)

        // Adds step-specific entries to the common texts; steps not listed get the common texts
        // unchanged.
        when (step) {
          // Branch order matters: a BOS second applicant with both amlFlag and occupationProvided
          // set in user readiness gets the second-applicant button; any other BOS state gets the
          // standard button; a non-BOS primary applicant gets the button but keeps the base
          // disclaimer setting.
          PRODUCT_OFFER -> when {
            localState.isBOS && localState.isSecondApplicant && (userReadiness.amlFlag && userReadiness.occupationProvided) ->
              texts + mapOf(
                "text_key_product_offer_show_disclaimers" to booleanToString(false),
                "text_key_product_offer_primary_button_name" to stringProvider.getResourceString(ValueTable.productOfferSecondApplicantButton)
              )
            localState.isBOS ->
              texts + mapOf(
                "text_key_product_offer_show_disclaimers" to booleanToString(false),
                "text_key_product_offer_primary_button_name" to stringProvider.getResourceString(ValueTable.productOfferButton)
              )
            localState.isPrimaryApplicant ->
              texts + mapOf("text_key_product_offer_primary_button_name" to stringProvider.getResourceString(ValueTable.productOfferButton))
            else -> texts
          }
          // The primary identity step picks its verify-another-way text by isBOS, while its
          // failure messages are always the existing-MAC variants.
          VERIFY_IDENTITY -> texts + mapOf(
            "text_key_ev_verify_another_way" to (if (localState.isBOS) "text_value_ev_verify_another_way_bos" else "text_value_ev_verify_another_way_ntb"),
            "text_key_ev_first_failed_error" to "text_value_ev_first_failed_existing_mac",
            "text_key_ev_second_failed_error" to "text_value_ev_second_failed_existing_mac",
            "text_key_is_bsa_primary_applicant" to booleanToString(false),
            "text_key_is_pre_commencement_flow" to booleanToString(isPreCommencementFlow)
          )
          // The second-applicant identity step always uses the ntb text and error variants,
          // whatever isBOS is.
          SECOND_APPLICANT_VERIFY_IDENTITY -> texts + mapOf(
            "text_key_ev_verify_another_way" to "text_value_ev_verify_another_way_ntb",
            "text_key_ev_first_failed_error" to "text_value_ev_first_failed_ntb",
            "text_key_ev_second_failed_error" to "text_value_ev_second_failed_ntb",
            "text_key_is_bsa_primary_applicant" to booleanToString(false),
            "text_key_is_pre_commencement_flow" to booleanToString(isPreCommencementFlow)
          )
          SECOND_APPLICANT_ENTER_TFN -> texts + mapOf(
            "text_key_show_back_button" to booleanToString(false)
          )
          // For these questionnaire steps BOS states only add an explicit next button; other
          // states keep the common texts.
          OVERSEAS_TAX_RESIDENT, EMPLOYMENT_STATUS, HOW_TO_FUND, HOW_TO_ACCUMULATE, WHAT_TO_BE_USED_FOR ->
            if (localState.isBOS)
              texts + mapOf("text_key_show_next_button" to booleanToString(true))
            else
              texts
          // Both branches enable the same five search behaviours for the work-type list; BOS
          // additionally shows the next button.
          SECOND_APPLICANT_WORK_TYPE, WORK_TYPE -> when {
            localState.isBOS -> texts + mapOf(
              "text_key_show_next_button" to booleanToString(true),
              "text_key_highlight_search_keywords" to booleanToString(true),
              "text_key_search_item_v2" to booleanToString(true),
              "text_key_deselect_when_key_words_change" to booleanToString(true),
              "text_key_only_show_selected_if_any" to booleanToString(true),
              "text_key_show_empty_if_no_search_key_words" to booleanToString(true)
            )
            else -> texts + mapOf(
              "text_key_highlight_search_keywords" to booleanToString(true),
              "text_key_search_item_v2" to booleanToString(true),
              "text_key_deselect_when_key_words_change" to booleanToString(true),
              "text_key_only_show_selected_if_any" to booleanToString(true),
              "text_key_show_empty_if_no_search_key_words" to booleanToString(true)
            )
          }
          ACCOUNT_TYPE -> texts + mapOf(
            "text_key_tile_1" to stringProvider.getResourceString(ValueTable.accountTypeTile1),
            "text_key_tile_2" to stringProvider.getResourceString(ValueTable.accountTypeTile2),
            "text_key_show_progress" to booleanToString(true)
          )
          // The image override depends on the stored productId, not on isBOS, so it applies only
          // when productId equals the BOS product id string exactly.
          OPEN_ACCOUNT -> when (localState.productId) {
            "BS001MBLBSA001" -> texts + mapOf(
              "text_key_open_account_image" to "text_value_open_account_image_bos"
            )
            else -> texts
          }
          SELECT_JOINT_ACCOUNT_HOLDER -> texts + mapOf(
            "text_key_select_joint_account_button_name" to stringProvider.getResourceString(ValueTable.selectJointAccountButton)
          )
          else -> texts
        }
      }
    }

  /**
   * Returns an analytics category and an option id for the same five steps as getApplicantNames.
   */
  override fun getApplicantNameOptions(step: Step): Pair<String?, String?> =
    when (step) {
      HOW_TO_COMPLETE_SECOND_APPLICANT ->
        "complete_app"
      ARE_THEY_MAC_CUSTOMER ->
        "existing_mac_customer"
      INTRO_STEP4 ->
        "joint_terms_and_conditions_next"
      INVITE_NEW ->
        "customer_look_up_next"
      LOOK_CUSTOMER_UP ->
        "existing_customer_look_up_next"
      else ->
        null
    }.let { optionId ->
      when {
        // For any known step the category is "txn", because the only underscore is removed from
        // "txn_"; a null option id gives (null, null).
        optionId.isNullOrEmpty() ->
          null to null
        else ->
          "txn_".replace("_", "") to optionId
      }
    }

  /**
   * Builds two-entry option lists for the how-to-complete and MAC-customer questions from resource
   * arrays; other steps use the base list.
   */
  override fun getOptionItems(step: Step): Single<List<OptionItem>> {
    return when (step) {
      HOW_TO_COMPLETE_SECOND_APPLICANT -> {
        // The description and extra arrays here hold two entries, so the resource array must hold
        // no more than two options.
        val ids = stringProvider.getStringArray(ArrayIds.howToCompleteOptions)
        buildOptionItems(
          ids,
          arrayOf(
            stringProvider.getResourceString(ValueTable.howToCompleteFirstDescription),
            stringProvider.getResourceString(ValueTable.howToCompleteSecondDescription)
          ),
          arrayOf(
            stringProvider.getResourceString(ValueTable.howToCompleteFirstExtra),
            stringProvider.getResourceString(ValueTable.howToCompleteSecondExtra)
          )
        )
      }
      ARE_THEY_MAC_CUSTOMER -> {
        val ids = stringProvider.getStringArray(ArrayIds.macCustomerOptions)
        buildOptionItems(
          ids,
          arrayOf(
            stringProvider.getResourceString(ValueTable.macCustomerFirstDescription),
            stringProvider.getResourceString(ValueTable.macCustomerSecondDescription)
          ),
          arrayOf(
            stringProvider.getResourceString(ValueTable.macCustomerFirstExtra),
            stringProvider.getResourceString(ValueTable.macCustomerSecondExtra)
          )
        )
      }
      else -> super.getOptionItems(step)
    }
  }

  /**
   * Maps each option string to an OptionItem, taking description, extra and code from the same
   * index of the parallel arrays.
   */
  private fun buildOptionItems(
    optionsArray: Array<String>,
    descriptions: Array<String>? = null,
    extras: Array<String>? = null,
    codes: Array<String>? = null
  ): Single<List<OptionItem>> {
    // Any non-null parallel array must have an entry at every index of optionsArray, or get(index)
    // throws ArrayIndexOutOfBoundsException; the id is the hash of the lower-cased text, so
    // options that differ only in case share an id.
    return toSingle(optionsArray.mapIndexed { index, option ->
      OptionItem(
        id = option.lowercase(Locale.ROOT).hashCode(),
        code = codes?.get(index) ?: option,
        displayName = option,
        description = descriptions?.get(index),
        extras = extras?.get(index)
      )
    })
  }

  /**
   * When three-FA is enabled no tracker is shown for any step; otherwise the count is computed
   * from local state.
   */
  override fun getProgressTracker(step: Step): Single<Option<ProgressTracker>> {
    return when (ntbThreeFaEnabled) {
      true -> Single.just(None)
      else ->
        getProgressIndicator(step)
    }
  }

  /**
   * Derives total steps and the current position from amlFlag and the applicant role.
   */
  private fun getProgressIndicator(step: Step): Single<Option<ProgressTracker>> {
    return newToBankRepository.getLocalState().map { state ->
      val approved = state.amlFlag == true
      // An unapproved applicant has two extra steps ahead of the later stages.
      val offset = if (approved) 0 else 2
      val joint = if (state.isPrimaryApplicant) 1 else 0

      // Example: amlFlag true and primary gives offset 0, joint 1, total 3, so address is step 2
      // and the account steps are 3; amlFlag false and not primary gives offset 2, joint 0, total
      // 4, so tax steps are 3, address is 3 and account steps are 4.
      val total = offset + 2 + joint
      var stepIndicator = 0
      var image = TypeEightIds.progressImage
      // Steps not listed leave stepIndicator at 0, which the check below turns into None.
      when (step) {
        ENTER_PERSONAL_DETAILS -> {
          stepIndicator = 1
          image = TypeEightIds.personalDetailsProgressImage
        }
        VERIFY_IDENTITY -> {
          stepIndicator = 2
          image = TypeEightIds.verifyIdentityProgressImage
        }
        ENTER_TFN, EMPLOYMENT_STATUS, WORK_TYPE, HOW_TO_FUND, HOW_TO_ACCUMULATE, WHAT_TO_BE_USED_FOR, OVERSEAS_TAX_RESIDENT,
        OVERSEAS_TAX_RESIDENT_COUNTRIES, OVERSEAS_TAX_RESIDENT_TIN -> {
          // These steps all share one position, right after any unapproved offset.
          stepIndicator = offset + 1
          image = TypeEightIds.progressImage
        }
        SELECT_ADDRESS -> {
          stepIndicator = offset + (1) + joint
          image = TypeEightIds.addressProgressImage
        }
        ACCOUNT_TYPE, ARE_THEY_MAC_CUSTOMER, DOES_MAC_CUSTOMER_HAS_SAME_JOINT_ACCOUNT, SELECT_JOINT_ACCOUNT_HOLDER,
        LOOK_CUSTOMER_UP, INVITE_NEW, HOW_TO_COMPLETE_SECOND_APPLICANT, SECOND_APPLICANT_CREATE_LOGIN,
        SECOND_APPLICANT_ENTER_PERSONAL_DETAILS, SECOND_APPLICANT_VERIFY_IDENTITY, SECOND_APPLICANT_REFRESH_APPLICATION,
        SECOND_APPLICANT_EMPLOYMENT_STATUS, SECOND_APPLICANT_WORK_TYPE, SECOND_APPLICANT_HOW_TO_FUND,
        SECOND_APPLICANT_HOW_TO_ACCUMULATE, SECOND_APPLICANT_WHAT_TO_BE_USED_FOR, SECOND_APPLICANT_ENTER_TFN,
        SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT, SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_COUNTRIES,
        SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_TIN -> {
          // Every account, joint and second-applicant step is shown as the last step.
          stepIndicator = total
          image = TypeEightIds.accountProgressImage
        }
        INTRO_STEP4, OPEN_ACCOUNT -> {
          stepIndicator = total
          image = TypeEightIds.accountProgressImage
        }
      }
      // Zero marks a step with no tracker.
      if (stepIndicator == 0) None
      else ProgressTracker(totalSteps = total, step = stepIndicator, icon = image).toOption()
    }
  }

  /**
   * Returns an overlay only for a primary applicant; the steps that get one depend on whether the
   * trigger is next or error-next.
   */
  override fun getOverlayDetails(
    step: Step,
    overlayType: OverlayType,
    firstName: String?
  ): Single<Option<OverlayDetails>> {
    val overlay = zipToPair(getApplication(step), newToBankRepository.getLocalState()).flatMap { (application, localState) ->
      if (localState.isPrimaryApplicant)
        when (overlayType) {
          OVERLAY_ON_FRAGMENT_LOADED -> Single.just(None)
          OVERLAY_ON_CLICK_NEXT -> when (step) {
            HOW_TO_COMPLETE_SECOND_APPLICANT -> toSingle(buildHowToCompleteOverlay(localState).toOption())
            // The last argument is true for ARE_THEY_MAC_CUSTOMER, where the overlay names the
            // primary applicant, and false for INTRO_STEP4, where it names the joint applicant.
            INTRO_STEP4, ARE_THEY_MAC_CUSTOMER -> toSingle(
              buildPrimaryOverlay(
                localState, application, step != INTRO_STEP4
              ).toOption()
            )
            // A plain next click builds the overlay with isError false, so its action goes to
            // INTRO_STEP4.
            SECOND_APPLICANT_WHAT_TO_BE_USED_FOR, SECOND_APPLICANT_ENTER_PERSONAL_DETAILS, LOOK_CUSTOMER_UP -> toSingle(
              buildErrorOverlay(localState, application, false, firstName).toOption()
            )
            else -> Single.just(None)
          }
          OVERLAY_ON_CLICK_BACK -> Single.just(None)
          OVERLAY_ON_ERROR_CLICK_NEXT ->
            when (step) {
              // On error-next the overlay is built with isError true, so its action goes to
              // ACCOUNT_TYPE.
              SECOND_APPLICANT_ENTER_PERSONAL_DETAILS, LOOK_CUSTOMER_UP ->
                toSingle(buildErrorOverlay(localState, application, true, firstName).toOption())
              else -> Single.just(None)
            }
        }
      else
        Single.just(None)
    }
    // Any error from loading the application or the state, or from building the overlay, is
    // replaced by None, so the screen shows no overlay and no error.
    return overlay.mapOverlayOutcome(overlayType).onErrorReturn {
      None
    }
  }

  /**
   * Builds the hand-over overlay for a primary applicant; for any other role it returns null,
   * which the caller turns into None.
   */
  private fun buildErrorOverlay(
    localState: NtbLocalState,
    application: NtbApplication,
    isError: Boolean,
    secondFirstName: String?
  ): OverlayDetails? {
    return when {
      localState.isPrimaryApplicant -> {
        val primaryFirstName = application.primaryApplicant.firstName
        val primaryApplicantName =
          if (primaryFirstName.isNullOrEmpty()) "Primary applicant"
          else application.primaryApplicant.firstNameAndLastName
        // Name precedence: the first stored joint applicant, then the applicant held on the view
        // model, then the passed-in name, then the fixed placeholder; the view model is read only
        // when no joint applicant is stored.
        val secondApplicantFirstName = application.jointApplicants.firstOrNull()?.firstName?.normalizeText()
          ?: oneClickTxnViewModel.jointApplicant?.firstName?.normalizeText()
          ?: secondFirstName ?: "Second applicant"

        val overlayMessage =
          stringProvider.getResourceString(
            ValueTable.secondApplicantOverlayMessage,
            secondApplicantFirstName, primaryApplicantName ?: "Primary applicant"
          )
        val btnPrimaryText = stringProvider.getResourceString(ValueTable.secondApplicantOverlayButton)

        return OverlayDetails(
          overlayImageType = "overlay_image_type_lottie",
          overlayLottieImageFile = RawIds.overlayLottie,
          overlayMessage = overlayMessage,
          overlayBtnPrimaryText = btnPrimaryText,
          overlayBtnSecondaryText = null,
          overlayPrimaryAction = {
            lazyApplicationNavigator.get()
              .getPathTo(if (isError) ACCOUNT_TYPE else INTRO_STEP4)
              .ignoreElement()
          }
        )
      }
      else -> null
    }
  }

  /**
   * Builds the overlay shown on the intro and MAC-customer steps, naming either the primary or the
   * joint applicant.
   */
  private fun buildPrimaryOverlay(
    localState: NtbLocalState,
    application: NtbApplication,
    isToPrimaryApplicant: Boolean
  ): OverlayDetails? {
    return when {
      localState.isPrimaryApplicant -> {
        val secondApplicantName = when {
          isToPrimaryApplicant -> application.primaryApplicant.firstNameAndLastName ?: "Primary applicant"
          else ->
            application.jointApplicants.firstOrNull()?.firstNameAndLastName
              ?: oneClickTxnViewModel.jointApplicant?.let { "${it.firstName} ${it.lastName}".normalizeText() } ?: "Second applicant"
        }

        val overlayMessage =
          stringProvider.getResourceString(ValueTable.jointOverlayMessage, secondApplicantName)
        val btnPrimaryText = stringProvider.getResourceString(ValueTable.jointOverlayButton)

        return OverlayDetails(
          overlayImageType = "overlay_image_type_lottie",
          overlayLottieImageFile = RawIds.overlayLottie,
          overlayMessage = overlayMessage,
          overlayBtnPrimaryText = btnPrimaryText,
          overlayBtnSecondaryText = null,
          overlayPrimaryAction = { lazyApplicationNavigator.get().getCurrentStep().ignoreElement() }
        )
      }
      else -> null
    }
  }

  /**
   * Overlay for the how-to-complete step; unlike the other two it sets no primary action.
   */
  private fun buildHowToCompleteOverlay(localState: NtbLocalState): OverlayDetails? {
    return when {
      localState.isPrimaryApplicant -> {
        val overlayMessage = stringProvider.getResourceString(ValueTable.howToCompleteOverlayMessage)
        val btnPrimaryText = stringProvider.getResourceString(ValueTable.howToCompleteOverlayButton)

        return OverlayDetails(
          overlayImageType = "overlay_image_type_lottie",
          overlayLottieImageFile = RawIds.overlayLottie,
          overlayMessage = overlayMessage,
          overlayBtnPrimaryText = btnPrimaryText,
          overlayBtnSecondaryText = null
        )
      }
      else -> null
    }
  }

  /**
   * Stores the details on the view model before branching, even when they are null, so later
   * overlays see the latest entry.
   */
  override fun validateJointApplicant(step: Step, jointApplicantDetails: JointApplicantDetails?): Single<Boolean> {
    oneClickTxnViewModel.jointApplicant = jointApplicantDetails
    return when (step) {
      // Deletes any joint applicant matching the entered name and date of birth, then marks the
      // application as complete-together; it emits true once both writes succeed.
      ARE_THEY_MAC_CUSTOMER -> getApplication(step).flatMap { application ->
        newToBankRepository.deleteJointApplicantFor(
          application.id,
          jointApplicantDetails?.firstName,
          jointApplicantDetails?.lastName,
          jointApplicantDetails?.dob
        )
          .andThen(newToBankRepository.updateLocalState {
            it.copy(applicationType = "ntb_txn", jointType = NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER)
          })
          .flatMap { Single.just(true) }
      }
      // Requires all five fields; matchJointApplicant decides whether the person is an existing
      // MAC customer, who is then looked up, while anyone else is invited. The emitted value is
      // the match result.
      INVITE_NEW -> {
        jointApplicantDetails?.let {
          // defer turns the missing-field throw into an error of the returned Single at
          // subscription time, not an exception from this call.
          Single.defer {
            when {
              it.firstName.isNullOrBlank() || it.lastName.isNullOrBlank() || it.dob.isNullOrBlank() ||
                it.email.isNullOrBlank() || it.mobile.isNullOrBlank() ->
                throw ApiException("Some joint applicant details are missing:$jointApplicantDetails")
              else -> {
                // The joint type is written only after the look-up or the invite completes, so a
                // failed call leaves the local state unchanged.
                it.matchJointApplicant(newToBankRepository).flatMap { isMacCustomer ->
                  getApplication(step).flatMap { application ->
                    when (isMacCustomer) {
                      true ->
                        lookUpCustomer(application.id, it.firstName ?: "", it.lastName ?: "",
                          it.dob ?: "", it.email, it.mobile)
                          .andThen(
                            newToBankRepository.updateLocalState { state ->
                              state.copy(jointType = JOINT_EXISTING_MAC)
                            }.flatMap { Single.just(isMacCustomer) }
                          )
                      else ->
                        inviteJointApplicant(application.id, it.firstName ?: "", it.lastName ?: "",
                          it.dob, it.email ?: "", it.mobile ?: "")
                          .andThen(
                            newToBankRepository.updateLocalState { state ->
                              state.copy(jointType = JOINT_NEW_INVITE)
                            }.flatMap { Single.just(isMacCustomer) }
                          )
                    }
                  }
                }
              }
            }
          }
        } ?: Single.error<Boolean>(ApiException("Joint applicant details is null on step: $step"))
      }
      // Only an existing MAC customer is looked up and recorded as JOINT_EXISTING_MAC; a non-match
      // emits false and writes nothing.
      LOOK_CUSTOMER_UP -> {
        jointApplicantDetails?.let {
          Single.defer {
            when {
              it.firstName.isNullOrBlank() || it.lastName.isNullOrBlank() || it.dob.isNullOrBlank() ||
                it.email.isNullOrBlank() || it.mobile.isNullOrBlank() ->
                throw ApiException("Some joint applicant details are missing:$jointApplicantDetails")
              else ->
                it.matchJointApplicant(newToBankRepository).flatMap { isMacCustomer ->
                  when (isMacCustomer) {
                    true ->
                      getApplication(step).flatMap { application ->
                        lookUpCustomer(application.id, it.firstName ?: "", it.lastName ?: "",
                          it.dob ?: "", it.email, it.mobile)
                          .andThen(newToBankRepository.updateLocalState { state ->
                            state.copy(jointType = JOINT_EXISTING_MAC)
                          }).flatMap { Single.just(true) }
                      }
                    else ->
                      Single.just(false)
                  }
                }
            }
          }
        } ?: Single.error<Boolean>(ApiException("Joint applicant details is null on step: $step"))
      }
      else -> Single.just(false)
    }
  }

  /**
   * Always returns an error Completable; the joint type is set inside validateJointApplicant
   * instead.
   */
  override fun setJointType(step: Step, isExistingCustomer: Boolean, jointApplicantDetails: JointApplicantDetails?): Completable {
    return Completable.error(ApiException("not needed for txn v2 application"))
  }

  /**
   * Returns the same label whatever isBos is.
   */
  override fun getProductLabel(isBos: Boolean): String {
    return "txn_"
  }

  /**
   * All disclaimers are built eagerly from resources on each call; the local state then decides
   * which one, if any, the step gets.
   */
  override fun getDisclaimers(step: Step): Single<List<Disclaimer>> {

    val disclaimerLinks = listOf(
      DisclaimerLink(
        stringProvider.getResourceString(ValueTable.disclaimerLink1Title),
        stringProvider.getResourceString(ValueTable.disclaimerLink1Value)
      ),
      DisclaimerLink(
        stringProvider.getResourceString(ValueTable.disclaimerLink2Title),
        stringProvider.getResourceString(ValueTable.disclaimerLink2Value)
      ),
      DisclaimerLink(
        stringProvider.getResourceString(ValueTable.disclaimerLink3Title),
        stringProvider.getResourceString(ValueTable.disclaimerLink3Value)
      ),
      DisclaimerLink(
        stringProvider.getResourceString(ValueTable.disclaimerLink4Title),
        stringProvider.getResourceString(ValueTable.disclaimerLink4Value)
      ),
      DisclaimerLink(
        stringProvider.getResourceString(ValueTable.disclaimerLink5Title),
        stringProvider.getResourceString(ValueTable.disclaimerLink4Value)
      ),
      DisclaimerLink(
        stringProvider.getResourceString(ValueTable.disclaimerLink6Title),
        stringProvider.getResourceString(ValueTable.disclaimerLink6Value)
      )
    )

    val firstApplicantDisclaimer = Disclaimer(
      stringProvider.getResourceString(ValueTable.firstApplicantDisclaimer),
      disclaimerLinks
    )

    val secondApplicantDisclaimer = Disclaimer(
      stringProvider.getResourceString(ValueTable.secondApplicantDisclaimer),
      disclaimerLinks
    )

    @Suppress("UNUSED_VARIABLE") val alternateDisclaimer = Disclaimer(
      stringProvider.getResourceString(ValueTable.alternateDisclaimer),
      disclaimerLinks
    )

    val accountTypeDisclaimer = Disclaimer(
      stringProvider.getResourceString(ValueTable.accountTypeDisclaimer),
      disclaimerLinks
    )

    val bosSecondApplicantDisclaimer = Disclaimer(
      stringProvider.getResourceString(ValueTable.bosSecondApplicantDisclaimer),
      disclaimerLinks
    )

    val disclaimer = Disclaimer(
      stringProvider.getResourceString(ValueTable.openAccountDisclaimer),
      disclaimerLinks
    )

    return newToBankRepository.getLocalState().map { localState ->
      stepOptionsForState(
        step, firstApplicantDisclaimer, bosSecondApplicantDisclaimer,
        secondApplicantDisclaimer, accountTypeDisclaimer, disclaimer,
        localState
      )
    }
  }

  /**
   * Maps a step and local state to a disclaimer list; steps not listed get an empty list.
   */
  private fun stepOptionsForState(
    step: Step,
    firstApplicantDisclaimer: Disclaimer,
    bosSecondApplicantDisclaimer: Disclaimer,
    secondApplicantDisclaimer: Disclaimer,
    accountTypeDisclaimer: Disclaimer,
    disclaimer: Disclaimer,
    localState: NtbLocalState
  ): List<Disclaimer> {
    return when (step) {
      SECOND_APPLICANT_ENTER_PERSONAL_DETAILS, ENTER_PERSONAL_DETAILS ->
        listOf(firstApplicantDisclaimer)
      // Unlike getTexts, this check reads the flags from local state and also requires crsStatus;
      // a false or null flag gives no disclaimer.
      PRODUCT_OFFER -> when {
        localState.isBOS && localState.isSecondApplicant &&
          localState.amlFlag == true && localState.occupationProvided == true && localState.crsStatus == true ->
          listOf(bosSecondApplicantDisclaimer)
        else ->
          listOf()
      }
      ACCOUNT_TYPE ->
        listOf(secondApplicantDisclaimer)
      // Checked in order, so a primary applicant completing together gets the account-type
      // disclaimer even when isOneClickTxn is also set; the default disclaimer applies only when
      // no case matches.
      OPEN_ACCOUNT ->
        when {
          localState.isPrimaryApplicant && localState.jointType == NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER ->
            listOf(accountTypeDisclaimer)
          localState.isSecondApplicant && localState.isBOS ->
            listOf(bosSecondApplicantDisclaimer)
          localState.isOneClickTxn ->
            listOf(secondApplicantDisclaimer)
          else ->
            listOf(disclaimer)
        }
      else ->
        listOf()
    }
  }

  /**
   * A BOS applicant who is not primary resolves to the first joint applicant; every other case
   * uses the base lookup.
   */
  override fun getApplicant(step: Step): Single<NtbApplication.Applicant> {
    return getApplicationAndStateForStep(step).flatMap { (application, localState) ->
      when {
        localState.isBOS && !localState.isPrimaryApplicant -> {
          // The throw inside flatMap surfaces as an error of the returned Single when no joint
          // applicant exists.
          val applicant = application.jointApplicants.firstOrNull()
            ?: throw ApiException("No second applicant found for step:$step in application($application)")
          toSingle(applicant)
        }
        else ->
          super.getApplicant(step)
      }
    }
  }
}
