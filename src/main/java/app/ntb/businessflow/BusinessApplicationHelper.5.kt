package app.ntb.businessflow

import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.helper.NtbApplicationResourceProvider
import au.com.valrevan.repository.bos.model.FlagsToInvestigate
import au.com.valrevan.repository.bos.model.ListItem
import au.com.valrevan.repository.bos.model.MatchedItem
import au.com.valrevan.repository.bos.model.Person
import au.com.valrevan.repository.bos.model.filterDirectors
import au.com.valrevan.repository.bos.model.filterShareholders
import au.com.valrevan.repository.bos.model.toSKYCPrimaryApplicant
import au.com.valrevan.repository.ntb.model.BusinessState
import au.com.valrevan.repository.ntb.model.EntityDetails
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import au.com.valrevan.repository.ntb.model.MatchPartyResponse
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.ntb.model.NtbLocalState
import au.com.valrevan.repository.ntb.model.NtbName
import au.com.valrevan.repository.ntb.model.NtbPersonalInfo
import au.com.valrevan.repository.ntb.model.isPrivateCompany
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.utils.navigationflow.Step
import ntb.flow.NtbFlowContract
import app.ntb.flow.FlowController
import fu.Completable
import fu.CompletableSource
import fu.Single
import fu.SingleSource
import inject.LazyProvider
import app.option.None
import app.option.Option
import app.option.toOption
import resources.ResourceIds
import rx.toSingle
import app.util3.ResourceProvider
import app.util3.RxViewModel
import util.normalizeText
import validation.ActivityCodeError
import validation.IndustryTypeError
import java.util.Locale

