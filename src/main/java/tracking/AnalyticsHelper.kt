package tracking

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView
import app.ntb.flow.ApplicationStep
import app.ntb.flow.StepProvider
import app.option.Option
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.utils.navigationflow.Step
import ntb.flow.booleanToString
import io.reactivex.Single
/**
 * Analytics of the application flows (new to bank, business and savings applications).
 *
 * Screens and events are looked up through the flow's [ApplicationResourceProvider] (which adds the
 * flow's prefix and the applicant suffix) and handed on to [Analytics]; a lookup that finds nothing
 * tracks nothing, and a failed lookup is tracked as a throwable.
 */
object AnalyticsHelper {

    private const val NTB_PREFIX = "ntb_"
    private const val TXN_PREFIX = "txn_"
    private const val BUSINESS_PREFIX = "bsa_"
    private const val PRIVATE_COMPANY_PREFIX = "pty_"
    private const val SOLE_TRADER_PREFIX = "st_"

    private const val UNEXPECTED_ERROR = "unexpected_error"
    private const val LOADING_ERROR = "loading_error"
    private const val ADDRESS_MISMATCH = "address_mismatch"

    /**
     * Screens that both applicants of a joint application see: their names get the "_primary" or
     * "_secondary" suffix.
     */
    val EVENT_ALL: Set<String> = setOf(
        "create_login",
        "personal_details",
        "mobile_verification",
        "id_verification",
        "tfn_details",
        "overseas_tax_resident",
        "add_other_countries",
        "other_tin_details",
        "employment_status",
        "occupation",
        "source_of_wealth",
        "source_of_funds",
        "purpose_of_investment"
    )

    fun screens(): Set<String> = EVENT_ALL

    fun keys(): Set<String> = EVENT_ALL

    /**
     * Steps that every applicant shares, so their keys get no applicant suffix.
     */
    fun excludedSteps(): Set<Step>? = setOf(
        ApplicationStep.CREATE_LOGIN,
        ApplicationStep.PRODUCT_OFFER
    )

    /**
     * Second applicant steps: a primary applicant on one of them (completing the application
     * together) fills in the second applicant's details.
     */
    fun primarySteps(): Set<Step>? = setOf(
        ApplicationStep.SECOND_APPLICANT_CREATE_LOGIN,
        ApplicationStep.SECOND_APPLICANT_ENTER_PERSONAL_DETAILS,
        ApplicationStep.SECOND_APPLICANT_VERIFY_IDENTITY,
        ApplicationStep.SECOND_APPLICANT_ENTER_TFN,
        ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT,
        ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_COUNTRIES,
        ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_TIN,
        ApplicationStep.SECOND_APPLICANT_EMPLOYMENT_STATUS,
        ApplicationStep.SECOND_APPLICANT_WORK_TYPE,
        ApplicationStep.SECOND_APPLICANT_HOW_TO_ACCUMULATE,
        ApplicationStep.SECOND_APPLICANT_HOW_TO_FUND,
        ApplicationStep.SECOND_APPLICANT_WHAT_TO_BE_USED_FOR,
        ApplicationStep.SECOND_APPLICANT_REFRESH_APPLICATION
    )

    // Prefixes

    /**
     * The application type picks the prefix: "one_click_txn" gives "txn_", "ntb_bsa" gives "bsa_",
     * null or any other type "ntb_".
     */
    fun addPrefix(name: String, applicationType: String?): String {
        val prefix = when (applicationType) {
            "one_click_txn" -> TXN_PREFIX
            "ntb_bsa" -> BUSINESS_PREFIX
            else -> NTB_PREFIX
        }
        return prefix + name
    }

    fun buildScreenName(name: String, applicationType: String?): String = addPrefix(name, applicationType)

    /**
     * Business application prefix: "bsa_pty_" for a private company, "bsa_st_" for a sole trader,
     * "bsa_" while the entity type is not known.
     */
    fun screenNamePrefix(isPrivateCompany: Boolean?): String = when (isPrivateCompany) {
        true -> BUSINESS_PREFIX + PRIVATE_COMPANY_PREFIX
        false -> BUSINESS_PREFIX + SOLE_TRADER_PREFIX
        null -> BUSINESS_PREFIX
    }

    fun getPageNamePrefix(isPrivateCompany: Boolean?): String = screenNamePrefix(isPrivateCompany)

    fun applicationScreenPrefix(isPrivateCompany: Boolean): String = screenNamePrefix(isPrivateCompany)

    fun namePrefix(isPrivateCompany: Boolean): String = screenNamePrefix(isPrivateCompany)

    fun keyPrefix(isPrivateCompany: Boolean): String = screenNamePrefix(isPrivateCompany)

    fun screenPrefix(): String = BUSINESS_PREFIX

    fun getDefaultPageNamePrefix(): String = BUSINESS_PREFIX

