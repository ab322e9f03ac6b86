/*
 * Supplies each step of an account-opening flow with its screen content, and saves the answers the
 * user picks. getStepResources zips a step's progress tracker, header, disclaimers, text map,
 * overlay and error dialogs. The header, texts, overlay and error dialogs each read the
 * repository's local state to choose primary, joint or BOS wording. selectOption first runs the
 * hard-stop check, which may cancel the pending application, and saves through the applicant
 * update path only when nothing was cancelled. Application reads and writes resolve the id from
 * applicationIdSubject, and overseas tax answers pass through a per-applicant cache in local state
 * before reaching the application.
 */
package au.com.valrevan.banking.ntb.helper

import accounts2.AccountApi
import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView
import analytics.trackUserAction
import au.com.valrevan.banking.ntb.exception.NoApplicationIdException
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.CtaConfig
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.CtaType
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.ErrorCode
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.ErrorMessage
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.Header
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.HeaderTip
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OptionItem
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayDetails
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayType
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.StepResources
import app.ntb.flow.FlowController
import app.ntb.flow.ApplicationStep as NtbApplicationFlowStep
import app.ntb.flow.ApplicationStep.*
import au.com.valrevan.banking.ntb.navigator.isSecondApplicantStep
import au.com.valrevan.repository.bos.model.CustomAttributes
import au.com.valrevan.repository.bos.model.ListItem
import au.com.valrevan.repository.bos.model.ListName
import au.com.valrevan.repository.bos.model.ReferenceDataRequest
import au.com.valrevan.repository.bos.model.ReferenceDataResponse
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbApplication.AmlDetails
import au.com.valrevan.repository.ntb.model.NtbApplication.Applicant
import au.com.valrevan.repository.ntb.model.NtbApplication.EmploymentDetails
import au.com.valrevan.repository.ntb.model.NtbApplication.BelriViaInfo
import au.com.valrevan.repository.ntb.model.NtbApplication.TfnDetails
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.repository.offers.model.ProductOffer
import au.com.valrevan.utils.navigationflow.Step
import app.util3.ResourceProvider
import common.normalizeText
import dagger.Lazy
import events.AccountOpeningEvent
import exceptions.NtbFlowException
import icons.Icons
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import app.clock.TimeProvider
import app.ntb.NtbRepository
import app.offers.OfferRepository
import app.option.None
import app.option.Option
import optional.toOption
import resources.RawResources
import resources.StringArrays
import resources.Strings
import rxutils.justSingle
import rxutils.toOptionalSingle
import rxutils.zipPair
import app.session.NtbSessionManager
import textformat.booleanToString
import tracking.AnalyticsHelper

/**
 * Base provider for flows to extend; many methods are open so a flow can replace the repository
 * calls. applicationIdSubject is read through its current value at call time, not subscribed to,
 * so the id must be emitted before any call that needs it. A null value ends in the exceptions
 * thrown by requireApplicationId, setJointAccount and saveOptionSelection. ntbThreeFaEnabled
 * defaults to false and only affects hard-stop cancellation of transaction applications.
 */