class BusinessApplicationHelper(
    private val applicationStore: LazyProvider<FlowController>,
    private val resourceProvider: ResourceProvider
) : NtbApplicationResourceProvider(), NtbFlowContract {

    companion object

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var applicationState: RxViewModel

    private fun directorNameOption(localState: NtbLocalState): Option<ApplicationResourceProvider.Header> {
        // No header is produced when the current director is absent or has no full name after
        // normalizing.
        val name = localState.currentDirector?.fullName.normalizeText()
        return name?.let {
            // Falls back to the full name when the first name is missing
            val firstName = localState.currentDirector?.firstName?.normalizeText() ?: name
            ApplicationResourceProvider.Header(
                title = resourceProvider.getResourceString(ResourceIds.SummaryPerson, name),
                titleArgs = listOf(name),
                subtitle = resourceProvider.getResourceString(ResourceIds.MandatoryInformation, firstName),
                subtitleArgs = listOf(firstName)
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
        val directors = if (isPrivateCompany(entityDetails?.entityType)) {
            persons?.filterDirectors(application.primaryApplicant.toSKYCPrimaryApplicant()) ?: emptyList()
        } else {
            // Unlike the private-company branch, this stays null rather than empty when persons is
            // null.
            persons?.filter { it.isPrimary == true }
        }
        val shareholders = if (isPrivateCompany(entityDetails?.entityType)) {
            persons?.filterShareholders() ?: emptyList()
        } else {
            // For non-private entities this is always null, never an empty list.
            null
        }
        return newToBankRepository()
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
                // Shareholders are persisted only while the application's SKYC id is not patched.
                // Otherwise updating the local state is the whole operation.
                if (!application.isSkycIdPatched) persistShareholder(step) else Completable.complete()
            }
    }

    private fun amlDetailsOf(customer: Option<NtbApplication.BusinessCustomer>): NtbApplication.AmlDetails =
        customer.orNull()?.amlDetails ?: NtbApplication.AmlDetails()

    /**
     * Emits the response's isMatched. It fails with one of the in-progress exceptions when the
     * joint applicant is already in progress elsewhere.
     */
    private fun matchJointApplicant(jointApplicantDetails: JointApplicantDetails): Single<Boolean> =
        newToBankRepository().matchParty(personalInfoOf(jointApplicantDetails), true)
            .map { response -> isJointApplicantMatched(jointApplicantDetails, response) }

    private fun directorDetailsHeader(localState: NtbLocalState): Option<ApplicationResourceProvider.Header> {
        val name = localState.currentDirector?.fullName.normalizeText()
        return name?.let {
            ApplicationResourceProvider.Header(
                title = resourceProvider.getResourceString(ResourceIds.DirectorDetailsTitle, name),
                titleArgs = listOf(name),
                subtitle = resourceProvider.getResourceString(ResourceIds.DirectorDetailsSubtitle)
            ).toOption()
        } ?: None
    }

    private fun isJointApplicantMatched(details: JointApplicantDetails, response: MatchPartyResponse): Boolean {
        val matchedGroup = response.matchedGroup
        // A match in either in-progress group never comes back as a result. Both throw, so the
        // Single from matchJointApplicant errors instead of emitting a Boolean.
        if (matchedGroup == "NTB") {
            throw JointApplicantNtbInProgressException("Joint applicant already has NTB application in progress: $details")
        }
        if (matchedGroup == "DHL") {
            throw JointApplicantDhlInProgressException("Joint applicant already has DHL application in progress: $details")
        }
        return response.isMatched
    }

    private fun currentApplicantOf(pair: Pair<NtbApplication, NtbLocalState>): NtbApplication.Applicant {
        val (application, localState) = pair
        return localState.getCurrentApplicant(application)
    }

    private fun taxResidencyOptions(localState: NtbLocalState): List<ApplicationResourceProvider.OptionItem> {
        val options = buildOptionItemsFromArray(arrayOf("Only Australia", "Australia and overseas")).map { item ->
            // Sole traders in the BOS flow cannot continue with overseas tax residency
            if (localState.isBOS && localState.isSoleTrader && item.displayName == "Australia and overseas") {
                item.enableHardStop()
            } else {
                item
            }
        }
        return applyHardStopReasons(options, "APPLICANT_IS_TAX_RESIDENT_OF_OTHER_COUNTRIES")
    }

    /**
     * Missing first or last names become empty strings, because NtbName is built with non-null
     * name parts here.
     */
    private fun personalInfoOf(details: JointApplicantDetails) = NtbPersonalInfo(
        NtbName(firstName = details.firstName ?: "", lastName = details.lastName ?: ""),
        dob = details.dob,
        email = details.email,
        mobile = details.mobile
    )

    /**
     * Emits None rather than an error when there is no business customer or no principal place of
     * business.
     */
    private fun principalAddressOf(application: NtbApplication): SingleSource<Option<Address>> =
        application.businessCustomer?.principalPlaceOfBusiness?.toOption().toSingle()

    private fun isNameMatchAccepted(it: NtbApplication) = it.primaryApplicant.userAcceptedNameMatch == true

    private fun withAmlDetails(
        update: (NtbApplication.AmlDetails) -> NtbApplication.AmlDetails,
        customer: NtbApplication.BusinessCustomer?
    ): NtbApplication.BusinessCustomer {
        // A missing customer is replaced with a default one, so an update is never lost for lack
        // of a customer.
        val current = customer ?: NtbApplication.BusinessCustomer()
        return current.copy(amlDetails = update(current.amlDetails ?: NtbApplication.AmlDetails()))
    }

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

    private fun sourceOfWealthErrors(x: List<ApplicationResourceProvider.OptionItem>): List<ApplicationResourceProvider.OptionItem> =
        applyHardStopReasons(x, "INELIGIBLE_SOURCE_OF_WEALTH")

    // Keeps only the ABN of the business and clears the accepted name match
    private fun resetNameMatch(application: NtbApplication): CompletableSource {
        val updated = application.copy(
            matchedEntity = null,
            primaryApplicant = application.primaryApplicant.copy(userAcceptedNameMatch = null),
            businessCustomer = NtbApplication.BusinessCustomer(application.businessCustomer?.abn)
        )
        return newToBankRepository().saveApplication(updated)
    }

    // 1 when confirmed, 2 otherwise
    private fun withConfirmation(confirmed: Boolean, localState: NtbLocalState): NtbLocalState =
        localState.copy(
            businessState = localState.businessState?.copy(confirmationState = if (confirmed) 1 else 2)
        )

    private fun businessDetailsOf(customer: Option<NtbApplication.BusinessCustomer>): NtbApplication.BusinessDetails =
        customer.orNull()?.businessDetails ?: NtbApplication.BusinessDetails()

    private fun activityOptions(activityItem: ListItem): List<ApplicationResourceProvider.OptionItem> {
        val searchFunctions = activityItem.customAttributes?.searchFunctions
        val industryType = activityItem.customAttributes?.industryType
        val errors = mutableListOf<Throwable>()
        if (industryType.isNullOrBlank()) {
            errors.add(IndustryTypeError(activityItem.code ?: activityItem.displayName ?: "Unkown"))
        }
        // Missing search functions alone is not fatal: the single fallback option below is still
        // returned with an ActivityCodeError attached.
        if (searchFunctions.isNullOrEmpty()) {
            errors.add(ActivityCodeError(activityItem.code ?: activityItem.displayName ?: "Unkown"))
        }
        // Every option built from this item carries the same error list. A missing industry type
        // therefore drops all of them in the final filter.
        val optionErrors = if (errors.isEmpty()) null else errors
        val options = if (!searchFunctions.isNullOrEmpty()) {
            searchFunctions.map { searchFunction ->
                val displayName = joinBusinessActivityKey(activityItem.displayName, industryType, searchFunction)
                ApplicationResourceProvider.OptionItem(
                    displayName.lowercase(Locale.ROOT).hashCode(),
                    displayName,
                    searchFunction,
                    "$industryType > ${activityItem.displayName}",
                    errors = optionErrors,
                    customAttributes = activityItem.customAttributes
                )
            }
        } else {
            // Without search functions, one option is built from the activity itself. The display
            // name is its value and the industry type stands alone in the fourth field.
            listOf(
                ApplicationResourceProvider.OptionItem(
                    joinBusinessActivityKey(activityItem.displayName, industryType, null).lowercase(Locale.ROOT).hashCode(),
                    joinBusinessActivityKey(activityItem.displayName, industryType, null),
                    activityItem.displayName,
                    industryType,
                    errors = optionErrors,
                    customAttributes = activityItem.customAttributes
                )
            )
        }
        // Options without an industry type are left out
        return options.filterNot { option -> option.errors?.any { it is IndustryTypeError } == true }
    }

    private fun industryErrors(options: List<ApplicationResourceProvider.OptionItem>): List<ApplicationResourceProvider.OptionItem> =
        applyHardStopReasons(options, "INELIGIBLE_INDUSTRY_TYPE_OR_BUSINESS_ACTIVITY")

    /**
     * Has no effect when there is no businessState.
     */
    private fun clearPrimarySkycId(localState: NtbLocalState): NtbLocalState =
        localState.copy(businessState = localState.businessState?.copy(primarySkycId = null))

    private fun withBusinessDetails(
        update: (NtbApplication.BusinessDetails) -> NtbApplication.BusinessDetails,
        customer: NtbApplication.BusinessCustomer?
    ): NtbApplication.BusinessCustomer {
        // A missing customer or missing details are defaulted before update runs, so update always
        // receives a non-null value.
        val current = customer ?: NtbApplication.BusinessCustomer()
        return current.copy(businessDetails = update(current.businessDetails ?: NtbApplication.BusinessDetails()))
    }

    /**
     * Texts are built from the local state read at subscription, so each subscription sees the
     * latest state.
     */
    override fun getTexts(step: Step): Single<Map<String, String>> =
        newToBankRepository().getLocalState().flatMap { state -> textsFor(step, state) }
}