    fun getErrorPrefix(): String = BUSINESS_PREFIX

    fun getAnalyticsPrefix(): String = BUSINESS_PREFIX

    // Event parameters

    /**
     * The joint type ("invite_existing", "invite_new", "skip_invite") when there is one, and
     * whether the application is in the pre-commencement flow.
     */
    fun jointTypeParameters(jointType: String?, isPreCommencementFlow: Boolean): Map<String, Any> =
        buildMap {
            if (jointType != null) put("joint_type", jointType)
            put("pre_commencement_flow", isPreCommencementFlow.booleanToString())
        }

    fun getJointApplicationParameters(jointType: String?, isPreCommencementFlow: Boolean): Map<String, Any> =
        jointTypeParameters(jointType, isPreCommencementFlow)

    fun accountTypeParams(jointSelected: Boolean): Map<String, Any> =
        mapOf("account_type" to if (jointSelected) "joint" else "single")

    fun booleanAnswer(answer: Boolean): Map<String, Any> = mapOf("answer" to answer.booleanToString())

    fun eventAttributes(isEdit: Boolean): Map<String, Any> = mapOf("edit" to isEdit.booleanToString())

    fun jointApplicationAttributes(completeTogether: Boolean): Map<String, Any> =
        mapOf("complete_together" to completeTogether.booleanToString())

    /**
     * The selected identity documents, e.g. "passport,drivers_licence"; empty when none is selected.
     */
    fun selectedIdTypes(isPassportSelected: Boolean, isDriverLicenceSelected: Boolean): Map<String, Any> {
        val idTypes = buildList {
            if (isPassportSelected) add("passport")
            if (isDriverLicenceSelected) add("drivers_licence")
        }
        return if (idTypes.isEmpty()) emptyMap() else mapOf("id_type" to idTypes.joinToString(","))
    }

    /**
     * Whether a TFN was given, and the exemption claimed instead when there is one.
     */
    fun tfnEventAttributes(tfnProvided: Boolean, exemptionType: Any?): Map<String, Any> = buildMap {
        put("tfn_provided", tfnProvided.booleanToString())
        if (exemptionType != null) put("exemption", exemptionType.toString())
    }

    fun taxDetailsAttributes(isTaxDetailsComplete: Boolean, exemption: Any?): Map<String, Any> =
        tfnEventAttributes(isTaxDetailsComplete && exemption == null, exemption)

    /**
     * Tracked when a returning applicant logs in: the event says whether the joint application was
     * chosen.
     */
    class ApplicationTypeEvent(isJointApplicationSelected: Boolean, applicationType: String?) :
        AnalyticsEvent(addPrefix("resume_application_login", applicationType), {
            addParameter("application_type", if (isJointApplicationSelected) "joint" else "single")
        })

    // Screens

    fun trackScreen(analytics: Analytics, screenView: Single<Option<AnalyticsScreenView>>) {
        screenView.subscribe({ option ->
            option.getOrNull()?.let { analytics.trackScreenView(it) }
        }, { error ->
            analytics.trackThrowable(error)
        })
    }

    fun trackScreenView(analytics: Analytics, screenView: Single<Option<AnalyticsScreenView>>) =
        trackScreen(analytics, screenView)

    fun logScreen(analytics: Analytics, screenView: Single<Option<AnalyticsScreenView>>) =
        trackScreen(analytics, screenView)

    fun trackScreenAnalytics(analytics: Analytics, screenView: Single<Option<AnalyticsScreenView>>) =
        trackScreen(analytics, screenView)

    // Events

    fun trackEvent(analytics: Analytics, event: Single<Option<AnalyticsEvent>>) {
        event.subscribe({ option ->
            option.getOrNull()?.let { analytics.trackEvent(it) }
        }, { error ->
            analytics.trackThrowable(error)
        })
    }

    fun trackEvent(analytics: Analytics, event: AnalyticsEvent) {
        analytics.trackEvent(event)
    }

    fun track(analytics: Analytics, event: Single<Option<AnalyticsEvent>>) = trackEvent(analytics, event)

    fun sendEvent(analytics: Analytics, event: Single<Option<AnalyticsEvent>>) = trackEvent(analytics, event)

    fun sendEvent(analytics: Analytics, event: AnalyticsEvent) = trackEvent(analytics, event)

    fun trackAnalyticsEvent(analytics: Analytics, event: Single<Option<AnalyticsEvent>>) =
        trackEvent(analytics, event)

    /**
     * Tracks the event [eventName] of the step the screen shows, with [parameters]; once the screen
     * is gone (no view) the event is not tied to a step.
     */
    fun trackEvent(
        analytics: Analytics,
        resourceProvider: ApplicationResourceProvider,
        eventName: String,
        view: StepProvider?,
        parameters: Map<String, Any> = emptyMap()
    ) = trackFlowEvent(analytics, resourceProvider, eventName, view?.step ?: ApplicationStep.UNKNOWN, parameters)

