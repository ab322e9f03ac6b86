package app.ntb.businessflow

import app.core.ApiException2
import ntb.flow.NtbFlowContract
import app.ntb.flow.ApplicationStep
import app.ntb.flow.FlowController
import app.ntb.flow.isBusinessStep
import app.option.Option
import app.option.toOption
import app.resourceids3.ValueTable
import app.rx.singleOf
import app.rx.toOptionalSingle
import app.rx.zipToPair
import app.util3.ResourceProvider
import app.util3.RxViewModel
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.helper.NtbApplicationResourceProvider
import au.com.valrevan.repository.bos.model.FlagsToInvestigate
import au.com.valrevan.repository.bos.model.MatchedItem
import au.com.valrevan.repository.bos.model.Person
import au.com.valrevan.repository.ntb.model.EntityDetails
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.offers.model.ProductOffer
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.utils.navigationflow.Step
import du.a_2
import fu.b_2
import fu.v_2
import fu.M
import fu.S
import fu.D

class BusinessApplicationHelper(
    private val resourceProvider: ResourceProvider,
    private val applicationStore: a_2<FlowController>
) : NtbApplicationResourceProvider(), NtbFlowContract {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var viewmodel: RxViewModel

    override fun checkDuplicateApplication(step: Step): v_2<Boolean> {
        return getApplication(step).M { application -> isNameMatchAccepted(application) }
    }

    /**
     * The customer save and the clearing of the business TFN state in local state are chained
     * together, so changing this flag always drops any stored TFN state.
     */
    fun updateCustomerFlag(step: Step, update: (Boolean) -> Boolean): b_2 {
        return updateBusinessCustomer(step) {
            updateReuseResidentialAddress(update, it)
        }.f(newToBankRepository.updateLocalState { state -> clearBusinessTfnState(state) }).K()
    }

    /**
     * The application is never changed here. The result always carries an ApiException2 saying the
     * joint type is not needed for this application.
     */
    override fun setJointType(step: Step, isExistingCustomer: Boolean, jointApplicantDetails: JointApplicantDetails?): b_2 {
        return b_2.error(ApiException2("not needed for bos v2 application"))
    }

    override fun getScreenAnalytics(step: Step, screenName: String): v_2<Option<AnalyticsScreenView>> {
        return newToBankRepository.getLocalState().M { state -> buildScreenViewOption(step, screenName, state) }
    }

    override fun getHeader(step: Step): v_2<Option<ApplicationResourceProvider.Header>> {
        // Headers for sign-in, personal details, place of business and TFN steps come from
        // resource strings only. The director and business-name steps build their text from local
        // state, and the shareholder steps build it from the step's shareholder. Unlisted steps
        // fall back to the inherited header.
        return when (step) {
            ApplicationStep.CREATE_LOGIN ->
                singleOf(
                    ApplicationResourceProvider.Header(
                        description = resourceProvider.getResourceString(ValueTable.createLoginDescription),
                        buttonText = null
                    ).toOption()
                )
            ApplicationStep.SECOND_APPLICANT_CREATE_LOGIN ->
                newToBankRepository.getLocalState()
                    .M { state -> buildDirectorNameOption(state) }
            ApplicationStep.ENTER_PERSONAL_DETAILS ->
                singleOf(
                    ApplicationResourceProvider.Header(
                        description = resourceProvider.getResourceString(ValueTable.enterPersonalDetailsDescription),
                        buttonText = null
                    ).toOption()
                )
            ApplicationStep.ARE_THEY_MAC_CUSTOMER ->
                newToBankRepository.getLocalState()
                    .M { state -> directorNameOption(state) }
            ApplicationStep.HOW_TO_COMPLETE_SECOND_APPLICANT ->
                newToBankRepository.getLocalState()
                    .M { state -> directorPlaceholderOption(state) }
            ApplicationStep.INVITE_NEW ->
                newToBankRepository.getLocalState()
                    .M { state -> buildDirectorFirstNameOption(state) }
            // COMPLETE_TOGETHER still yields a present header, but with no description and no
            // button text.
            ApplicationStep.COMPLETE_TOGETHER -> singleOf(
                ApplicationResourceProvider.Header(description = null, buttonText = null).toOption()
            )
            ApplicationStep.LOOK_CUSTOMER_UP ->
                newToBankRepository.getLocalState()
                    .M { state -> buildDirectorFirstNameLabel(state) }
            ApplicationStep.BUSINESS_SOLE_TRADER_PRINCIPAL_PLACE_OF_BUSINESS_LOOKUP ->
                singleOf(
                    ApplicationResourceProvider.Header(
                        description = resourceProvider.getResourceString(ValueTable.principalPlaceOfBusinessLookupDescription),
                        buttonText = null
                    ).toOption()
                )
            ApplicationStep.BUSINESS_ENTITY_WHAT_IS_MAIN_BUSINESS ->
                newToBankRepository.getLocalState()
                    .M { state -> buildEntityTypeOption(state) }
            ApplicationStep.BUSINESS_HOW_TO_PROVIDE_TFN ->
                newToBankRepository.getLocalState()
                    .M { state -> buildBusinessNameOption(state) }
            // This is the only header here that sets a title as well as a description and button
            // text.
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
            // All three overseas tax resident screens read the same shareholder for the step and
            // differ only in the tile builder applied to it.
            ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT -> getShareHolder(step)
                .M { holder -> shareholderHeaderTile(holder) }
            ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_COUNTRIES -> getShareHolder(step)
                .M { holder -> shareholderNameTile(holder) }
            ApplicationStep.BUSINESS_SHAREHOLDER_OVERSEAS_TAX_RESIDENT_TIN -> getShareHolder(step)
                .M { holder -> shareholderDescriptionTile(holder) }
            else -> super.getHeader(step)
        }
    }

    override fun isBelriViaRequired(step: Step): v_2<Boolean> {
        // Only WORK_TYPE, SECOND_APPLICANT_WORK_TYPE and BUSINESS_ENTITY_WHAT_IS_MAIN_BUSINESS
        // answer true. Every other step, including any step added later, answers false through the
        // else branch.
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

    override fun getAnalyticsEvent(
        step: Step,
        eventName: String,
        parameters: Map<String, Any>
    ): v_2<Option<AnalyticsEvent>> {
        return newToBankRepository.getLocalState()
            .M { state -> buildAnalyticsOption(step, eventName, parameters, state) }
    }

    override fun cancelApplication(
        applicationId: String, cancelReason: String?
    ): b_2 {
        // A null cancelReason is passed through as is.
        return accountsRepository
            .cancelPendingApplication(applicationId, true, cancelReason)
            .K()
    }

    override fun saveShareholder(step: Step, shareholder: NtbApplication.ShareHolder): b_2 {
        return getApplication(step).D { application -> addSignificantShareHolder(shareholder, application) }
    }

    override fun updateBusinessCustomer(
        step: Step, update: (NtbApplication.BusinessCustomer) -> NtbApplication.BusinessCustomer
    ): b_2 {
        // The update runs on the application loaded for this step, and the changed application is
        // then passed to saveApplication.
        return getApplication(step)
            .M { application -> applyBusinessCustomerUpdate(step, update, application) }
            .D { application -> saveApplication(application) }
    }

    override fun getProductOffer(step: Step, forceRefresh: Boolean): v_2<Option<ProductOffer>> {
        return super.getProductOffer(step, forceRefresh)
            .M { offer -> applyOfferDescription(offer) }
    }

    override fun getAmlDetailsForStep(step: Step): v_2<NtbApplication.AmlDetails> {
        // The cast requires an ApplicationStep; any other Step type throws ClassCastException
        // before the business check runs. Business steps read AML details from the business
        // customer, and all other steps use the inherited lookup.
        return if (isBusinessStep(step as ApplicationStep)) {
            getBusinessCustomer(step).M { customer -> amlDetailsOf(customer) }
        } else {
            super.getAmlDetailsForStep(step)
        }
    }

    fun getBusinessCustomer(step: Step): v_2<Option<NtbApplication.BusinessCustomer>> =
        getApplication(step).M { application -> businessCustomerOption(step, application) }

    /**
     * Unlike updateBusinessCustomer, this reads the application together with the local state for
     * the step before applying the update.
     */
    override fun updateShareholder(
        step: Step, update: (NtbApplication.ShareHolder) -> NtbApplication.ShareHolder
    ): b_2 {
        return getApplicationAndStateForStep(step)
            .D { pair -> updateShareholderApplication(update, pair) }
    }

    override fun getSelectedOption(step: Step): v_2<Option<ApplicationResourceProvider.OptionItem>> {
        return getOptionItems(step)
            .C { optionList -> resolveOptionStep(step, optionList) }
    }

    override fun getDisclaimers(step: Step): v_2<List<ApplicationResourceProvider.Disclaimer>> {

        // All three disclaimers below share this one list of five links in this order, so editing
        // it changes every disclaimer at once.
        val commonDisclaimers = listOf(
            ApplicationResourceProvider.DisclaimerLink2(
                resourceProvider.getResourceString(ValueTable.disclaimerLinkTitle1),
                resourceProvider.getResourceString(ValueTable.disclaimerLinkTarget1)
            ),
            ApplicationResourceProvider.DisclaimerLink2(
                resourceProvider.getResourceString(ValueTable.disclaimerLinkTitle2),
                resourceProvider.getResourceString(ValueTable.disclaimerLinkTarget2)
            ),
            ApplicationResourceProvider.DisclaimerLink2(
                resourceProvider.getResourceString(ValueTable.disclaimerLinkTitle3),
                resourceProvider.getResourceString(ValueTable.disclaimerLinkTarget3)
            ),
            ApplicationResourceProvider.DisclaimerLink2(
                resourceProvider.getResourceString(ValueTable.disclaimerLinkTitle4),
                resourceProvider.getResourceString(ValueTable.disclaimerLinkTarget3)
            ),
            ApplicationResourceProvider.DisclaimerLink2(
                resourceProvider.getResourceString(ValueTable.disclaimerLinkTitle5),
                resourceProvider.getResourceString(ValueTable.disclaimerLinkTarget5)
            )
        )

        val investorDisclaimer = ApplicationResourceProvider.Disclaimer(resourceProvider.getResourceString(ValueTable.investorDisclaimerTitle), commonDisclaimers)

        val applicantDisclaimer = ApplicationResourceProvider.Disclaimer(resourceProvider.getResourceString(ValueTable.applicantDisclaimerTitle), commonDisclaimers)

        val privacyAndEIDVDisclaimer = ApplicationResourceProvider.Disclaimer(resourceProvider.getResourceString(ValueTable.privacyAndEidvDisclaimerTitle), commonDisclaimers)


        // The local state is paired with the application lookup as an optional, and emptyOnError2
        // handles that lookup's error. The pair, together with the three disclaimers built above,
        // decides what is returned for the step.
        return newToBankRepository.getLocalState()
            .zipToPair(
                getApplication(step).toOptionalSingle().S { error -> emptyOnError2(error) }
            )
            .M { pair -> buildCompleteTogetherOptions(step, investorDisclaimer, privacyAndEIDVDisclaimer, applicantDisclaimer, pair) }

    }

    override fun getApplicant(step: Step): v_2<NtbApplication.Applicant> {
        return getApplicationAndStateForStep(step).M { pair -> applicantFromPair(pair) }
    }

    /**
     * hasBusinessAddress only sets the business state type in local state. The address update
     * lambda is applied to the principal address whether the flag is true or false.
     */
    override fun updateBusinessAddress(
        step: Step, hasBusinessAddress: Boolean, update: (Address) -> Address
    ): b_2 {
        return updateBusinessCustomer(step) { customer -> updatePrincipalAddress(update, customer) }
            .f(newToBankRepository.updateLocalState { state -> withBusinessStateType(hasBusinessAddress, state) }).K()
    }

    fun getBusinessDetails(step: Step): v_2<NtbApplication.BusinessDetails> =
        getBusinessCustomer(step).M { customer -> businessDetailsOf(customer) }

    /**
     * Every nullable argument is forwarded unchanged to buildDirectorFlow along with the step's
     * application.
     */
    override fun saveBusinessEntity(
        step: Step,
        selectedBusinessEntity: MatchedItem?,
        persons: List<Person>?,
        entityDetails: EntityDetails?,
        flagsToInvestigate: List<FlagsToInvestigate>?,
        primarySkycId: String?
    ): b_2 =
        getApplication(step)
            .D { application ->
                buildDirectorFlow(
                    entityDetails,
                    persons,
                    selectedBusinessEntity,
                    flagsToInvestigate,
                    primarySkycId,
                    step,
                    application
                )
            }

    fun updateBusinessDetails(
        step: Step,
        update: (NtbApplication.BusinessDetails) -> NtbApplication.BusinessDetails
    ): b_2 {
        return updateBusinessCustomer(step) { customer ->
            applyBusinessDetailsUpdate(
                update,
                customer
            )
        }
    }

    override fun loadBusinessAddress(step: Step): v_2<Option<Address>> =
        getApplication(step).C { application -> principalAddressSingle(application) }

    companion object
}