abstract class NtbApplicationResourceProvider(
    private val stringProvider: ResourceProvider,
    protected val newToBankRepository: NtbRepository,
    private val kronosRepository: TimeProvider,
    protected val accountsRepository: AccountApi,
    private val ntbSessionManager: NtbSessionManager,
    protected val lazyApplicationNavigator: Lazy<FlowController>,
    protected val analytics: Analytics,
    private val offersRepository: OfferRepository,
    private val applicationIdSubject: BehaviorSubject<String>,
    protected val ntbThreeFaEnabled: Boolean = false
) : ApplicationResourceProvider {

    /**
     * Starts from an empty map, so every entry comes from buildTexts. findProductOffer reads
     * text_product_id from this map, a key buildTexts never writes, so that key is present only if
     * an override of this method supplies it.
     */
    override fun getTexts(step: Step): Single<Map<String, String>> {
        return justSingle(emptyMap<String, String>())
            .flatMap { textMap ->
                combineTextsWithLocalState(step, textMap)
            }
    }

    /**
     * Copies the incoming texts into a LinkedHashMap so buildTexts can add keys in place while
     * keeping insertion order. The application is fetched as an optional, and any error, including
     * a missing application id, becomes None. Text building therefore never fails for lack of an
     * application, and the joint-applicant keys then hold null values. The cast is unchecked
     * because buildTexts returns nullable values.
     */
    @Suppress("UNCHECKED_CAST")
    private fun combineTextsWithLocalState(step: Step, textsMap: Map<String, String>): Single<Map<String, String>> {
        val result = LinkedHashMap<String, String?>()
        result.putAll(textsMap)
        val applicationOptional = getApplication(step)
            .toOptionalSingle()
            .onErrorReturn { None }
        // Both sources are zipped so the local state and the optional application arrive together;
        // only the application side has an error fallback, so a failing getLocalState still fails
        // the whole Single.
        return zipPair(newToBankRepository.getLocalState(), applicationOptional)
            .map { (localState, application) ->
                buildTexts(result, step, localState, application.orNull()) as Map<String, String>
            }
    }

    private fun buildTexts(
        texts: MutableMap<String, String?>,
        step: Step,
        localState: NtbLocalState,
        application: NtbApplication?
    ): Map<String, String?> {
        // Only the first joint applicant feeds the text keys. With no application or an empty list
        // this is null, and every joint-applicant key below maps to null.
        val jointApplicant = application?.jointApplicants?.firstOrNull()
        // True only for a second applicant who is not an existing customer.
        texts["text_key_new_joint_applicant"] =
            booleanToString(localState.isSecondApplicant && !localState.isExistingCustomer)
        // Marks a primary-device session that has reached one of the second applicant's steps. Any
        // step that is not an NtbApplicationFlowStep counts as false, because the safe cast yields
        // null.
        val isNewJointApplicantOnPrimaryDevice = localState.isPrimaryApplicant &&
            (step as? NtbApplicationFlowStep)?.isSecondApplicantStep == true
        texts["text_key_new_joint_applicant_on_primary_device"] = booleanToString(isNewJointApplicantOnPrimaryDevice)
        // Both existing-customer flags are written as false on every step.
        texts["text_key_is_existing_customer"] = booleanToString(false)
        texts["text_key_is_existing_customer_step"] = booleanToString(false)
        // The application type outranks the applicant role. For example, applicationType "ntb_bsa"
        // gives MULTI_SIGNATURE even for a primary applicant; any other type gives PRIMARY_ACCOUNT
        // or JOINT_ACCOUNT depending on isPrimaryApplicant.
        texts["text_key_application_type"] = when {
            localState.applicationType == "ntb_bsa" -> "MULTI_SIGNATURE"
            localState.isPrimaryApplicant -> "PRIMARY_ACCOUNT"
            else -> "JOINT_ACCOUNT"
        }
        // The ineligible source-of-wealth texts are added for every step before the step switch,
        // so later branches can replace them but never remove them. The CTA entry stores a value
        // key rather than resolved text.
        texts.putAll(
            mapOf(
                "text_key_ineligible_source_of_wealth_title" to
                    stringProvider.getResourceString(Strings.text_bsa_ineligible_reason_title),
                "text_key_ineligible_source_of_wealth_content" to
                    stringProvider.getResourceString(Strings.text_bsa_ineligible_source_of_wealth_message),
                "text_key_ineligible_source_of_wealth_help_key" to
                    stringProvider.getResourceString(Strings.text_bsa_ineligible_need_help),
                "text_key_ineligible_source_of_wealth_help_link" to
                    stringProvider.getResourceString(Strings.text_bsa_ineligible_need_help_link),
                "text_key_ineligible_source_of_wealth_cta" to "text_value_ineligible_source_of_wealth_cta_exit"
            )
        )
        // Branches that use texts + mapOf return a new map and leave the mutable one as it is,
        // while the other branches write into it and return it. Either way, a key added here
        // replaces an earlier key with the same name.
        return when (step) {
            PRODUCT_OFFER -> {
                texts["text_key_product_offer_primary_button_name"] = if (localState.isPrimaryApplicant) {
                    stringProvider.getResourceString(Strings.text_ntb_cta_get_started)
                } else {
                    stringProvider.getResourceString(Strings.text_ntb_cta_ok_got_it)
                }
                // Disclaimers show only when amlFlag is exactly false; a null flag hides them just
                // as true does.
                texts["text_key_product_offer_show_disclaimers"] = booleanToString(localState.amlFlag == false)
                texts
            }

            ENTER_PERSONAL_DETAILS,
            SECOND_APPLICANT_ENTER_PERSONAL_DETAILS -> {
                // The minimum age is "15" when the state is BOS and "12" otherwise; the
                // joint-applicant branch below repeats the same rule.
                texts.putAll(
                    mapOf(
                        "text_key_personal_details_alert_title" to
                            stringProvider.getResourceString(Strings.text_ntb_details_under18_dialog_title),
                        "text_key_personal_details_alert_description" to
                            stringProvider.getResourceString(Strings.text_ntb_details_under18_dialog_message),
                        "text_key_personal_details_min_age" to if (localState.isBOS) "15" else "12"
                    )
                )
                texts
            }

            SECOND_APPLICANT_ENTER_TFN,
            ENTER_TFN -> {
                // The already-provided flag is set only when a TFN is recorded and either the
                // session is a second applicant, or it is a primary applicant whose
                // currentApplicantIndex is -1. For example, a primary applicant with
                // currentApplicantIndex 0 and tfnProvided true gets no flag, so the key is absent
                // rather than false.
                if (localState.tfnProvided &&
                    (!localState.isSecondApplicant && localState.currentApplicantIndex == -1 ||
                        localState.isSecondApplicant)
                ) {
                    texts["text_key_tfn_already_provided"] = booleanToString(true)
                }
                // Always true, whatever the TFN state.
                texts["text_key_set_default_tfn_selected"] = booleanToString(true)
                texts
            }

            OVERSEAS_TAX_RESIDENT,
            SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT ->
                texts + mapOf("text_key_sort_display_options_type" to "text_value_sort_type_not_sort")

            EMPLOYMENT_STATUS,
            SECOND_APPLICANT_EMPLOYMENT_STATUS ->
                texts + mapOf("text_key_sort_display_options_type" to "text_value_sort_type_not_sort")

            // Occupations are sorted alphabetically and offered with a search hint, while the tax
            // residency and employment status lists keep their source order.
            WORK_TYPE,
            SECOND_APPLICANT_WORK_TYPE ->
                texts + mapOf(
                    "text_key_search_hint" to "Search for occupation",
                    "text_key_sort_display_options_type" to "text_value_sort_type_alphabetically"
                )

            HOW_TO_ACCUMULATE,
            HOW_TO_FUND,
            WHAT_TO_BE_USED_FOR,
            SECOND_APPLICANT_HOW_TO_ACCUMULATE,
            SECOND_APPLICANT_HOW_TO_FUND,
            SECOND_APPLICANT_WHAT_TO_BE_USED_FOR ->
                texts + mapOf(
                    "text_key_sort_display_options_type" to "text_value_sort_type_display_order_or_alphabetically"
                )

            // Joint-applicant fields are prefilled from the first joint applicant: text fields are
            // normalised, dob is passed as stored, and the invite flag is true only when jointType
            // is exactly "invite_new".
            INVITE_NEW,
            COMPLETE_TOGETHER,
            HOW_TO_COMPLETE_SECOND_APPLICANT,
            LOOK_CUSTOMER_UP ->
                texts + mapOf(
                    "text_key_joint_applicant_prepopulated" to booleanToString(false),
                    "text_key_joint_applicant_first_name" to jointApplicant?.firstName?.normalizeText(),
                    "text_key_joint_applicant_last_name" to jointApplicant?.lastName?.normalizeText(),
                    "text_key_joint_applicant_dob" to jointApplicant?.dob,
                    "text_key_joint_applicant_email" to jointApplicant?.email?.normalizeText(),
                    "text_key_joint_applicant_mobile" to jointApplicant?.mobile?.normalizeText(),
                    "text_key_joint_applicant_is_invite" to booleanToString(jointApplicant?.jointType == "invite_new"),
                    "text_key_send_invite_cta_name" to stringProvider.getResourceString(Strings.text_ntb_invite_send),
                    "text_key_personal_details_min_age" to if (localState.isBOS) "15" else "12"
                )

            else -> texts
        }
    }

    /**
     * The step argument plays no part here; the dialogs depend only on whether the local state is
     * BOS.
     */
    open fun getErrorDialogs(step: Step): Single<Map<ErrorCode, ErrorMessage>> {
        return newToBankRepository.getLocalState()
            .map {
                buildErrorDialogs(it)
            }
    }

    /**
     * Builds one ErrorMessage per ErrorCode in a fixed insertion order, picking BOS or non-BOS
     * wording from isBOS. Only PRIMARY_HAS_APPLICATION_IN_PROGRESS offers RESUME_APPLICATION.
     * Every other dialog's primary button is EXIT, even where its label reads differently.
     */
    private fun buildErrorDialogs(localState: NtbLocalState): Map<ErrorCode, ErrorMessage> {
        val isBOS = localState.isBOS
        val result = LinkedHashMap<ErrorCode, ErrorMessage>()
        result[ErrorCode.VERIFY_APPLICATION_FAILED] = ErrorMessage(
            Icons.ic_verification_failed,
            stringProvider.getResourceString(Strings.text_ntb_application_verification_failed_no_longer_eligible_title),
            stringProvider.getResourceString(Strings.text_ntb_application_verification_failed_no_longer_eligible_description),
            primaryCtaConfig = CtaConfig(
                stringProvider.getResourceString(Strings.text_ntb_cta_exit),
                CtaType.EXIT
            )
        )
        // The BOS in-progress title and description are resolved once and shared by the three
        // in-progress dialogs.
        val bosInProgressTitle = stringProvider.getResourceString(Strings.text_bsa_application_in_progress_title)
        val bosInProgressDescription =
            stringProvider.getResourceString(Strings.text_bsa_application_in_progress_description)
        result[ErrorCode.PRIMARY_HAS_APPLICATION_IN_PROGRESS] = ErrorMessage(
            Icons.ic_info,
            if (isBOS) bosInProgressTitle else stringProvider.getResourceString(Strings.text_ntb_application_in_progress_title),
            if (isBOS) bosInProgressDescription else stringProvider.getResourceString(Strings.text_ntb_application_in_progress_description),
            primaryCtaConfig = CtaConfig(
                stringProvider.getResourceString(Strings.text_ntb_cta_resume_application),
                CtaType.RESUME_APPLICATION
            )
        )
        result[ErrorCode.COMPLETE_TOGETHER_HAS_APPLICATION_IN_PROGRESS] = ErrorMessage(
            Icons.ic_info,
            if (isBOS) bosInProgressTitle else stringProvider.getResourceString(Strings.text_ntb_complete_together_application_in_progress_title),
            if (isBOS) bosInProgressDescription else stringProvider.getResourceString(Strings.text_ntb_complete_together_application_in_progress_description),
            primaryCtaConfig = CtaConfig(
                stringProvider.getResourceString(Strings.text_ntb_cta_exit),
                CtaType.EXIT
            )
        )
        result[ErrorCode.INVITE_NEW_HAS_APPLICATION_IN_PROGRESS] = ErrorMessage(
            Icons.ic_info,
            if (!isBOS) stringProvider.getResourceString(Strings.text_ntb_invite_new_application_in_progress_title) else bosInProgressTitle,
            if (!isBOS) stringProvider.getResourceString(Strings.text_ntb_invite_new_application_in_progress_description) else bosInProgressDescription,
            primaryCtaConfig = CtaConfig(
                stringProvider.getResourceString(Strings.text_ntb_cta_exit),
                CtaType.EXIT
            )
        )
        result[ErrorCode.PRIMARY_IS_EXISTING_MAC] = ErrorMessage(
            Icons.ic_existing_customer,
            if (isBOS) {
                stringProvider.getResourceString(Strings.text_bsa_existing_customer_error_title)
            } else {
                stringProvider.getResourceString(Strings.text_ntb_primary_existing_customer_title)
            },
            if (isBOS) {
                stringProvider.getResourceString(Strings.text_bsa_existing_customer_error_description)
            } else {
                stringProvider.getResourceString(Strings.text_ntb_primary_existing_customer_description)
            },
            primaryCtaConfig = CtaConfig(
                stringProvider.getResourceString(Strings.text_ntb_cta_exit_primary),
                CtaType.EXIT
            )
        )
        // This dialog switches the icon and the button label as well as the text. A non-BOS user
        // sees the joint-applicant-removed icon with an OK label whose button type is still EXIT.
        result[ErrorCode.COMPLETE_TOGETHER_IS_EXISTING_MAC] = ErrorMessage(
            if (isBOS) Icons.ic_existing_customer else Icons.ic_joint_applicant_removed,
            stringProvider.getResourceString(
                if (isBOS) Strings.text_bsa_complete_together_existing_customer_title else Strings.text_ntb_complete_together_joint_applicant_deleted_title
            ),
            stringProvider.getResourceString(
                if (isBOS) Strings.text_bsa_complete_together_existing_customer_description else Strings.text_ntb_complete_together_joint_applicant_deleted
            ),
            primaryCtaConfig = CtaConfig(
                stringProvider.getResourceString(
                    if (isBOS) Strings.text_ntb_cta_exit else Strings.text_ntb_cta_ok_got_it
                ),
                CtaType.EXIT
            )
        )
        result[ErrorCode.INVITE_NEW_IS_EXISTING_MAC] = ErrorMessage(
            Icons.ic_existing_customer,
            if (isBOS) {
                stringProvider.getResourceString(Strings.text_bsa_invite_new_existing_customer_title)
            } else {
                stringProvider.getResourceString(Strings.text_ntb_invite_new_existing_customer_title)
            },
            if (isBOS) {
                stringProvider.getResourceString(Strings.text_bsa_invite_new_existing_customer_description)
            } else {
                stringProvider.getResourceString(Strings.text_ntb_invite_new_existing_customer_description)
            },
            primaryCtaConfig = CtaConfig(
                stringProvider.getResourceString(Strings.text_ntb_cta_exit),
                CtaType.EXIT
            )
        )
        // The three DHL dialogs share the same non-BOS wording and differ only under BOS, where
        // the primary, secondary and invite cases each get their own text. The invite dialog also
        // uses its own icon in both modes.
        result[ErrorCode.PRIMARY_HAS_DHL] = ErrorMessage(
            Icons.ic_existing_application,
            if (isBOS) {
                stringProvider.getResourceString(Strings.text_bsa_dhl_error_title_primary)
            } else {
                stringProvider.getResourceString(Strings.text_ntb_existing_application_title)
            },
            if (isBOS) {
                stringProvider.getResourceString(Strings.text_bsa_dhl_error_info_primary)
            } else {
                stringProvider.getResourceString(Strings.text_ntb_existing_application_description)
            },
            primaryCtaConfig = CtaConfig(
                stringProvider.getResourceString(Strings.text_ntb_cta_exit),
                CtaType.EXIT
            )
        )
        result[ErrorCode.COMPLETE_TOGETHER_HAS_DHL] = ErrorMessage(
            Icons.ic_existing_application,
            stringProvider.getResourceString(if (isBOS) Strings.text_bsa_dhl_error_title_secondary else Strings.text_ntb_existing_application_title),
            stringProvider.getResourceString(if (isBOS) Strings.text_bsa_dhl_error_info_secondary else Strings.text_ntb_existing_application_description),
            primaryCtaConfig = CtaConfig(
                stringProvider.getResourceString(Strings.text_ntb_cta_exit),
                CtaType.EXIT
            )
        )
        result[ErrorCode.INVITE_NEW_HAS_DHL] = ErrorMessage(
            Icons.ic_existing_application_invite,
            if (isBOS) {
                stringProvider.getResourceString(Strings.text_bsa_dhl_error_title_invite_new)
            } else {
                stringProvider.getResourceString(Strings.text_ntb_existing_application_title)
            },
            if (isBOS) {
                stringProvider.getResourceString(Strings.text_bsa_dhl_error_info_invite_new)
            } else {
                stringProvider.getResourceString(Strings.text_ntb_existing_application_description)
            },
            primaryCtaConfig = CtaConfig(
                stringProvider.getResourceString(Strings.text_ntb_cta_exit),
                CtaType.EXIT
            )
        )
        return result
    }

    /**
     * The local state is needed only for the sole-trader wording of two business steps; every
     * other header is fixed per step.
     */
    override fun getHeader(step: Step): Single<Option<Header>> {
        return newToBankRepository.getLocalState()
            .map { localState ->
                buildHeaderForStep(step, localState)
            }
    }

    /**
     * Steps without a case produce null, which toOption turns into an empty Option, so those
     * screens get no header.
     */
    private fun buildHeaderForStep(step: Step, localState: NtbLocalState): Option<Header> {
        val header: Header? = when (step) {
            CREATE_LOGIN -> Header(
                title = stringProvider.getResourceString(Strings.text_ntb_create_login_title),
                description = null
            )

            // The title is a format string filled with the literal "Second applicant".
            SECOND_APPLICANT_CREATE_LOGIN -> Header(
                title = stringProvider.getResourceString(
                    Strings.text_ntb_second_applicant_create_login_title,
                    "Second applicant"
                ),
                description = null
            )

            ENTER_PERSONAL_DETAILS,
            SECOND_APPLICANT_ENTER_PERSONAL_DETAILS -> Header(
                title = stringProvider.getResourceString(Strings.text_ntb_personal_detail_adult_title),
                description = null
            )

            VERIFY_IDENTITY,
            SECOND_APPLICANT_VERIFY_IDENTITY -> Header(
                title = stringProvider.getResourceString(Strings.text_ntb_identity_verification_title),
                description = null
            )

            // The TFN header is the only personal-step header with a description tip, and
            // hasBottom is set on that tip.
            ENTER_TFN,
            SECOND_APPLICANT_ENTER_TFN -> Header(
                title = stringProvider.getResourceString(Strings.text_ntb_tfn_title),
                descriptionTip = HeaderTip(
                    title = stringProvider.getResourceString(Strings.text_ntb_tfn_tip_link_text),
                    content = stringProvider.getResourceString(Strings.text_ntb_tfn_tip_description),
                    hasBottom = true
                ),
                description = stringProvider.getResourceString(Strings.text_ntb_tfn_subtitle)
            )

            OVERSEAS_TAX_RESIDENT_TIN,
            SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_TIN -> Header(
                title = stringProvider.getResourceString(Strings.text_ntb_overseas_tax_resident_tin),
                description = null
            )

            OVERSEAS_TAX_RESIDENT,
            SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT -> Header(
                title = stringProvider.getResourceString(Strings.text_ntb_other_tax_resident_title),
                description = null
            )

            OVERSEAS_TAX_RESIDENT_COUNTRIES,
            SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_COUNTRIES -> Header(
                title = stringProvider.getResourceString(Strings.text_ntb_overseas_tax_residents_question),
                description = null
            )

            EMPLOYMENT_STATUS,
            SECOND_APPLICANT_EMPLOYMENT_STATUS -> Header(
                title = stringProvider.getResourceString(Strings.text_ntb_employment_status_title),
                description = stringProvider.getResourceString(Strings.text_ntb_employment_status_description)
            )

            WORK_TYPE,
            SECOND_APPLICANT_WORK_TYPE -> Header(
                title = stringProvider.getResourceString(Strings.text_ntb_occupation_title),
                description = stringProvider.getResourceString(Strings.text_ntb_aml_description)
            )

            HOW_TO_ACCUMULATE,
            SECOND_APPLICANT_HOW_TO_ACCUMULATE -> Header(
                title = stringProvider.getResourceString(Strings.text_ntb_how_to_accumulate_title),
                description = stringProvider.getResourceString(Strings.text_ntb_aml_description)
            )

            HOW_TO_FUND,
            SECOND_APPLICANT_HOW_TO_FUND -> Header(
                title = stringProvider.getResourceString(Strings.text_ntb_how_to_fund_title),
                description = stringProvider.getResourceString(Strings.text_ntb_aml_description)
            )

            WHAT_TO_BE_USED_FOR,
            SECOND_APPLICANT_WHAT_TO_BE_USED_FOR -> Header(
                title = stringProvider.getResourceString(Strings.text_ntb_what_to_be_used_for_title),
                description = stringProvider.getResourceString(Strings.text_ntb_aml_description)
            )

            SELECT_ADDRESS -> Header(
                title = stringProvider.getResourceString(Strings.text_ntb_select_address_title),
                description = null
            )

            SELECT_JOINT_ACCOUNT_HOLDER -> Header(
                title = stringProvider.getResourceString(Strings.text_ntb_select_joint_account_holder_title),
                description = null
            )

            ACCOUNT_TYPE -> Header(
                title = stringProvider.getResourceString(Strings.text_ntb_account_type_title),
                description = null
            )

            ARE_THEY_MAC_CUSTOMER -> Header(
                title = stringProvider.getResourceString(Strings.text_ntb_existing_customer_title),
                description = null
            )

            LOOK_CUSTOMER_UP -> Header(
                title = stringProvider.getResourceString(Strings.text_ntb_customer_detail_title),
                description = stringProvider.getResourceString(Strings.text_ntb_customer_detail_description)
            )

            HOW_TO_COMPLETE_SECOND_APPLICANT -> Header(
                title = stringProvider.getResourceString(Strings.text_ntb_how_to_complete_second_applicant_title),
                description = null
            )

            DOES_MAC_CUSTOMER_HAS_SAME_JOINT_ACCOUNT -> Header(
                title = stringProvider.getResourceString(Strings.text_ntb_same_joint_account_title),
                description = null
            )

            // Only this header sets the separate header field, using the same string as the title.
            BUSINESS_ENTITY_NAME_SEARCH -> Header(
                header = stringProvider.getResourceString(Strings.text_bsa_business_detail_title),
                title = stringProvider.getResourceString(Strings.text_bsa_business_detail_title),
                description = stringProvider.getResourceString(Strings.text_bsa_business_detail_manual_entry)
            )

            BUSINESS_ENTITY_WHAT_INDUSTRY -> Header(
                title = stringProvider.getResourceString(Strings.text_bsa_business_industry_title),
                description = null
            )

            BUSINESS_ENTITY_WHAT_IS_MAIN_BUSINESS -> Header(
                title = stringProvider.getResourceString(Strings.text_bsa_business_main_title),
                description = null
            )

            // Sole traders see the general AML description and other business entities see the
            // business funding description. Account usage below follows the same rule, while
            // wealth accumulated always uses the business text.
            BUSINESS_ENTITY_ACCOUNT_FUNDING -> {
                val description = if (localState.isSoleTrader) {
                    stringProvider.getResourceString(Strings.text_ntb_aml_description)
                } else {
                    stringProvider.getResourceString(Strings.text_bsa_account_funding_description)
                }
                Header(
                    title = stringProvider.getResourceString(Strings.text_bsa_account_funding_title),
                    description = description
                )
            }

            BUSINESS_ENTITY_WEALTH_ACCUMULATED -> Header(
                title = stringProvider.getResourceString(Strings.text_bsa_wealth_accumulated_title),
                description = stringProvider.getResourceString(Strings.text_bsa_account_funding_description)
            )

            BUSINESS_ENTITY_ACCOUNT_USAGE -> {
                val description = if (localState.isSoleTrader) {
                    stringProvider.getResourceString(Strings.text_ntb_aml_description)
                } else {
                    stringProvider.getResourceString(Strings.text_bsa_account_funding_description)
                }
                Header(
                    title = stringProvider.getResourceString(Strings.text_bsa_account_usage_title),
                    description = description
                )
            }

            // The tax residency tip maps its link text to a URL string resource, pairing the link
            // label with its target.
            BUSINESS_ENTITY_TAX_STATUS -> Header(
                title = stringProvider.getResourceString(Strings.text_bsa_tax_residency_title),
                headerTip = HeaderTip(
                    title = stringProvider.getResourceString(Strings.text_bsa_tax_residency_tooltip_link),
                    links = mapOf(stringProvider.getResourceString(Strings.text_bsa_tax_residency_tooltip_link) to
                        stringProvider.getResourceString(Strings.text_bsa_tax_residency_tooltip_link_url)),
                    content = stringProvider.getResourceString(Strings.text_bsa_tax_residency_tooltip_description)
                ),
                description = null
            )

            BUSINESS_OVERSEAS_TAX_RESIDENT -> Header(
                title = stringProvider.getResourceString(Strings.text_bsa_foreign_tax_identification_title),
                description = null
            )

            BUSINESS_ASSOCIATE_DETAILS -> Header(
                title = stringProvider.getResourceString(Strings.text_bsa_business_associate_title),
                headerTip = HeaderTip(
                    content = stringProvider.getResourceString(Strings.text_bsa_business_associate_tip)
                ),
                description = stringProvider.getResourceString(Strings.text_bsa_business_associate_description)
            )

            BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS -> Header(
                title = stringProvider.getResourceString(Strings.text_bsa_sole_trader_business_address_title),
                description = null
            )

            else -> null
        }
        return header.toOption()
    }

    /**
     * Each step family has its own source. Employment status comes from reference data, and
     * occupations come from reference data filtered by the saved employment status. The three AML
     * questions and the tax residency answer come from string arrays inside fromCallable, so a
     * resource read or a size mismatch surfaces as a Single error. Any other step returns an error
     * Single rather than an empty list.
     */
    override fun getOptionItems(step: Step): Single<List<OptionItem>> {
        return when (step) {
            SECOND_APPLICANT_EMPLOYMENT_STATUS,
            EMPLOYMENT_STATUS -> loadReferenceDataOptions(ListName.EMPLOYMENT_STATUS.value)

            SECOND_APPLICANT_WORK_TYPE,
            WORK_TYPE -> getEmploymentDetailsForStep(step).flatMap { details ->
                loadOccupationOptions(details)
            }

            SECOND_APPLICANT_HOW_TO_ACCUMULATE,
            HOW_TO_ACCUMULATE -> Single.fromCallable { loadIneligibleSourceOfWealthOptions() }

            SECOND_APPLICANT_HOW_TO_FUND,
            HOW_TO_FUND -> Single.fromCallable { loadIneligibleSourceOfFundsOptions() }

            SECOND_APPLICANT_WHAT_TO_BE_USED_FOR,
            WHAT_TO_BE_USED_FOR -> Single.fromCallable { loadPlainOptions() }

            OVERSEAS_TAX_RESIDENT,
            SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT -> Single.fromCallable { loadTaxResidentCountryOptions() }

            else -> Single.error(NtbFlowException("step:$step doesn't have option list"))
        }
    }

    /**
     * The saved employment status becomes the single group filter; a null status gives null
     * groups, which filterByGroups treats as no filter. Each item's category is copied up from its
     * custom attributes.
     */
    private fun loadOccupationOptions(employmentDetails: EmploymentDetails): Single<List<OptionItem>> {
        val groups = employmentDetails.employmentStatus?.let { listOf(it) }
        return loadReferenceDataOptions(ListName.OCCUPATION.value, groups)
            .map { optionItems ->
                optionItems.map { item ->
                    item.copy(category = item.customAttributes?.category)
                }
            }
    }

    /**
     * Codes and display names come from two parallel arrays that must have the same length. Any
     * hard-stop item is then tagged with INELIGIBLE_SOURCE_OF_WEALTH as its cancel reason.
     */
    private fun loadIneligibleSourceOfWealthOptions(): List<OptionItem> {
        val optionNames = stringProvider.getStringArray(StringArrays.kt_value_array_how_to_accumulate_options)
        return buildOptionItems(
            stringProvider.getStringArray(StringArrays.kt_value_array_how_to_accumulate_option_codes),
            optionNames
        ).applyHardStopReasons("INELIGIBLE_SOURCE_OF_WEALTH")
    }

    /**
     * Same construction as the wealth list, with INELIGIBLE_SOURCE_OF_FUNDS as the cancel reason
     * for hard-stop items.
     */
    private fun loadIneligibleSourceOfFundsOptions(): List<OptionItem> {
        val optionNames = stringProvider.getStringArray(StringArrays.kt_value_array_how_to_fund_options)
        return buildOptionItems(
            stringProvider.getStringArray(StringArrays.kt_value_array_how_to_fund_option_codes),
            optionNames
        ).applyHardStopReasons("INELIGIBLE_SOURCE_OF_FUNDS")
    }

    /**
     * No hard-stop reason is applied here, so a hard-stop item in this list keeps a null
     * cancelReason.
     */
    private fun loadPlainOptions(): List<OptionItem> {
        val optionNames = stringProvider.getStringArray(StringArrays.kt_value_array_what_to_be_used_for_options)
        return buildOptionItems(
            stringProvider.getStringArray(StringArrays.kt_value_array_what_to_be_used_for_option_codes),
            optionNames
        )
    }

    private fun loadTaxResidentCountryOptions(): List<OptionItem> {
        // The same array supplies both the codes and the display names
        val optionNames = stringProvider.getStringArray(StringArrays.kt_value_array_overseas_tax_resident_options)
        // A hard-stop item here carries APPLICANT_IS_TAX_RESIDENT_OF_OTHER_COUNTRIES. Whether an
        // item is a hard stop still depends only on the "Foreign income" name test in
        // buildOptionItems.
        return buildOptionItems(
            stringProvider.getStringArray(StringArrays.kt_value_array_overseas_tax_resident_options),
            optionNames
        ).applyHardStopReasons("APPLICANT_IS_TAX_RESIDENT_OF_OTHER_COUNTRIES")
    }

    /**
     * Pairs code i with name i and throws NtbFlowException when the lengths differ. An item whose
     * name equals "Foreign income", ignoring case, is the only one marked as a hard stop. The id
     * is the hash of the lower-cased code, so codes that differ only in case, such as "ABC" and
     * "abc", get the same id.
     */
    private fun buildOptionItems(
        optionCodes: Array<String>,
        optionNames: Array<String>
    ): List<OptionItem> {
        if (optionNames.size != optionCodes.size) {
            throw NtbFlowException(
                "size(${optionCodes.size}) of optionCodes and size(${optionNames.size}) of optionNames are different. " +
                    "\noptionCodes:$optionCodes \noptionNames:$optionNames"
            )
        }
        return optionCodes.mapIndexed { index, code ->
            val customAttributes: CustomAttributes? = if (optionNames[index].equals(
                    "Foreign income",
                    ignoreCase = true
                )
            ) {
                CustomAttributes(
                    hardStop = true
                )
            } else null
            OptionItem(
                id = code.lowercase().hashCode(),
                code = code,
                displayName = optionNames[index],
                customAttributes = customAttributes
            )
        }
    }

    /** Returns the option items with hardStopReason set on every hard stop option */
    protected fun List<OptionItem>.applyHardStopReasons(hardStopReason: String): List<OptionItem> {
        // Items are copied, not changed in place. Items that are not hard stops, including items
        // with null attributes, pass through untouched.
        return map { optionItem ->
            if (optionItem.customAttributes?.hardStop == true) {
                optionItem.copy(cancelReason = hardStopReason)
            } else {
                optionItem
            }
        }
    }

    /** Cancels the pending application when a hard stop option is picked; emits whether it was cancelled */
    protected fun checkHardStop(optionItem: OptionItem): Single<Boolean> {
        // Reads the local state first because the cancellation rule depends on its BOS and Txn
        // flags.
        return newToBankRepository.getLocalState()
            .flatMap { localState ->
                cancelApplicationOnHardStop(optionItem, localState)
            }
    }

    /**
     * Operator precedence groups this as isBOS or (isTxn and ntbThreeFaEnabled), so BOS
     * applications can be cancelled whatever the flag. Cancelling also needs a hard-stop option
     * and an application id. In every other case the result is false and nothing is sent; for
     * example, a Txn session with the flag off and a "Foreign income" choice emits false.
     */
    private fun cancelApplicationOnHardStop(optionItem: OptionItem, localState: NtbLocalState): Single<Boolean> {
        val appId = applicationIdSubject.value
        if (localState.isBOS || localState.isTxn && ntbThreeFaEnabled) {
            if (optionItem.customAttributes?.hardStop == true && appId != null) {
                // The second argument is passed as true and the reason comes from
                // applyHardStopReasons. A failed cancel fails this Single, which stops
                // selectOption before any save.
                return accountsRepository.cancelPendingApplication(appId, true, optionItem.cancelReason)
                    .map {
                        true
                    }
            }
        }
        return Single.just(false)
    }

    /**
     * Loads the full option list first and then matches the saved answer against it, so a step
     * with no option list fails here as well.
     */
    override fun getSelectedOption(step: Step): Single<Option<OptionItem>> {
        return getOptionItems(step).flatMap { optionList ->
            findSelectedOption(step, optionList)
        }
    }

    private fun findSelectedOption(step: Step, optionList: List<OptionItem>): Single<Option<OptionItem>> {
        return when (step) {
            // Employment status is matched on displayName because applyEmploymentStatusChange
            // stores the display name, not the code.
            EMPLOYMENT_STATUS,
            SECOND_APPLICANT_EMPLOYMENT_STATUS -> getEmploymentDetailsForStep(step).map { employmentDetails ->
                optionList.firstOrNull { it.displayName == employmentDetails.employmentStatus }.toOption()
            }

            // Occupation matching uses integratedValue when present and the display name
            // otherwise. This is the same choice applyOccupationChange writes, so a saved
            // occupation maps back to its item.
            WORK_TYPE,
            SECOND_APPLICANT_WORK_TYPE -> getEmploymentDetailsForStep(step).map { employmentDetails ->
                optionList.firstOrNull { item ->
                    employmentDetails.occupation == (item.customAttributes?.integratedValue ?: item.displayName)
                }.toOption()
            }

            // The AML questions compare codes because the apply functions store option codes. A
            // null saved code matches only an item whose code is also null.
            HOW_TO_ACCUMULATE,
            HOW_TO_FUND,
            WHAT_TO_BE_USED_FOR,
            SECOND_APPLICANT_HOW_TO_ACCUMULATE,
            SECOND_APPLICANT_HOW_TO_FUND,
            SECOND_APPLICANT_WHAT_TO_BE_USED_FOR -> getAmlDetailsForStep(step).map { amlDetails ->
                optionList.firstOrNull { item ->
                    val savedCode = when (step) {
                        SECOND_APPLICANT_HOW_TO_ACCUMULATE, HOW_TO_ACCUMULATE -> amlDetails.sourceOfWealth
                        SECOND_APPLICANT_HOW_TO_FUND, HOW_TO_FUND -> amlDetails.sourceOfFunds
                        SECOND_APPLICANT_WHAT_TO_BE_USED_FOR, WHAT_TO_BE_USED_FOR -> amlDetails.purposeOfAccount
                        else -> null
                    }
                    item.code == savedCode
                }.toOption()
            }

            // The tri-state resident flag is turned into a display name: true expects "Australia
            // and overseas", false expects "Only Australia", and null compares each name against
            // null. BUSINESS_OVERSEAS_TAX_RESIDENT is handled here, but getSelectedOption reaches
            // it only if getOptionItems returns a list for that step.
            OVERSEAS_TAX_RESIDENT,
            SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT,
            BUSINESS_OVERSEAS_TAX_RESIDENT -> getCurrentBelriViaInfo(step).map { belriViaInfo ->
                optionList.firstOrNull { item ->
                    val expectedName = when (belriViaInfo.isBelriViaResident) {
                        null -> null
                        true -> "Australia and overseas"
                        else -> "Only Australia"
                    }
                    item.displayName == expectedName
                }.toOption()
            }

            else -> justSingle<Option<OptionItem>>(None)
        }
    }

    /**
     * Saving waits for the hard-stop check; when that check cancelled the application, the answer
     * is not saved at all.
     */
    override fun selectOption(
        step: Step,
        option: OptionItem
    ): Completable {
        return checkHardStop(option)
            .flatMapCompletable { isCancelled ->
                saveOptionSelection(isCancelled, step, option)
            }
    }

    private fun saveOptionSelection(
        isCancelled: Boolean,
        step: Step,
        optionItem: OptionItem
    ): Completable {
        if (isCancelled) return Completable.complete()
        // On the listed employment and AML steps, a hard-stop answer is saved with its code and
        // display name cleared, so the ineligible value is never stored. The tax residency steps
        // are not in the list, so their hard-stop answer keeps its name for the comparison below.
        // For example, a hard-stop pick on EMPLOYMENT_STATUS saves a null status and, because that
        // differs from the old status, an empty occupation.
        val optionToSave = if (
            optionItem.customAttributes?.hardStop == true && listOf(
                EMPLOYMENT_STATUS,
                SECOND_APPLICANT_EMPLOYMENT_STATUS,
                WORK_TYPE,
                SECOND_APPLICANT_WORK_TYPE,
                HOW_TO_ACCUMULATE,
                SECOND_APPLICANT_HOW_TO_ACCUMULATE,
                HOW_TO_FUND,
                SECOND_APPLICANT_HOW_TO_FUND,
                WHAT_TO_BE_USED_FOR,
                SECOND_APPLICANT_WHAT_TO_BE_USED_FOR,
            ).contains(step)
        ) {
            optionItem.copy(
                code = null,
                displayName = null,
                customAttributes = optionItem.customAttributes
            )
        } else {
            optionItem
        }
        return when (step) {
            SECOND_APPLICANT_EMPLOYMENT_STATUS,
            EMPLOYMENT_STATUS -> updateEmploymentDetailsForStep(step) {
                applyEmploymentStatusChange(step, optionToSave, it)
            }

            SECOND_APPLICANT_WORK_TYPE,
            WORK_TYPE -> updateEmploymentDetailsForStep(step) {
                applyOccupationChange(step, optionToSave, it)
            }

            SECOND_APPLICANT_HOW_TO_ACCUMULATE,
            HOW_TO_ACCUMULATE -> updateAmlDetailsForStep(step) {
                applySourceOfWealthChange(step, optionToSave, it)
            }

            SECOND_APPLICANT_HOW_TO_FUND,
            HOW_TO_FUND -> updateAmlDetailsForStep(step) {
                applySourceOfFundsChange(step, optionToSave, it)
            }

            SECOND_APPLICANT_WHAT_TO_BE_USED_FOR,
            WHAT_TO_BE_USED_FOR -> updateAmlDetailsForStep(step) {
                applyPurposeOfAccountChange(step, optionToSave, it)
            }

            OVERSEAS_TAX_RESIDENT,
            SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT -> {
                // Only the exact display name "Australia and overseas" counts as yes; any other
                // name, including a null one, counts as no.
                val isBelriViaResident = optionToSave.displayName == "Australia and overseas"
                val eventName = if (isBelriViaResident) "other_tax_yes" else "other_tax_no"
                AnalyticsHelper.sendEvent(analytics, getAnalyticsEvent(step, eventName))
                // The resident flag also fills the cacheOnly parameter. A yes answer is therefore
                // stored only in the local cache, while a no answer is also written through to the
                // applicant, whose overseas details are then cleared.
                updateCurrentBelriViaInfo(step, isBelriViaResident) { belriViaInfo ->
                    belriViaInfo.copy(isBelriViaResident = isBelriViaResident)
                }
            }

            // Linking a joint account holder needs the current application id and the option code,
            // which is passed to linkMacId as the mac id. If either is null, the throw happens
            // inside flatMapCompletable, which fails the Completable returned by selectOption.
            SELECT_JOINT_ACCOUNT_HOLDER -> {
                val applicationId = applicationIdSubject.value
                    ?: throw NtbFlowException("Application Id is null")
                val macId = optionToSave.code
                    ?: throw NtbFlowException("Cannot find mac Id of selected joint account holder")
                newToBankRepository.linkMacId(applicationId, macId)
            }

            else -> Completable.error(NtbFlowException("step:$step doesn't support saving option"))
        }
    }

    private fun applyEmploymentStatusChange(
        step: Step,
        optionItem: OptionItem,
        employmentDetails: EmploymentDetails
    ): EmploymentDetails {
        AnalyticsHelper.sendEvent(analytics, getAnalyticsEvent(step, "aml_employment_status_next"))
        // A new status resets the occupation to an empty string, since the occupation list is
        // filtered by status; picking the same status again leaves both fields untouched. The
        // analytics event is sent either way.
        return if (employmentDetails.employmentStatus != optionItem.displayName) {
            employmentDetails.copy(
                employmentStatus = optionItem.displayName,
                occupation = ""
            )
        } else {
            employmentDetails
        }
    }

    private fun applyOccupationChange(
        step: Step,
        optionItem: OptionItem,
        employmentDetails: EmploymentDetails
    ): EmploymentDetails {
        // Stores integratedValue when the item has one and the display name otherwise;
        // findSelectedOption matches on the same rule.
        AnalyticsHelper.sendEvent(analytics, getAnalyticsEvent(step, "aml_occupation_next"))
        return employmentDetails.copy(
            occupation = optionItem.customAttributes?.integratedValue ?: optionItem.displayName
        )
    }

    /**
     * Stores the option code, which is null for a hard-stop answer cleared in saveOptionSelection;
     * the source-of-funds and purpose setters below do the same.
     */
    private fun applySourceOfWealthChange(
        step: Step,
        optionItem: OptionItem,
        amlDetails: AmlDetails
    ): AmlDetails {
        AnalyticsHelper.sendEvent(analytics, getAnalyticsEvent(step, "aml_source_of_wealth_next"))
        return amlDetails.copy(sourceOfWealth = optionItem.code)
    }

    private fun applySourceOfFundsChange(
        step: Step,
        optionItem: OptionItem,
        amlDetails: AmlDetails
    ): AmlDetails {
        AnalyticsHelper.sendEvent(analytics, getAnalyticsEvent(step, "aml_source_of_funds"))
        return amlDetails.copy(sourceOfFunds = optionItem.code)
    }

    private fun applyPurposeOfAccountChange(
        step: Step,
        optionItem: OptionItem,
        amlDetails: AmlDetails
    ): AmlDetails {
        AnalyticsHelper.sendEvent(analytics, getAnalyticsEvent(step, "aml_purpose_of_investment"))
        return amlDetails.copy(purposeOfAccount = optionItem.code)
    }

    /**
     * Routes the TFN change through updateApplicantForStep, so it reaches the primary or the
     * current joint applicant and is saved like any other applicant edit.
     */
    override fun updateTfnDetails(step: Step, update: (TfnDetails) -> TfnDetails): Completable {
        return updateApplicantForStep(step) { applicant ->
            applicant.copy(update(applicant.tfnDetails))
        }
    }

    /**
     * Stores the looked-up customer's contact details against the application; email and mobile
     * may be null.
     */
    open fun lookUpCustomer(
        applicationId: String,
        firstName: String,
        lastName: String,
        dob: String,
        email: String?,
        mobile: String?
    ): Completable {
        return newToBankRepository.saveContactDetails(applicationId, firstName, lastName, dob, email, mobile)
    }

    /**
     * A null birth date is sent as an empty string. inviteWithDetails has already turned null
     * names, email and mobile into empty strings.
     */
    open fun inviteJointApplicant(
        applicationId: String,
        firstName: String,
        lastName: String,
        dob: String?,
        email: String,
        mobile: String
    ): Completable {
        return newToBankRepository.saveApplicantDetails(applicationId, firstName, lastName, dob ?: "", email, mobile)
    }

    /**
     * Sends the application id with the fixed tempId "TEMPID" and the action "complete_together".
     */
    open fun startCompleteTogether(
        applicationId: String,
        firstName: String?,
        lastName: String?,
        dob: String?
    ): Completable {
        return newToBankRepository.updateApplication(applicationId, tempId = "TEMPID", action = "complete_together")
    }

    override fun getTfnDetails(step: Step): Single<TfnDetails> {
        return getApplicant(step).map { it.tfnDetails }
    }

    /**
     * Only SECOND_APPLICANT_CREATE_LOGIN and OPEN_ACCOUNT can produce an overlay, each built from
     * the primary applicant and the local state. The result is stamped with the requested overlay
     * type. Any failure, such as a missing application id, becomes an empty Option, so the overlay
     * never fails getStepResources.
     */
    override fun getOverlayDetails(
        step: Step,
        overlayType: OverlayType,
        firstName: String?
    ): Single<Option<OverlayDetails>> {
        val optionalOverlayDetails: Single<Option<OverlayDetails>> = when (step) {
            SECOND_APPLICANT_CREATE_LOGIN ->
                zipPair(getPrimaryApplicant(step), newToBankRepository.getLocalState())
                    .map { (applicant, ntbLocalState) ->
                        buildJointApplicantOverlay(overlayType, applicant, ntbLocalState)
                    }

            OPEN_ACCOUNT ->
                zipPair(getPrimaryApplicant(step), newToBankRepository.getLocalState())
                    .map { (applicant, ntbLocalState) ->
                        buildPrimaryOverlay(overlayType, applicant, ntbLocalState)
                    }

            else -> Single.just(None)
        }
        return optionalOverlayDetails
            .mapOverlayOutcome(overlayType)
            .onErrorReturn { None }
    }

    private fun buildJointApplicantOverlay(
        overlayType: OverlayType,
        applicant: Applicant,
        ntbLocalState: NtbLocalState
    ): Option<OverlayDetails> {
        // Shown only on the primary device before handover, and only for the on-load overlay; a
        // second applicant, a completed handover or another overlay type gets nothing.
        if (!ntbLocalState.isSecondApplicant &&
            !ntbLocalState.isHandedOverToSecondApplicant &&
            overlayType == OverlayType.OVERLAY_ON_FRAGMENT_LOADED
        ) {
            // Falls back to the literal "Primary applicant" when the normalised first name is
            // null.
            val primaryApplicantName = applicant.firstName.normalizeText() ?: "Primary applicant"
            val title = stringProvider.getResourceString(
                Strings.text_ntb_transitional_create_login_title,
                primaryApplicantName,
                "Second applicant"
            )
            val description = stringProvider.getResourceString(
                Strings.text_ntb_transitional_messaging_description,
                "second applicant"
            )
            return OverlayDetails(
                overlayImageType = "overlay_image_type_lottie",
                overlayLottieImageFile = RawResources.icon_transitional_messaging,
                overlayMessage = title,
                overlayDescription = description,
                overlayBtnPrimaryText = stringProvider.getResourceString(Strings.text_ntb_transitional_messaging_button)
            ).toOption()
        }
        return None
    }

    /**
     * Uses the same gating as the joint overlay, without the handover check. The primary button
     * exits the application: the navigator is resolved through Lazy only when the action runs, and
     * the result of exitApplication is reduced to a Completable.
     */
    private fun buildPrimaryOverlay(
        overlayType: OverlayType,
        applicant: Applicant,
        ntbLocalState: NtbLocalState
    ): Option<OverlayDetails> {
        if (!ntbLocalState.isSecondApplicant && overlayType == OverlayType.OVERLAY_ON_FRAGMENT_LOADED) {
            val primaryApplicantName = applicant.firstName.normalizeText() ?: "Primary applicant"
            val title = stringProvider.getResourceString(
                Strings.text_ntb_transitional_messaging_open_account_title,
                primaryApplicantName,
                "second applicant"
            )
            val description = stringProvider.getResourceString(
                Strings.text_ntb_transitional_messaging_description,
                primaryApplicantName
            )
            return OverlayDetails(
                overlayImageType = "overlay_image_type_lottie",
                overlayLottieImageFile = RawResources.icon_transitional_messaging,
                overlayMessage = title,
                overlayDescription = description,
                overlayBtnPrimaryText = stringProvider.getResourceString(Strings.text_ntb_transitional_messaging_button),
                overlayPrimaryAction = { lazyApplicationNavigator.get().exitApplication().ignoreElement() }
            ).toOption()
        }
        return None
    }

    /**
     * fromCallable defers the id lookup to subscription time, so a missing id arrives as a
     * NoApplicationIdException error in the Single instead of being thrown by this call.
     */
    override fun getApplication(step: Step, forceRefresh: Boolean): Single<NtbApplication> {
        return Single.fromCallable { requireApplicationId(step) }
            .flatMap { applicationId ->
                newToBankRepository.getApplication(applicationId, forceRefresh)
            }
    }

    /**
     * Reads the subject's current value synchronously; a null id throws NoApplicationIdException
     * naming the step.
     */
    private fun requireApplicationId(step: Step): String {
        return applicationIdSubject.value
            ?: throw NoApplicationIdException("No application found for step:$step")
    }

    /**
     * Outside the overseas tax resident steps, and unless cacheOnly is set, the answer is read
     * straight from the applicant. On those steps, or with cacheOnly, a cached entry keyed by the
     * applicant's cacheId takes priority. The applicant's stored values are the fallback, so an
     * answer held only in the cache is shown again.
     */
    override fun getCurrentBelriViaInfo(
        step: Step,
        cacheOnly: Boolean
    ): Single<BelriViaInfo> {
        if (!cacheOnly && step != OVERSEAS_TAX_RESIDENT && step != SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT) {
            return getApplicant(step).map { applicant ->
                BelriViaInfo(
                    applicant.isBelriViaResident(),
                    applicant.belriViaDetails
                )
            }
        }
        return zipPair(getApplicant(step), newToBankRepository.getLocalState())
            .map { (applicant, ntbLocalState) ->
                ntbLocalState.tempBelriViaInfoMap[applicant.cacheId]
                    ?: BelriViaInfo(
                        applicant.isBelriViaResident(),
                        applicant.belriViaDetails
                    )
            }
    }

    /**
     * All six parts are zipped, so one failing source fails the whole result. The text map and the
     * overlay already turn application errors into empty values; an error from any other source
     * fails StepResources. Empty Options become nulls in StepResources.
     */
    override fun getStepResources(step: Step): Single<StepResources> {
        return Single.zip(
            getProgressTracker(step),
            getHeader(step),
            getDisclaimers(step),
            getTexts(step),
            getOverlayDetails(step, OverlayType.OVERLAY_ON_FRAGMENT_LOADED),
            getErrorDialogs(step)
        ) { progressTracker, header, disclaimers, texts, overlayDetails, errorDialogs ->
            StepResources(
                progressTracker.orNull(),
                header.orNull(),
                disclaimers,
                texts,
                overlayDetails.orNull(),
                errorDialogs
            )
        }
    }

    /**
     * Choosing joint changes only the local state. Choosing single reads the application id right
     * away, so a missing id throws from this call itself. The joint applicant is deleted in the
     * repository first, and the local state switches to SINGLE only after that delete completes.
     */
    override fun setJointAccount(isJointAccount: Boolean): Completable {
        if (isJointAccount) {
            return newToBankRepository.updateLocalState {
                it.copy(jointType = NtbLocalState.JointType.JOINT)
            }
                .ignoreElement()
        }
        val applicationId = applicationIdSubject.value
            ?: throw NtbFlowException("Cannot find application id shen save account type")
        return newToBankRepository.deleteJointApplicantFor(applicationId)
            .andThen(newToBankRepository.updateLocalState {
                it.copy(jointType = NtbLocalState.JointType.SINGLE)
            }
                .ignoreElement())
    }

    /**
     * The step must be an NtbApplicationFlowStep: the cast runs inside map, so any other Step
     * fails the Single with a ClassCastException. The primary applicant is returned whatever role
     * the session has.
     */
    open fun getPrimaryApplicant(step: Step): Single<Applicant> {
        return getApplication(step).map { application ->
            step as NtbApplicationFlowStep
            application.primaryApplicant
        }
    }

    /**
     * For lists whose code and label are the same string. Ids follow the lower-case hash rule of
     * buildOptionItems, and no custom attributes are set.
     */
    protected fun Array<String>.toOptionItems(): List<OptionItem> {
        return map { option ->
            OptionItem(
                id = option.lowercase().hashCode(),
                code = option,
                displayName = option
            )
        }
    }

    /**
     * AML edits take the same path as every other applicant edit, through updateApplicantForStep
     * and then a full application update.
     */
    open fun updateAmlDetailsForStep(
        step: Step,
        update: (AmlDetails) -> AmlDetails
    ): Completable {
        return updateApplicantForStep(step) { applicant ->
            applicant.copy(update(applicant.amlDetails))
        }
    }

    /**
     * With cacheOnly the update stays in local state only; otherwise the cached result is also
     * copied onto the applicant and saved with the application.
     */
    override fun updateCurrentBelriViaInfo(
        step: Step,
        cacheOnly: Boolean,
        update: (BelriViaInfo) -> BelriViaInfo
    ): Completable {
        if (cacheOnly) {
            return updateBelriViaInfoForStep(step, update).ignoreElement()
        }
        return updateBelriViaInfoForStep(step, update)
            .flatMapCompletable { cachedBelriViaInfo ->
                applyCachedBelriViaInfo(step, cachedBelriViaInfo)
            }
    }

    /**
     * Starts from the cached info for the applicant's cacheId, or from the applicant's own values,
     * applies the update, and drops overseas details whenever the result says not resident. For
     * example, an update that sets isBelriViaResident to false gives null belriViaDetails even if
     * the update also set details. The map inside the state is changed in place and the same state
     * is returned, then the stored info is emitted.
     */
    private fun updateBelriViaInfoForStep(
        step: Step,
        update: (BelriViaInfo) -> BelriViaInfo
    ): Single<BelriViaInfo> {
        return zipPair(getApplicant(step), newToBankRepository.getLocalState())
            .flatMap { (applicant, localState) ->
                val currentTaxInfo = localState.tempBelriViaInfoMap[applicant.cacheId]
                    ?: BelriViaInfo(
                        applicant.isBelriViaResident(),
                        applicant.belriViaDetails
                    )
                val updatedTaxInfo = update(currentTaxInfo)
                // Overseas tax details are dropped when the applicant is not an overseas tax resident
                val updatedBelriViaInfo = updatedTaxInfo.copy(
                    belriViaDetails = if (updatedTaxInfo.isBelriViaResident == false) {
                        null
                    } else {
                        updatedTaxInfo.belriViaDetails
                    }
                )
                newToBankRepository.updateLocalState { state ->
                    state.tempBelriViaInfoMap[applicant.cacheId] = updatedBelriViaInfo
                    state
                }
                    .map { updatedBelriViaInfo }
            }
    }

    /**
     * On the overseas tax resident steps, a yes answer sets only otherTaxResident and leaves the
     * applicant's stored overseas details as they are. Every other case also copies the cached
     * details, which are null after a no answer, so the applicant's details are cleared.
     */
    private fun applyCachedBelriViaInfo(step: Step, cachedBelriViaInfo: BelriViaInfo): Completable {
        return updateApplicantForStep(step) { applicant ->
            if (listOf(OVERSEAS_TAX_RESIDENT, SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT).contains(step) &&
                cachedBelriViaInfo.isBelriViaResident == true
            ) {
                applicant.copy(otherTaxResident = cachedBelriViaInfo.isBelriViaResident)
            } else {
                applicant.copy(
                    otherTaxResident = cachedBelriViaInfo.isBelriViaResident,
                    belriViaDetails = cachedBelriViaInfo.belriViaDetails
                )
            }
        }
    }

    /**
     * The applicant edit is applied in memory, the whole application is sent to the repository,
     * and only then may the first-patch flag be stored. The TFN, AML, employment and tax residency
     * setters in this class all go through here.
     */
    open fun updateApplicantForStep(step: Step, update: (Applicant) -> Applicant): Completable {
        return getApplicationAndStateForStep(step)
            .map { (application, localState) ->
                updateApplicantInPair(step, update, application, localState)
            }
            .flatMapCompletable { (application, localState) ->
                saveExistingCustomerState(application, localState)
            }
    }

    private fun updateApplicantInPair(
        step: Step,
        update: (Applicant) -> Applicant,
        application: NtbApplication,
        localState: NtbLocalState
    ): Pair<NtbApplication, NtbLocalState> {
        // The primary applicant is edited only when both the step and the session belong to the
        // primary. Otherwise the joint applicant equal to localState.getCurrentApplicant is
        // replaced and the rest are kept. getApplicant picks the joint applicant by
        // secondApplicantId instead.
        val updatedApplication = if (!(step as NtbApplicationFlowStep).isSecondApplicantStep && !localState.isSecondApplicant) {
            application.copy(primaryApplicant = update(application.primaryApplicant))
        } else {
            application.copy(jointApplicants = application.jointApplicants.map { applicant ->
                if (localState.getCurrentApplicant(application) == applicant) update(applicant) else applicant
            })
        }
        return updatedApplication to localState
    }

    private fun saveExistingCustomerState(application: NtbApplication, localState: NtbLocalState): Completable {
        // The first patch counts once, for an existing customer with amlFlag exactly false. The
        // flag is stored after updateApplication succeeds so later saves skip this step; if
        // updateApplication fails, the flag stays unset.
        val isFirstPatch = localState.isExistingCustomer && !localState.isFirstPatchDone && localState.amlFlag == false
        return newToBankRepository.updateApplication(application)
            .andThen(
                if (isFirstPatch) {
                    newToBankRepository.updateLocalState {
                        it.copy(isFirstPatchDone = true)
                    }
                        .ignoreElement()
                } else {
                    Completable.complete()
                }
            )
    }

    /**
     * On the three second-applicant choice steps, an email and a mobile together send an invite;
     * otherwise, including null details, the complete-together path runs. Each path ends by
     * recording its joint type in local state. LOOK_CUSTOMER_UP with null details, and every other
     * step, completes without a call.
     */
    override fun setJointType(
        step: Step,
        isExistingCustomer: Boolean,
        jointApplicantDetails: JointApplicantDetails?
    ): Completable {
        return when (step) {
            HOW_TO_COMPLETE_SECOND_APPLICANT,
            COMPLETE_TOGETHER,
            INVITE_NEW -> {
                if (jointApplicantDetails?.email != null && jointApplicantDetails.mobile != null) {
                    getApplication(step)
                        .flatMap { application -> inviteWithDetails(jointApplicantDetails, application) }
                        .ignoreElement()
                } else {
                    getApplication(step)
                        .flatMap { application -> completeTogetherWithDetails(jointApplicantDetails, application) }
                        .ignoreElement()
                }
            }

            LOOK_CUSTOMER_UP -> jointApplicantDetails?.let { details ->
                getApplication(step).flatMapCompletable { application ->
                    lookUpWithDetails(details, application)
                }
            } ?: Completable.complete()

            else -> Completable.complete()
        }
    }

    /**
     * Null names, email and mobile become empty strings before the invite; the birth date stays
     * nullable until inviteJointApplicant defaults it.
     */
    private fun inviteWithDetails(
        details: JointApplicantDetails,
        ntbApplication: NtbApplication
    ): Single<NtbLocalState> {
        return inviteJointApplicant(
            ntbApplication.id,
            details.firstName ?: "",
            details.lastName ?: "",
            details.dob,
            details.email ?: "",
            details.mobile ?: ""
        ).andThen(newToBankRepository.updateLocalState {
            it.copy(jointType = NtbLocalState.JointType.JOINT_NEW_INVITE)
        })
    }

    /**
     * After complete-together starts, the handover flag is reset to false, which is one condition
     * for the joint overlay on SECOND_APPLICANT_CREATE_LOGIN to appear.
     */
    private fun completeTogetherWithDetails(
        details: JointApplicantDetails?,
        ntbApplication: NtbApplication
    ): Single<NtbLocalState> {
        return startCompleteTogether(
            ntbApplication.id,
            details?.firstName,
            details?.lastName,
            details?.dob
        ).andThen(newToBankRepository.updateLocalState {
            it.copy(
                isHandedOverToSecondApplicant = false,
                jointType = NtbLocalState.JointType.JOINT_NEW_COMPLETE_TOGETHER
            )
        })
    }

    /**
     * Name and birth date default to empty strings, while email and mobile stay nullable, as
     * lookUpCustomer accepts.
     */
    private fun lookUpWithDetails(
        details: JointApplicantDetails,
        ntbApplication: NtbApplication
    ): Completable {
        return lookUpCustomer(
            ntbApplication.id,
            details.firstName ?: "",
            details.lastName ?: "",
            details.dob ?: "",
            details.email,
            details.mobile
        )
    }

    /**
     * Besides building the screen view, the map records a user action as a side effect, so that
     * action is tracked once per subscription.
     */
    override fun getScreenAnalytics(step: Step, screenName: String): Single<Option<AnalyticsScreenView>> {
        return newToBankRepository.getLocalState()
            .map {
                buildScreenModel(screenName, step, it)
            }
    }

    private fun buildScreenModel(
        screenName: String,
        step: Step,
        localState: NtbLocalState
    ): Option<AnalyticsScreenView> {
        // The name is prefix, then screenName, then a suffix added only for names listed in
        // AnalyticsHelper.screens(). For example, a listed screen "x" for a primary applicant
        // becomes the prefix plus "x_primary", while an unlisted screen gets no suffix.
        val screenPrefix = prefix(localState.isBOS)
        val suffix = if (AnalyticsHelper.screens().contains(screenName)) {
            if (localState.isPrimaryApplicant) "_primary" else "_secondary"
        } else {
            ""
        }
        // User actions are tracked only when the prefix differs from "bsa_".
        if (screenPrefix != "bsa_") {
            val openingEvent = when (step) {
                PRODUCT_OFFER -> AccountOpeningEvent.OPEN_ACCOUNT
                ENTER_PERSONAL_DETAILS, SECOND_APPLICANT_ENTER_PERSONAL_DETAILS -> AccountOpeningEvent.OPEN_PERSONAL_DETAILS
                VERIFY_IDENTITY, SECOND_APPLICANT_VERIFY_IDENTITY -> AccountOpeningEvent.OPEN_VERIFY_IDENTITY
                ENTER_TFN, SECOND_APPLICANT_ENTER_TFN -> AccountOpeningEvent.OPEN_TFN
                OVERSEAS_TAX_RESIDENT, SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT -> AccountOpeningEvent.OPEN_TAX_RESIDENT
                OVERSEAS_TAX_RESIDENT_COUNTRIES, SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_COUNTRIES ->
                    AccountOpeningEvent.OPEN_SELECT_TAX_RESIDENT_COUNTRIES
                OVERSEAS_TAX_RESIDENT_TIN, SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_TIN ->
                    AccountOpeningEvent.OPEN_TAX_RESIDENT_COUNTRIES
                EMPLOYMENT_STATUS, SECOND_APPLICANT_EMPLOYMENT_STATUS -> AccountOpeningEvent.OPEN_EMPLOYMENT_STATUS
                WORK_TYPE, SECOND_APPLICANT_WORK_TYPE -> AccountOpeningEvent.OPEN_ACCOUNT_WORK
                HOW_TO_FUND, SECOND_APPLICANT_HOW_TO_FUND -> AccountOpeningEvent.OPEN_HOW_TO_FUND
                HOW_TO_ACCUMULATE, SECOND_APPLICANT_HOW_TO_ACCUMULATE -> AccountOpeningEvent.OPEN_ACCUMULATED_WEALTH
                WHAT_TO_BE_USED_FOR, SECOND_APPLICANT_WHAT_TO_BE_USED_FOR -> AccountOpeningEvent.OPEN_WHAT_PURPOSE
                SELECT_ADDRESS -> AccountOpeningEvent.OPEN_CARD_ADDRESS_SEND
                ACCOUNT_TYPE -> AccountOpeningEvent.OPEN_SINGLE_JOINT
                ARE_THEY_MAC_CUSTOMER -> AccountOpeningEvent.OPEN_EXISTING_CUSTOMER
                DOES_MAC_CUSTOMER_HAS_SAME_JOINT_ACCOUNT -> AccountOpeningEvent.OPEN_EXISTING_ACCOUNT
                SELECT_JOINT_ACCOUNT_HOLDER -> AccountOpeningEvent.OPEN_SELECT_ACCOUNT_HOLDER
                LOOK_CUSTOMER_UP -> AccountOpeningEvent.OPEN_LOOK_UP
                HOW_TO_COMPLETE_SECOND_APPLICANT -> AccountOpeningEvent.OPEN_HOW_TO_COMPLETE
                CREATE_LOGIN, SECOND_APPLICANT_CREATE_LOGIN -> AccountOpeningEvent.OPEN_CREATE_LOGIN
                OPEN_ACCOUNT -> AccountOpeningEvent.OPEN_ACCOUNT_ALL_INFORMATION
                else -> null
            }
            if (openingEvent != null) {
                // Every mapped step except PRODUCT_OFFER gets the "Open account transaction"
                // prefix; for PRODUCT_OFFER the empty prefix leaves a leading space, which trim
                // removes.
                val actionPrefix = if (step != PRODUCT_OFFER) "Open account transaction" else ""
                analytics.trackUserAction("$actionPrefix ${openingEvent.label}".trim())
            }
        }
        val fullScreenName = screenPrefix + screenName + suffix
        // A blank combined name yields an empty Option instead of a screen view.
        return (if (fullScreenName.isBlank()) null else AnalyticsScreenView(fullScreenName)).toOption()
    }

    override fun getAnalyticsEvent(
        step: Step,
        eventName: String,
        parameters: Map<String, Any>
    ): Single<Option<AnalyticsEvent>> {
        return newToBankRepository.getLocalState()
            .map {
                buildAnalyticsModel(eventName, parameters, it)
            }
    }

    /**
     * The "application_start" event is dropped unless the session is a one-click transaction.
     * Caller parameters are added first, followed by the applicant role for every event except
     * "error_account_holder". "application_submit" also gets joint-type parameters built from the
     * local joint type and the pre-commencement flag. The event name carries the same prefix as
     * screen names.
     */
    private fun buildAnalyticsModel(
        eventName: String,
        parameters: Map<String, Any>,
        localState: NtbLocalState
    ): Option<AnalyticsEvent> {
        if (eventName == "application_start" && !localState.isOneClickTxn) {
            return None
        }
        return AnalyticsEvent(prefix(localState.isBOS) + eventName) {
            for ((key, value) in parameters) {
                addParameter(key, value)
            }
            if (!listOf("error_account_holder").contains(eventName)) {
                addParameter("applicant", if (localState.isSecondApplicant) "secondary" else "primary")
            }
            if (eventName == "application_submit") {
                for ((key, value) in AnalyticsHelper.jointTypeParameters(
                    localState.jointType.toApplicationJointType(),
                    localState.isPreCommencementFlow
                )) {
                    addParameter(key, value)
                }
            }
        }.toOption()
    }

    /**
     * Only the two occupation steps report true; every other step, listed or not, reports false.
     */
    override fun isBelriViaRequired(step: Step): Single<Boolean> {
        val isBelriViaRequired = when (step) {
            WORK_TYPE,
            SECOND_APPLICANT_WORK_TYPE -> true

            EMPLOYMENT_STATUS,
            HOW_TO_ACCUMULATE,
            HOW_TO_FUND,
            WHAT_TO_BE_USED_FOR -> false

            else -> false
        }
        return justSingle(isBelriViaRequired)
    }

    /**
     * For occupations the group filter is not sent with the request: the full list is fetched and
     * then filtered locally in filterByGroups. Other lists send their groups to the repository and
     * are not filtered again. A transformer, when given, replaces the default mapping and can turn
     * one list item into several options.
     */
    protected fun loadReferenceDataOptions(
        listName: String,
        groups: List<String>? = null,
        listItemTransformer: ((ListItem) -> List<OptionItem>)? = null
    ): Single<List<OptionItem>> {
        val groupFilter = if (listName == ListName.OCCUPATION.value) null else groups
        return newToBankRepository.getReferenceDataAsync(ReferenceDataRequest(listName, groupFilter))
            .map { response ->
                toOptionItems(listName, groups, listItemTransformer, response)
            }
    }

    /**
     * Uses only the first reference data entry. When the response has no entry or no items this
     * returns null, and RxJava 2 does not accept null from map, so the Single from
     * loadReferenceDataOptions ends with an error.
     */
    private fun toOptionItems(
        listName: String,
        groups: List<String>?,
        listItemTransformer: ((ListItem) -> List<OptionItem>)?,
        referenceDataResponse: ReferenceDataResponse
    ): List<OptionItem>? {
        val listItems = referenceDataResponse.referenceData?.firstOrNull()?.listItem ?: return null
        val filteredItems = filterByGroups(listItems, listName, groups)
        if (listItemTransformer != null) {
            return filteredItems.flatMap { listItemTransformer(it) }
        }
        // Each item's name becomes its code and its title the display name; a null name gives id
        // 0, otherwise the id is the hash of the lower-cased name.
        return filteredItems.map { item ->
            OptionItem(
                id = item.name?.lowercase()?.hashCode() ?: 0,
                code = item.name,
                displayName = item.title,
                customAttributes = item.attributes
            )
        }
    }

    /** Occupations are kept only when they belong to one of the given groups; other lists are not filtered */
    private fun filterByGroups(items: List<ListItem>, listName: String, groups: List<String>?): List<ListItem> {
        // For occupations, null or empty groups keep every item; otherwise an item stays only when
        // its groups contain a requested group. For example, groups ["A"] keeps an item with
        // groups ["A", "B"] and drops one with null groups.
        return items.filter { item ->
            listName != ListName.OCCUPATION.value ||
                (groups?.takeIf { it.isNotEmpty() }?.any { group -> item.groups?.contains(group) == true } ?: true)
        }
    }

    /**
     * Employment edits take the same path as the other applicant edits, through
     * updateApplicantForStep.
     */
    open fun updateEmploymentDetailsForStep(
        step: Step,
        update: (EmploymentDetails) -> EmploymentDetails
    ): Completable {
        return updateApplicantForStep(step) { applicant ->
            applicant.copy(update(applicant.employmentDetails))
        }
    }

    /**
     * Zips the application with the local state; a missing application id fails the pair.
     */
    protected fun getApplicationAndStateForStep(step: Step): Single<Pair<NtbApplication, NtbLocalState>> {
        return zipPair(getApplication(step), newToBankRepository.getLocalState())
    }

    /** The step's application with the shareholder the local state is working on. */
    protected fun getApplicationWithShareHolder(step: Step): Single<Pair<NtbApplication, NtbApplication.ShareHolder>> {
        return getApplicationAndStateForStep(step).map { (application, state) -> application to state.getCurrentShareholder(application) }
    }

    /**
     * The product list, optional application, local state and texts are zipped. An application
     * error becomes None so an offer can be found before any application exists, while an error
     * from the other three sources fails the result.
     */
    override fun getProductOffer(step: Step, forceRefresh: Boolean): Single<Option<ProductOffer>> {
        val products = offersRepository.getPublicProductOffers(forceRefresh)
            .map { it.list }
        val applicationOptional = getApplication(step)
            .map<Option<NtbApplication>> { it.toOption() }
            .onErrorReturn { None }
        return Single.zip(
            products,
            applicationOptional,
            newToBankRepository.getLocalState(),
            getTexts(step)
        ) { productList: List<ProductOffer>,
            application: Option<NtbApplication>,
            localState: NtbLocalState,
            texts: Map<String, String> ->
            findProductOffer(productList, application, localState, texts)
        }
    }

    private fun findProductOffer(
        products: List<ProductOffer>,
        applicationOptional: Option<NtbApplication>,
        localState: NtbLocalState,
        texts: Map<String, String>
    ): Option<ProductOffer> {
        // The application's productId takes priority. Without one, the id comes from
        // texts["text_product_id"], then localState.productId, then the literal default. The first
        // product with that id wins and its disclaimers are replaced by a single product-offer
        // disclaimer; no match gives an empty Option.
        val offer = products.firstOrNull { productOffer ->
            val productId = applicationOptional.orNull()?.productId
            if (productId != null) {
                productOffer.productId == productId
            } else {
                productOffer.productId == (texts["text_product_id"] ?: localState.productId ?: "TX001MBLPLT001")
            }
        }
        return offer?.copy(
            disclaimers = listOf(stringProvider.getResourceString(Strings.text_ntb_product_offer_disclaimer))
        ).toOption()
    }

    /**
     * Reads the AML details of the applicant that getApplicant picks; findSelectedOption compares
     * the saved AML codes from here.
     */
    open fun getAmlDetailsForStep(step: Step): Single<AmlDetails> {
        return getApplicant(step).map {
            it.amlDetails
        }
    }

    /**
     * Reads the employment details of the applicant that getApplicant picks; they drive both the
     * occupation group filter and the saved-selection lookup.
     */
    open fun getEmploymentDetailsForStep(step: Step): Single<EmploymentDetails> {
        return getApplicant(step).map {
            it.employmentDetails
        }
    }

    /**
     * Fails in every case with "Not supported".
     */
    override fun saveApplication(step: Step): Completable {
        return Completable.error(NtbFlowException("Not supported"))
    }

    /**
     * Copies the requested overlay type onto a present overlay; an empty Option stays empty.
     */
    protected fun Single<out Option<OverlayDetails>>.mapOverlayOutcome(
        overlayType: OverlayType
    ): Single<Option<OverlayDetails>> {
        return map { overlayDetails ->
            overlayDetails.orNull()?.copy(overlayType = overlayType).toOption()
        }
    }

    /**
     * Returns the primary applicant only when both the step and the session are primary. Otherwise
     * it returns the joint applicant for application.secondApplicantId, failing with
     * NtbFlowException when there is none. The step cast fails the Single for a Step that is not
     * an NtbApplicationFlowStep.
     */
    override fun getApplicant(step: Step): Single<Applicant> {
        return getApplicationAndStateForStep(step)
            .map { (application, localState) ->
                if (!(step as NtbApplicationFlowStep).isSecondApplicantStep && !localState.isSecondApplicant) {
                    application.primaryApplicant
                } else {
                    application.getJointApplicant(application.secondApplicantId)
                        ?: throw NtbFlowException("No second applicant found for step:$step")
                }
            }
    }

    companion object
}