    fun trackFlowEvent(
        analytics: Analytics,
        resourceProvider: ApplicationResourceProvider,
        eventName: String,
        step: Step,
        parameters: Map<String, Any> = emptyMap()
    ) = trackEvent(analytics, resourceProvider.getAnalyticsEvent(step, eventName, parameters))

    fun trackAction(
        analytics: Analytics,
        resourceProvider: ApplicationResourceProvider,
        eventName: String,
        view: StepProvider?,
        parameters: Map<String, Any> = emptyMap()
    ) = trackEvent(analytics, resourceProvider, eventName, view, parameters)

    fun trackClick(
        analytics: Analytics,
        resourceProvider: ApplicationResourceProvider,
        analyticsKey: String,
        view: StepProvider?
    ) = trackEvent(analytics, resourceProvider, analyticsKey, view)

    fun trackLinkClicked(
        analytics: Analytics,
        resourceProvider: ApplicationResourceProvider,
        linkName: String,
        view: StepProvider?
    ) = trackEvent(analytics, resourceProvider, linkName, view)

    fun sendEvent(
        analytics: Analytics,
        resourceProvider: ApplicationResourceProvider,
        eventName: String,
        view: StepProvider?
    ) = trackEvent(analytics, resourceProvider, eventName, view)

    fun logEvent(
        analytics: Analytics,
        resourceProvider: ApplicationResourceProvider,
        eventName: String,
        view: StepProvider?
    ) = trackEvent(analytics, resourceProvider, eventName, view)

    fun trackApplicationStatus(
        analytics: Analytics,
        resourceProvider: ApplicationResourceProvider,
        status: String,
        view: StepProvider?
    ) = trackEvent(analytics, resourceProvider, status, view)

    fun trackEligibilityEvent(
        analytics: Analytics,
        resourceProvider: ApplicationResourceProvider,
        eventName: String,
        stepProvider: StepProvider?
    ) = trackEvent(analytics, resourceProvider, eventName, stepProvider)

    fun trackStepEvent(
        analytics: Analytics,
        resourceProvider: ApplicationResourceProvider,
        eventName: String,
        stepProvider: StepProvider?
    ) = trackEvent(analytics, resourceProvider, eventName, stepProvider)

    // Error screens

    /**
     * The flow's unexpected error screen; errors are not tied to a step of the flow.
     */
    fun trackError(analytics: Analytics, resourceProvider: ApplicationResourceProvider) =
        trackErrorScreen(analytics, resourceProvider, UNEXPECTED_ERROR)

    fun trackError(analytics: Analytics, screenView: Single<Option<AnalyticsScreenView>>) =
        trackScreen(analytics, screenView)

    fun trackErrorScreen(analytics: Analytics, resourceProvider: ApplicationResourceProvider) =
        trackError(analytics, resourceProvider)

    fun trackGeneralError(analytics: Analytics, resourceProvider: ApplicationResourceProvider) =
        trackError(analytics, resourceProvider)

    fun trackUnknownError(analytics: Analytics, resourceProvider: ApplicationResourceProvider) =
        trackError(analytics, resourceProvider)

    fun trackFailure(analytics: Analytics, resourceProvider: ApplicationResourceProvider) =
        trackError(analytics, resourceProvider)

    fun logError(analytics: Analytics, resourceProvider: ApplicationResourceProvider) =
        trackError(analytics, resourceProvider)

    fun sendPersonalDetailsErrorAnalytics(analytics: Analytics, resourceProvider: ApplicationResourceProvider) =
        trackError(analytics, resourceProvider)

    fun trackLoadError(analytics: Analytics, resourceProvider: ApplicationResourceProvider) =
        trackErrorScreen(analytics, resourceProvider, LOADING_ERROR)

    fun trackLoadingError(analytics: Analytics, resourceProvider: ApplicationResourceProvider) =
        trackLoadError(analytics, resourceProvider)

    /**
     * Without a resource provider (before the application is known) the screen gets the "ntb_"
     * prefix.
     */
    fun trackErrorLoading(analytics: Analytics, resourceProvider: ApplicationResourceProvider?) {
        if (resourceProvider != null) {
            trackLoadError(analytics, resourceProvider)
        } else {
            analytics.trackScreenView(AnalyticsScreenView(NTB_PREFIX + LOADING_ERROR))
        }
    }

    fun trackAddressMismatch(analytics: Analytics, resourceProvider: ApplicationResourceProvider) =
        trackErrorScreen(analytics, resourceProvider, ADDRESS_MISMATCH)

    private fun trackErrorScreen(analytics: Analytics, resourceProvider: ApplicationResourceProvider, screenName: String) =
        trackScreen(analytics, resourceProvider.getScreenAnalytics(ApplicationStep.UNKNOWN, screenName))

}
