package app.ntb.businessflow

import analytics2.AnalyticsEvent
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.helper.NtbApplicationResourceProvider
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.utils.navigationflow.Step
import ntb.flow.NtbFlowContract
import du.a_2
import fu.v_2
import fu.z_2
import javax.inject.Inject
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import app.option.None
import app.option.Option
import app.option.toOption
import app.core.ApiException2
import resources.R
import tracking.AnalyticsHelper
import app.util3.ResourceProvider
import app.util3.RxViewModel
import util.normalizeText

internal class BusinessApplicationHelper @Inject constructor(
    private val resourceProvider: ResourceProvider,
    private val applicationStore: a_2<FlowController>
) : NtbApplicationResourceProvider(), NtbFlowContract {

    /**
     * Set by injection after construction; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var applicationState: RxViewModel

    private fun filterAustraliaOverseasOptions(optionList: List<ApplicationResourceProvider.OptionItem>): z_2<List<ApplicationResourceProvider.OptionItem>> {
        // Works on a copy so the caller's list is unchanged; set only replaces an element in place
        // without changing the size, so writing while iterating is allowed.
        return optionList.toMutableList()
            .apply {
                this.forEachIndexed { index, option ->
                    if (option.displayName == "Australia and overseas") {
                        this[index] = option.enableHardStop()
                    }
                }
            }.let { v_2.just(it) }
    }


    private fun filterTaxOptions(optionList: List<ApplicationResourceProvider.OptionItem>): z_2<List<ApplicationResourceProvider.OptionItem>> {
        return optionList.toMutableList()
            .apply {
                this.forEachIndexed { index, option ->
                    if (option.code == "TAX_0001" || option.code == "TAX_0004" || option.code == "TAX_0005" || option.code == "TAX_0006") {
                        this[index] = option.enableHardStop()
                    }
                }
            }.let { v_2.just(it) }
    }


    /**
     * Sole traders get a different title string; the tip is always shown.
     */
    private fun buildBusinessNameOption(localState: NtbLocalState) =
        ApplicationResourceProvider.Header(
            resourceProvider.getResourceString(R.string.ntb_flow_mab_business_your_business),
            resourceProvider.getResourceString(if (localState.isSoleTrader) R.string.ntb_flow_mab_business_sole_T1 else R.string.ntb_flow_mab_business_business_T1),
            headerTipForName = ApplicationResourceProvider.HeaderTip(
                titleText = resourceProvider.getResourceString(R.string.ntb_flow_mab_business_business_name_TT1),
                tip = resourceProvider.getResourceString(R.string.ntb_flow_mab_business_business_name_TT1_body),
                isShown = true
            ),
            disclaimer = resourceProvider.getResourceString(R.string.flow_enter_name)
        ).toOption()


    private fun buildEntityTypeOption(localState: NtbLocalState) =
        ApplicationResourceProvider.Header(
            resourceProvider.getResourceString(R.string.ntb_flow_mab_business_business_structure),
            resourceProvider.getResourceString(
                R.string.ntb_flow_mab_common_your_entity_is_a,
                if (localState.isSoleTrader) "entity" else "company"
            ),
            disclaimer = null
        ).toOption()

    private fun buildDirectorNameOption(localState: NtbLocalState): Option<ApplicationResourceProvider.Header> {
        // A primary applicant gets the verified-name header only when the current director has a
        // full name, else None; other applicants always get the confirm-name header.
        return if (localState.isPrimaryApplicant) localState.currentDirector?.firstNameAndLastName?.let {
            ApplicationResourceProvider.Header(
                description = resourceProvider.getResourceString(
                    R.string.ntb_flow_mab_identity_name_verified_D1, it
                ),
                disclaimer = null
            ).toOption()
        } ?: None
        else ApplicationResourceProvider.Header(
            description = resourceProvider.getResourceString(R.string.ntb_flow_mab_identity_confirm_name),
            disclaimer = null
        ).toOption()
    }

    private fun buildDirectorFirstNameOption(localState: NtbLocalState): Option<ApplicationResourceProvider.Header> {
        // No header is built when the normalised first name is null; the same name is also passed
        // as a tracking field.
        val firstName = localState.currentDirector?.firstName.normalizeText()
        return firstName?.let {
            ApplicationResourceProvider.Header(
                description = resourceProvider.getResourceString(
                    R.string.ntb_flow_mab_common_confirm_car_finance,
                    it
                ),
                trackingFields = listOf(firstName),
                disclaimer = null
            ).toOption()
        } ?: None
    }

    private fun buildDirectorFirstNameLabel(localState: NtbLocalState): Option<ApplicationResourceProvider.Header> {
        val firstName = localState.currentDirector?.firstName.normalizeText()
        return firstName?.let {
            ApplicationResourceProvider.Header(
                description = resourceProvider.getResourceString(
                    R.string.ntb_flow_mab_employer_residency_PRES2,
                    it
                ),
                disclaimer = resourceProvider.getResourceString(R.string.ntb_flow_mab_employer_residency_PRES2_body),
                trackingFields = listOf(firstName),
            ).toOption()
        } ?: None
    }

    /**
     * Calls l with p0 and returns its result; the helpers below of the same shape do likewise.
     */
    private fun <P, T> applyMapperToOption(l: (P) -> T, p0: P) = l(p0)

    private fun buildExistingCustomerFlow(
        step: Step,
        details: JointApplicantDetails,
        isExistingCustomer: Boolean
    ) =
        getProductOffer(step)
            .C {
                buildBusinessApplicationFlow(
                    isExistingCustomer,
                    details,
                    it
                )
            }


    private fun buildBusinessApplicationFlow(
        isExistingCustomer: Boolean,
        details: JointApplicantDetails,
        ntbApplication: NtbApplication
    ) =
        when (isExistingCustomer) {
            // An existing customer gets an empty dob default with email and mobile passed as they
            // are; a new customer gets dob as it is with empty email and mobile defaults.
            true -> updateJointApplicant(
                ntbApplication.id,
                firstName = details.firstName.orEmpty(),
                lastName = details.lastName.orEmpty(),
                dob = details.dob.orEmpty(),
                email = details.email,
                mobile = details.mobile
            )

            false -> updateJointApplicantWithDob(
                ntbApplication.id,
                firstName = details.firstName.orEmpty(),
                lastName = details.lastName.orEmpty(),
                dob = details.dob,
                email = details.email.orEmpty(),
                mobile = details.mobile.orEmpty()
            )
        }.J(isExistingCustomer)


    private fun buildJointApplicantFlow(
        details: JointApplicantDetails,
        details1: JointApplicantDetails,
        step: Step
    ) =
        details.email?.takeUnless { it.isBlank() }
            ?.let { details.mobile?.takeUnless { it.isBlank() } }
            ?.let {
                checkJointApplicant(details1)
                    .C(
                        { buildExistingCustomerFlow(step, details, it) }
                    )
            } ?: throw ApiException2("Some joint applicant details are missing:$details1")


    private fun <P, T> applyMapperToFlow(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToOptionA(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToOptionB(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToFlowA(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToShareHolder(l: (P) -> T, p0: P) = l(p0)

    /**
     * The shareholder is appended at the end, a null list counts as empty, and an entry already
     * present is added again.
     */
    private fun addSignificantShareHolder(shareHolder: NtbApplication.ShareHolder, application: NtbApplication) =
        application.copy(
            significantShareHolders = (application.significantShareHolders.orEmpty()) + listOf(shareHolder)
        ).let { getNewToBankRepository().updateApplication(it) }

    private fun <P, T> applyMapperToOptionC(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToOptionD(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToFlowC(l: (P) -> T, p0: P) = l(p0)

    private fun selectTfnTypeOption(
        list: List<ApplicationResourceProvider.OptionItem>,
        ntbLocalState: NtbLocalState
    ) =
        (list
            .find { it.code == ntbLocalState.zalneVelType.name }
            ?: list.find { it.code == "APPLY_ABN" }).toOption()

    private fun findTfnExemptionOption(
        list: List<ApplicationResourceProvider.OptionItem>,
        businessTfnDetails: Option<NtbApplication.BusinessCustomer>
    ) = list.find { it.code == businessTfnDetails.orNull()?.tfnDetails?.tfnExemptionReason }.toOption()

    private fun buildJointApplicantFlowAlt(
        details: JointApplicantDetails,
        details1: JointApplicantDetails,
        step: Step
    ) =
        details.email?.takeUnless { it.isBlank() }
            ?.let { details.mobile?.takeUnless { it.isBlank() } }
            ?.let {
                checkJointApplicant(details1)
                    .C(
                        { buildExistingJointFlow(step, details, it) }
                    )
            } ?: throw ApiException2("Some joint applicant details are missing:$details1")


    private fun buildExistingJointFlow(
        step: Step,
        details: JointApplicantDetails,
        isExistingCustomer: Boolean
    ) =
        if (isExistingCustomer) {
            getProductOffer(step)
                .C {
                    buildJointApplicantSubmit(
                        details,
                        it
                    )
                }
        } else v_2.just(false)

    private fun buildJointApplicantSubmit(
        details: JointApplicantDetails,
        ntbApplication: NtbApplication
    ): z_2<Boolean> {
        // The result is always true once the update is chained.
        return updateJointApplicant(
            ntbApplication.id,
            firstName = details.firstName.orEmpty(),
            lastName = details.lastName.orEmpty(),
            dob = details.dob.orEmpty(),
            email = details.email,
            mobile = details.mobile
        ).J(true)
    }

    private fun <P, T> applyMapperToFlowD(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToOptionE(l: (P) -> T, p0: P) = l(p0)

    private fun selectPrincipalPlaceOption(
        list: List<ApplicationResourceProvider.OptionItem>,
        businessTfnDetails: Option<NtbApplication.BusinessCustomer>
    ): Option<ApplicationResourceProvider.OptionItem> {
        // 0: residential address reused, 1: principal place of business set, 2: residential address not reused
        val index = businessTfnDetails.orNull()?.let {
            // A set principal place of business wins over the reuse flag, whatever that flag
            // holds.
            if (it.principalPlaceOfBusiness != null) 1
            else {
                // A null reuse flag maps to -1, so no option is preselected.
                when (it.reuseResidentialAddress) {
                    true -> 0
                    false -> 2
                    else -> -1
                }
            }
        } ?: -1
        // The list must hold at least three entries in the order listed above, or list[index]
        // throws; an index of -1 gives None without touching the list.
        val findPrincipalPlaceOption = if (index in 0..2) list[index] else null
        return findPrincipalPlaceOption.toOption()
    }


    private fun <P, T> applyMapperToOptionF(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToOptionG(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToOptionH(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToFlowB(l: (P) -> T, p0: P) = l(p0)

    private fun <P, T> applyMapperToOptionI(l: (P) -> T, p0: P) = l(p0)

    private fun selectBelriViaOption(
        list: List<ApplicationResourceProvider.OptionItem>,
        belriViaInfo: NtbApplication.BelriViaInfo
    ) = list
        .find {
            // A null flag compares displayName with null, so it selects only an item without a
            // display name.
            it.displayName == when (belriViaInfo.isBelriViaResident) {
                true -> "Australia and overseas"
                false -> "Only Australia"
                else -> null
            }
        }.toOption()


    private fun buildAnalyticsOption(
        step: Step,
        eventName: String,
        extraParams: Map<String, Any?>,
        localState: NtbLocalState,
    ) =
        AnalyticsEvent(
            when (step) {
                // The prefix is joined to eventName, e.g. CREATE_LOGIN with "application_submit"
                // gives "bsa_application_submit", and any other step for a private company gives
                // "bsa_pty_application_submit".
                ApplicationStep.CREATE_LOGIN, ApplicationStep.ENTER_PERSONAL_DETAILS -> "bsa_"

                ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT,
                ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_COUNTRIES,
                ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_TIN -> {
                    "bsa_sh_"
                }

                else -> if (localState.isPrivateCompany) "bsa_pty_" else "bsa_st_"
            } + eventName
        ) { addAnalyticsParameters(extraParams, eventName, localState, this) }.toOption()

    private fun addAnalyticsParameters(
        extraParams: Map<String, Any?>,
        eventName: String,
        state: NtbLocalState,
        analyticsEvent: AnalyticsEvent
    ) {
        // Caller parameters are added first and the fixed parameters below come after them.
        extraParams.forEach {
            analyticsEvent.addParameter(it.key, it.value)
        }
        // Every event except error_account_holder is tagged as primary or secondary applicant.
        if (eventName !in listOf("error_account_holder")) {
            analyticsEvent.addParameter(
                "applicant",
                if (state.isSecondApplicant) "secondary" else "primary"
            )
        }
        // Joint application parameters are added only for the submit event.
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
     * A null customer starts from a default BusinessCustomer, so the result is never null.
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

    private fun updateReuseResidentialAddress(
        mutator: Boolean?.() -> Boolean,
        businessCustomer: NtbApplication.BusinessCustomer?
    ) =
        (businessCustomer ?: NtbApplication.BusinessCustomer())
            .let {
                // The mutator receives the current, possibly null flag and its result replaces it,
                // e.g. { this != true } turns null or false into true.
                it.copy(reuseResidentialAddress = mutator(it.reuseResidentialAddress))
            }

    /**
     * A null business state stays null; nothing is created.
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
}
