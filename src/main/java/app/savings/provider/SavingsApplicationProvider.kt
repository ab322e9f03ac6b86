/*
 * Supplies the per-step screen resources and applicant data for a savings account opening flow, as
 * an ApplicationResourceProvider. Most methods wrap fixed strings or resource strings in an Rx
 * Single chosen by the ApplicationStep, while a few call the session, user, offer and new-to-bank
 * repositories. Choices the user makes (tax file details, overseas tax residency, employment,
 * joint holder) are written into the shared savingsApplicationViewModel and read back from it on
 * later steps. Whether that view model holds an application id decides, throughout, whether the
 * user is the primary applicant building a draft or the secondary applicant filling in a stored
 * application. Analytics events and screen names get a "sav_" prefix and often a primary or
 * secondary suffix.
 */
package app.savings.provider

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView
import analytics2.trackScreen
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.Disclaimer
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.DisclaimerLink
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.DisclaimerType
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.ErrorCode
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.ErrorMessage
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.Header
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.HeaderTip
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OptionItem
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OverlayDetails
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.ProgressTracker
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.StepResources
import au.com.valrevan.repository.bos.model.CustomAttributes
import au.com.valrevan.repository.bos.model.ListItem
import au.com.valrevan.repository.bos.model.ListName
import au.com.valrevan.repository.bos.model.ReferenceDataRequest
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.offers.model.ProductOffer
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.utils.navigationflow.Step
import app.eligibility.IneligibleApplicantException
import errors.ApiException
import ntb.flow.booleanToString
import app.ntb.NtbRepository
import app.offers.OfferRepository
import app.option.None
import app.option.Option
import app.option.toOption
import app.resources5.TypeEightIds
import app.util3.ResourceProvider
import app.resourceids3.IntKeysA
import app.resourceids3.ValueTable
import app.rx.singleOf
import app.analytics4.ScreenName
import app.ntb.flow.ApplicationStep
import tracking.AnalyticsHelper
import auth.UserRepository
import app.factories.SavingsApplicationPresenter
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Holds no state of its own apart from the view model reference, so every step answer comes from
 * constants, resources, repositories or savingsApplicationViewModel.
 */
class SavingsApplicationProvider(
    private val stringProvider: ResourceProvider,
    private val newToBankRepository: NtbRepository,
    private val userRepository: UserRepository,
    private val offersRepository: OfferRepository,
    private val analytics: Analytics
) : ApplicationResourceProvider {

    companion object {}

    /**
     * Shared flow state that nearly every method reads or writes. It must be assigned before the
     * first call that touches it, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var savingsApplicationViewModel: SavingsApplicationPresenter

    /**
     * Builds the key/value texts for a step, seeded with the product id that getProductOffer and
     * buildNewApplication also use.
     */
    override fun getTexts(step: Step): Single<Map<String, String>> {
        val texts = mutableMapOf<String, String?>()
        texts["text_product_id"] = "SV001MBLSAV001"
        // On ENTER_TFN the view model's user readiness is refreshed first, because putScreenTexts
        // reads userReadiness.tfnProvided for that step.
        val refreshUserReadiness = if (step == ApplicationStep.ENTER_TFN) {
            savingsApplicationViewModel.refreshUserReadiness()
        } else {
            Completable.complete()
        }
        // Single.defer delays putScreenTexts until the refresh completes, so it sees the refreshed
        // readiness. Entries with null values are then dropped. For example, a null userReadiness
        // leaves "text_key_tfn_already_provided" out of the map rather than mapping it to null.
        return refreshUserReadiness.andThen(Single.defer { putScreenTexts(step, texts) })
            .map { map -> map.entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap() }
    }

    /**
     * Combines the resources of [step] into one [ProvidedResource]
     */
    override fun getStepResources(step: Step): Single<StepResources> {
        // Zip subscribes to all five sources and emits once each has a value, so an error in any
        // one fails the whole step. Absent Options become null fields, and the fifth StepResources
        // argument is always null here.
        return Single.zip(
                getProgressTracker(step),
                getHeader(step),
                getDisclaimers(step),
                getTexts(step),
                getEmptyFieldValues(step)
        ) { progressTracker, header, disclaimers, texts, errorMessages ->
            StepResources(progressTracker.orNull(), header.orNull(), disclaimers, texts, null, errorMessages)
        }
    }

    /**
     * Adds the texts for one step to the given map and returns that same map. At most one branch
     * runs, and steps not listed get only the seeded product id.
     */
    private fun putScreenTexts(step: Step, texts: MutableMap<String, String?>): Single<Map<String, String?>> {
        // The comparisons are chained with else-if, so each step matches at most one branch.
        // OPEN_ACCOUNT adds its image key only while the application id is missing, that is, for a
        // new primary application.
        if (step == ApplicationStep.PRODUCT_OFFER) {
            texts.apply {
                put("text_key_product_offer_primary_button_name",
                        stringProvider.getResourceString(ValueTable.productOfferPrimaryButton))
                put("text_key_product_offer_header", "EARN INTEREST WITH A")
                put("text_key_product_offer_show_disclaimers", true.booleanToString())
            }
        } else if (step == ApplicationStep.OPEN_ACCOUNT &&
                savingsApplicationViewModel.isApplicationIdMissing) {
            texts.put("text_key_open_account_image", "text_value_single_open_account_image")
        } else if (step == ApplicationStep.ENTER_TFN) {
            // The TFN flags are turned into strings with booleanToString. The "already provided"
            // value stays null when readiness is unknown, and getTexts later removes it.
            texts["text_key_set_default_tfn_selected"] = false.booleanToString()
            texts["text_key_show_back_button"] = true.booleanToString()
            texts["text_key_tfn_already_provided"] =
                    savingsApplicationViewModel.userReadiness?.tfnProvided?.booleanToString()
        } else if (step == ApplicationStep.SELECT_JOINT_ACCOUNT_HOLDER) {
            texts.put("text_key_select_joint_account_button_name",
                    stringProvider.getResourceString(ValueTable.selectJointAccountButton))
        } else if (step == ApplicationStep.OVERSEAS_TAX_RESIDENT) {
            // plusAssign with a Pair adds one entry, the same as put.
            texts.plusAssign("text_key_sort_display_options_type" to "text_value_sort_type_not_sort")
        } else if (step == ApplicationStep.ACCOUNT_TYPE) {
            texts.plusAssign(
                    mapOf(
                        "text_key_tile_1" to stringProvider.getResourceString(ValueTable.accountTypeTile1),
                        "text_key_tile_2" to stringProvider.getResourceString(ValueTable.accountTypeTile2),
                        "text_key_hide_joint_account_warning" to true.booleanToString()
                    )
            )
        } else if (step == ApplicationStep.WORK_TYPE) {
            texts.plusAssign(
                    mapOf(
                            "text_key_highlight_search_keywords" to true.booleanToString(),
                            "text_key_search_item_v2" to true.booleanToString(),
                            "text_key_deselect_when_key_words_change" to true.booleanToString(),
                            "text_key_only_show_selected_if_any" to true.booleanToString(),
                            "text_key_show_empty_if_no_search_key_words" to true.booleanToString(),
                            "text_key_search_hint" to "Search for occupation"
                    )
            )
        }
        return singleOf(texts)
    }

    /**
     * No step of this flow has overlay details, so the result is always empty.
     */
    override fun getOverlayDetails(
        step: Step,
        overlayType: ApplicationResourceProvider.OverlayType,
        firstName: String?
    ): Single<Option<OverlayDetails>> = singleOf(None)

    /**
     * Reads the current TFN details (or an empty default), applies the caller's update and stores
     * the result on the view model. The Completable ends once the value is stored.
     */
    override fun updateTfnDetails(
        step: Step,
        update: (NtbApplication.TfnDetails) -> NtbApplication.TfnDetails
    ): Completable =
            getTfnDetails(step)
                .doOnSuccess { details: NtbApplication.TfnDetails ->
                    savingsApplicationViewModel.tfnDetails = update(details)
                }.ignoreElement()

    /**
     * Falls back to a fresh TfnDetails when none has been saved, so callers never get null.
     */
    override fun getTfnDetails(step: Step): Single<NtbApplication.TfnDetails> =
            singleOf(savingsApplicationViewModel.tfnDetails ?: NtbApplication.TfnDetails())

    /**
     * Pairs the session token with the first user emitted, converts the arrow Option into this
     * app's Option, then builds or loads the application for that user. An error from either
     * source fails the result.
     */
    override fun getApplication(step: Step, forceRefresh: Boolean): Single<NtbApplication> =
            userRepository.getSessionToken()
                    .zipWith(userRepository.getUser().firstOrError()) { macIdOptional: arrow.core.Option<String>, user: User ->
                        Option.of(macIdOptional.getOrNull()) to user
                    }
                    .flatMap { macIdAndUser -> resolveApplicationForUser(macIdAndUser) }

    /**
     * Throws when the view model has no application id. loadApplicationWithApplicant calls it
     * inside fromCallable, so the exception becomes an error in the Single rather than being
     * thrown at assembly.
     */
    private fun requireApplicationId(): String =
            savingsApplicationViewModel.applicationId
                    ?: throw ApiException("No application id found for savings account opening")

    /**
     * Loads the stored application by id and replaces its joint applicants with one secondary
     * applicant filled from the view model.
     */
    private fun loadApplicationWithApplicant(macId: String?, fullName: String): Single<NtbApplication> =
        Single.fromCallable { requireApplicationId() }
                .flatMap { applicationId -> fetchApplication(applicationId) }
                .map { application -> copyApplicationWithApplicant(macId, fullName, application) }

    /**
     * The full name joins the first and last names, using empty strings for missing parts. For
     * example, first "Ann" with no last name gives "Ann " with a trailing space.
     */
    private fun resolveApplicationForUser(macIdAndUser: Pair<Option<String>, User>): SingleSource<NtbApplication> {
        val (macIdOptional, user) = macIdAndUser
        val macId: String? = macIdOptional.orNull()
        val fullName = "${user.personFirstName ?: ""} ${user.personLastName ?: ""}"

        // No application id means the current user starts a new draft as primary. Otherwise the
        // user is the invited secondary applicant of an existing application.
        return if (savingsApplicationViewModel.isApplicationIdMissing) {
            // create for primary applicant
            singleOf(buildNewApplication(macId, fullName))
        } else {
            // load and fill the info for secondary applicant
            loadApplicationWithApplicant(macId, fullName)
        }
    }

    /**
     * Keeps only the first stored joint applicant, passed through createApplicant so the view
     * model's tax and employment details are applied. The result always holds exactly one joint
     * applicant.
     */
    private fun copyApplicationWithApplicant(
        macId: String?,
        fullName: String?,
        application: NtbApplication
    ): NtbApplication = application.copy(
        jointApplicants = listOf(createApplicant(false, macId, fullName,
                application.jointApplicants.firstOrNull()))
        )

    /**
     * A joint holder is added only when a joint account was chosen (isPending) and accountName is
     * set. That macId must match one of accountHolders, or ApiException is thrown.
     */
    private fun buildNewApplication(macId: String?, fullName: String): NtbApplication {
        val holderMacId = savingsApplicationViewModel.accountName
                .takeIf { savingsApplicationViewModel.isPending }
        val jointApplicants = if (holderMacId != null) {
            val holder = savingsApplicationViewModel.accountHolders
                    ?.firstOrNull { it.macId == holderMacId }
                    ?: throw ApiException("Cannot find joint account holder of mac:$macId in holders:${savingsApplicationViewModel.accountHolders}")
            // The joint holder gets the "invite_existing" joint type, because createApplicant sets
            // it for every non-primary applicant it creates.
            listOf(createApplicant(false, holderMacId, holder.name))
        } else {
            listOf()
        }
        // The draft has an empty id and DRAFT status, and its category is the same product id used
        // in getTexts and getProductOffer.
        return NtbApplication(
                id = "",
                status = NtbApplication.Status.DRAFT,
                applicationCategory = "SV001MBLSAV001",
                createdDate = null,
                timeToLiveInDays = null,
                productId = null,
                linkedAccountResourceId = null,
                primaryApplicant = createApplicant(true, macId, fullName),
                jointApplicants = jointApplicants
        )
    }

    /**
     * Returns the existing applicant when one is given, otherwise a minimal new one keyed by macId
     * with id type "MACID". In both cases the view model details are then applied where they
     * belong.
     */
    private fun createApplicant(
        isPrimary: Boolean,
        macId: String?,
        fullName: String? = null,
        existingApplicant: NtbApplication.Applicant? = null
    ): NtbApplication.Applicant {
        // When the view model holds an application id, the applicant must already exist in the
        // loaded application. A missing one is reported as an ApiException instead of a new
        // applicant being made.
        if (savingsApplicationViewModel.hasApplicationIdValue && existingApplicant == null) {
            throw ApiException("Cannot find secondary applicant from application:${savingsApplicationViewModel.applicationId}")
        }
        val applicant = existingApplicant ?: NtbApplication.Applicant(
                jointType = if (isPrimary) null else "invite_existing",
                applicantId = macId,
                applicantIdType = "MACID",
                firstName = null,
                lastName = null,
                name = fullName,
                dob = null,
                mobile = null,
                email = null,
                belriViaDetails = null,
                cardDetails = null
        )
        // Leaves the applicant unchanged unless it is the one the current user is filling in; see
        // fillAdditionalInfoForSingle.
        return applicant.fillAdditionalInfoForSingle(isPrimary)
    }

    /**
     * Fills in the tax and employment details held by the view model.
     * @param isPrimary `false` for the secondary applicant
     */
    private fun NtbApplication.Applicant.fillAdditionalInfoForSingle(isPrimary: Boolean): NtbApplication.Applicant {
        // Only the current user's own applicant is filled: the primary on a new application, or
        // the secondary on an existing one. A joint holder added while building a new draft keeps
        // its bare fields.
        return if (savingsApplicationViewModel.isApplicationIdMissing && isPrimary ||
                savingsApplicationViewModel.hasApplicationIdValue && !isPrimary) {
            copy(tfnDetails = savingsApplicationViewModel.tfnDetails ?: NtbApplication.TfnDetails())
                    .copy(otherTaxResident = savingsApplicationViewModel.belriViaInfo?.isBelriViaResident,
                            belriViaDetails = savingsApplicationViewModel.belriViaInfo?.belriViaDetails?.takeIf {
                                // belriViaDetails is kept only when isBelriViaResident is true. A
                                // false or null flag drops the details, but otherTaxResident still
                                // copies the flag as it is.
                                savingsApplicationViewModel.belriViaInfo?.isBelriViaResident ?: false
                            })
                    .copy(employmentStatus = savingsApplicationViewModel.employmentDetails?.employmentStatus,
                            occupation = savingsApplicationViewModel.employmentDetails?.occupation)
        } else {
            this
        }
    }

    /**
     * Delegates to the new-to-bank repository, and its Single is returned without changes.
     */
    private fun fetchApplication(applicationId: String) =
            newToBankRepository.getApplication(applicationId)

    /**
     * Picks the first offer whose productId matches this flow's product. None is returned when the
     * list has no match, and saveApplication treats that as ineligible.
     */
    override fun getProductOffer(step: Step, forceRefresh: Boolean): Single<Option<ProductOffer>> =
            offersRepository.getProductOffers(forceRefresh)
                    .map { offers ->
                        offers.list.firstOrNull { it.productId == "SV001MBLSAV001" }.toOption()
                    }

    /**
     * Groups steps onto one of three fixed trackers. Steps not listed, such as PRODUCT_OFFER, show
     * no tracker.
     */
    override fun getProgressTracker(step: Step): Single<Option<ProgressTracker>> =

            singleOf(
                    when (step) {
                        // All tax residency and employment steps share one tracker value, so they
                        // appear as one stage.
                        ApplicationStep.ENTER_TFN,
                        ApplicationStep.OVERSEAS_TAX_RESIDENT,
                        ApplicationStep.OVERSEAS_TAX_RESIDENT_COUNTRIES,
                        ApplicationStep.OVERSEAS_TAX_RESIDENT_TIN,
                        ApplicationStep.EMPLOYMENT_STATUS,
                        ApplicationStep.WORK_TYPE ->
                            ProgressTracker(2, 1, TypeEightIds.taxAndEmploymentStep).toOption()
                        // The account type and joint holder steps share a tracker. OPEN_ACCOUNT
                        // uses the same first two numbers but a different label id.
                        ApplicationStep.ACCOUNT_TYPE,
                        ApplicationStep.SELECT_JOINT_ACCOUNT_HOLDER ->
                            ProgressTracker(2, 2, TypeEightIds.accountTypeStep).toOption()
                        ApplicationStep.OPEN_ACCOUNT ->
                            ProgressTracker(2, 2, TypeEightIds.openAccountStep).toOption()
                        else -> None
                    }
            )

    /**
     * The three label/link pairs and the header are read from resources on every call, even for
     * steps that end up with no disclaimer.
     */
    override fun getDisclaimers(step: Step): Single<List<Disclaimer>> {
        val disclaimerLinks =
                listOf(
                        DisclaimerLink(
                                stringProvider.getResourceString(ValueTable.disclaimer1Label),
                                stringProvider.getResourceString(ValueTable.disclaimer1Link)
                        ),
                        DisclaimerLink(
                                stringProvider.getResourceString(ValueTable.disclaimer2Label),
                                stringProvider.getResourceString(ValueTable.disclaimer2Link)
                        ),
                        DisclaimerLink(
                                stringProvider.getResourceString(ValueTable.disclaimer3Label),
                                stringProvider.getResourceString(ValueTable.disclaimer3Link)
                        )
                )

        // Only the joint holder step shows this disclaimer in the MEDIUM style. ACCOUNT_TYPE and
        // OPEN_ACCOUNT use DEFAULT.
        val disclosures = Disclaimer(
                content = stringProvider.getResourceString(ValueTable.disclaimerHeader),
                disclaimerLinks = disclaimerLinks,
                disclaimerType = if (step == ApplicationStep.SELECT_JOINT_ACCOUNT_HOLDER)
                    DisclaimerType.MEDIUM
                else
                    DisclaimerType.DEFAULT
        )

        // Only these three steps carry the disclaimer, and every other step gets an empty list
        // rather than an error.
        val disclaimers = when (step) {
            ApplicationStep.SELECT_JOINT_ACCOUNT_HOLDER ,
            ApplicationStep.ACCOUNT_TYPE,
            ApplicationStep.OPEN_ACCOUNT -> listOf(disclosures)
            else -> listOf()
        }

        return singleOf(disclaimers)
    }

    /**
     * Always emits an empty map, so getStepResources passes no empty-field error messages.
     */
    fun getEmptyFieldValues(step: Step): Single<Map<ErrorCode, ErrorMessage>> =
            singleOf(mutableMapOf())

    /**
     * Each listed step gets a title from resources. Only ENTER_TFN adds a tip, and the other steps
     * get None through toOption on null.
     */
    override fun getHeader(step: Step): Single<Option<Header>> = singleOf(
            when (step) {
                ApplicationStep.ENTER_TFN -> Header(
                    title = stringProvider.getResourceString(ValueTable.tfnTitle),
                    description = stringProvider.getResourceString(ValueTable.tfnDescription),
                    headerTip = HeaderTip(
                        title = stringProvider.getResourceString(ValueTable.tfnTipTitle),
                        content = stringProvider.getResourceString(ValueTable.tfnTipDescription)
                    )
                )
                ApplicationStep.OVERSEAS_TAX_RESIDENT_TIN ->
                        Header(title = stringProvider.getResourceString(ValueTable.belriViaTinTitle),
                                description = null)
                ApplicationStep.OVERSEAS_TAX_RESIDENT ->
                        Header(title = stringProvider.getResourceString(ValueTable.belriViaResidentTitle),
                                description = null)
                ApplicationStep.OVERSEAS_TAX_RESIDENT_COUNTRIES ->
                        Header(title = stringProvider.getResourceString(ValueTable.belriViaCountriesTitle),
                                description = null)
                ApplicationStep.EMPLOYMENT_STATUS -> Header(
                    title = stringProvider.getResourceString(ValueTable.employmentStatusTitle),
                    description = stringProvider.getResourceString(ValueTable.employmentStatusDescription)
                )
                ApplicationStep.WORK_TYPE -> Header(
                    title = stringProvider.getResourceString(ValueTable.workTypeTitle),
                    description = stringProvider.getResourceString(ValueTable.workTypeDescription)
                )
                ApplicationStep.ACCOUNT_TYPE -> Header(
                        title = stringProvider.getResourceString(ValueTable.accountTypeTitle),
                        description = null
                )
                ApplicationStep.SELECT_JOINT_ACCOUNT_HOLDER ->
                    Header(title = stringProvider.getResourceString(ValueTable.selectJointAccountHolderTitle),
                            description = null)
                else -> null
            }.toOption()
    )

    /**
     * Returns true for WORK_TYPE only.
     */
    override fun isBelriViaRequired(step: Step): Single<Boolean> =
            singleOf(step == ApplicationStep.WORK_TYPE)

    /**
     * Defaults to an empty BelriViaInfo, so readers and updaters never see null. The cacheOnly
     * flag is not used.
     */
    override fun getCurrentBelriViaInfo(
        step: Step,
        cacheOnly: Boolean
    ): Single<NtbApplication.BelriViaInfo> =
            singleOf(savingsApplicationViewModel.belriViaInfo ?: NtbApplication.BelriViaInfo())

    /**
     * Unsupported steps get an error Single instead of a thrown exception, so callers handle it in
     * the stream.
     */
    override fun getOptionItems(step: Step): Single<List<ApplicationResourceProvider.OptionItem>> =

            if (step == ApplicationStep.OVERSEAS_TAX_RESIDENT ||
                step == ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT) {

                // The tax residency choices come from local resources. fromCallable defers the
                // read until subscription and turns a size mismatch into an error.
                Single.fromCallable { loadOptionItemsFromResources() }

            } else if (step == ApplicationStep.EMPLOYMENT_STATUS) {

                fetchReferenceOptions(ListName.EMPLOYMENT_STATUS.value)

            } else if (step == ApplicationStep.WORK_TYPE) {

                // Occupations are filtered by the employment status already chosen, and each
                // option's category is copied from its custom attributes. With no status chosen,
                // groups is null and every occupation is kept.
                fetchReferenceOptions(
                        ListName.OCCUPATION.value,
                        savingsApplicationViewModel.employmentDetails?.employmentStatus
                                ?.let { listOf(it) }
                ).map { options ->
                    options.map { option ->
                        option.copy(category = option.customAttributes?.category)
                    }
                }
            } else {
                Single.error(ApiException("step:$step doesn't have option list"))
            }

    /**
     * For occupation lists the groups are not sent in the request but are applied locally by
     * filterListItem. Other lists send the groups to the server.
     */
    private fun fetchReferenceOptions(listName: String, groups: List<String>? = null) =
            newToBankRepository.getReferenceDataAsync(
                    ReferenceDataRequest(
                            listName,
                            if (listName == ListName.OCCUPATION.value) null else groups)
            ).map { referenceData ->
                // fetch list item from group
                referenceData.referenceData?.firstOrNull()
                        ?.listItem?.filter { filterListItem(it, listName, groups) }
                        ?.map {
                            // The option id is the hash of the lowercased name, so names differing
                            // only in case share an id. An item with no name gets id 0. A missing
                            // response list gives an empty result through orEmpty.
                            ApplicationResourceProvider.OptionItem(
                                    it.name?.lowercase()?.hashCode() ?: 0,
                                    it.name,
                                    it.title,
                                    customAttributes = it.attributes
                            )
                        }.orEmpty()
            }

    /**
     * Both the codes and the display names of the tax residency options are read from the
     * IntKeysA.belriViaResidentOptions array.
     */
    private fun loadOptionItemsFromResources(): List<ApplicationResourceProvider.OptionItem> =
            buildOptionItems(
                    stringProvider.getStringArray(IntKeysA.belriViaResidentOptions),
                    stringProvider.getStringArray(IntKeysA.belriViaResidentOptions)
            )

    private fun buildOptionItems(
        optionCodes: Array<String>,
        optionNames: Array<String>
    ): List<ApplicationResourceProvider.OptionItem> {
        // Codes and names are paired by index, so unequal lengths are rejected with ApiException.
        if (optionNames.size != optionCodes.size) {
            throw ApiException("size(${optionCodes.size}) of optionCodes and size(${optionNames.size}) of optionNames are different. \noptionCodes:$optionCodes \noptionNames:$optionNames")
        }

        return optionCodes.mapIndexed { index, code ->
            val attributes = if (optionNames[index].equals("Foreign income", true)) {
                CustomAttributes(isForeignIncome = true)
            } else {
                null
            }

            // Ids are the hash of the lowercased code, as in fetchReferenceOptions.
            ApplicationResourceProvider.OptionItem(
                    code.lowercase().hashCode(),
                    code,
                    optionNames[index],
                    customAttributes = attributes
            )
        }
    }

    /**
     * With an occupation list and a non-empty group list, an item is kept only if it shares at
     * least one group. Items whose groups are null are dropped, and every other list keeps all
     * items.
     */
    private fun filterListItem(item: ListItem, listName: String, groups: List<String>?) =
            if (listName == ListName.OCCUPATION.value && !groups.isNullOrEmpty()) {
                item.groups?.intersect(groups)?.isNotEmpty() == true
            } else {
                true
            }

    /**
     * The current user's applicant is the primary on a new application, or else the first joint
     * applicant of the loaded one.
     */
    override fun getApplicant(step: Step): Single<NtbApplication.Applicant> {
        return if (savingsApplicationViewModel.isApplicationIdMissing) {
            fetchPrimaryApplicant(step)
        } else {
            fetchJointApplicants(step).map { it.firstOrNull() }
        }
    }

    /**
     * Always goes through getApplication, so it loads and fills the stored application or builds a
     * new draft; no cached copy is used.
     */
    fun fetchJointApplicants(step: Step): Single<List<NtbApplication.Applicant>> {
        return getApplication(step).map { it.jointApplicants }
    }

    fun fetchPrimaryApplicant(step: Step): Single<NtbApplication.Applicant> {
        return getApplication(step).map { it.primaryApplicant }
    }

    /**
     * Saves the user's choice for the step into the view model and tracks an analytics event.
     * Steps not handled return an error Completable.
     */
    override fun selectOption(step: Step, option: OptionItem): Completable {
        if (step == ApplicationStep.OVERSEAS_TAX_RESIDENT) {
            // Residency is decided by exact display name. getSelectedOption maps the flag back
            // using the same strings, so changing one requires changing the other.
            val willDeclareBelriVia = option.displayName == "Australia and overseas"
            val optionValue = if (willDeclareBelriVia) "other_tax_yes" else "other_tax_no"
            AnalyticsHelper.track(analytics, getAnalyticsEvent(step, optionValue))
            return updateCurrentBelriViaInfo(step, willDeclareBelriVia) { it.copy(
                    isBelriViaResident = willDeclareBelriVia)
            }
        } else if (step == ApplicationStep.SELECT_JOINT_ACCOUNT_HOLDER) {
            // The option code is stored as the chosen holder's macId, which buildNewApplication
            // later looks up in accountHolders.
            savingsApplicationViewModel.accountName = option.code
            return Completable.complete()
        } else if (step == ApplicationStep.EMPLOYMENT_STATUS) {

            // A new employment status resets the occupation to empty, so an occupation picked
            // under an earlier status is not kept. Details are created when none exist yet.
            savingsApplicationViewModel.employmentDetails =
                    savingsApplicationViewModel.employmentDetails
                    ?.copy(
                            employmentStatus = option.displayName,
                            occupation = "" // clear the occupation from previous selection
                    ) ?: NtbApplication.EmploymentDetails(
                            employmentStatus = option.displayName,
                            occupation = ""
                    )
            AnalyticsHelper.track(analytics, getAnalyticsEvent(
                    step, "aml_employment_status_next"))

            return Completable.complete()

        } else if (step == ApplicationStep.WORK_TYPE) {

            // The occupation is stored as the integrated value when present, else the display
            // name, which is the same rule getSelectedOption uses to match. If no employment
            // details exist yet, the value stays null and nothing is saved.
            savingsApplicationViewModel.employmentDetails =
                    savingsApplicationViewModel.employmentDetails
                            ?.copy(
                                    occupation = option.customAttributes?.integratedValue ?: option.displayName
                            )

            AnalyticsHelper.track(analytics, getAnalyticsEvent(
                    step, "aml_occupation_next"))

            return Completable.complete()
        }
        return Completable.error(ApiException("step:$step doesn't support saving option"))
    }

    /**
     * isPending records whether a joint account was chosen. buildNewApplication reads accountName
     * only while it is true.
     */
    override fun setJointAccount(isJointAccount: Boolean): Completable {
        savingsApplicationViewModel.isPending = isJointAccount
        // With exactly one holder and none chosen yet, that holder is selected. Choosing a single
        // account clears any earlier holder choice.
        if (isJointAccount) {
            // preselect the only available account holder
            if (savingsApplicationViewModel.accountName == null &&
                    savingsApplicationViewModel.accountHolders?.size == 1) {
                savingsApplicationViewModel.accountName =
                        savingsApplicationViewModel.accountHolders?.firstOrNull()?.macId
            }
        } else {
            savingsApplicationViewModel.accountName = null
        }
        return Completable.complete()
    }

    /**
     * Joint type cannot be set for savings, so the call always fails.
     */
    override fun setJointType(
        step: Step,
        isExistingCustomer: Boolean,
        jointApplicantDetails: JointApplicantDetails?
    ): Completable = Completable.error(ApiException("Not supported for savings application"))

    /**
     * Reads the current info (or an empty default), applies the update and stores the result on
     * the view model.
     */
    override fun updateCurrentBelriViaInfo(step: Step, cacheOnly: Boolean, update: (NtbApplication.BelriViaInfo) -> NtbApplication.BelriViaInfo): Completable =
            getCurrentBelriViaInfo(step, cacheOnly).doOnSuccess { info -> savingsApplicationViewModel.belriViaInfo = update(info)  }.ignoreElement()

    /**
     * Loads the step's options and returns the one matching the saved choice. Steps with no
     * saved-choice mapping emit None, and steps with no option list fail as in getOptionItems.
     */
    override fun getSelectedOption(step: Step): Single<Option<OptionItem>> =
            getOptionItems(step).flatMap { optionList ->
                if (step == ApplicationStep.OVERSEAS_TAX_RESIDENT ||
                    step == ApplicationStep.SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT) {
                    // A true flag selects "Australia and overseas" and a false one "Only
                    // Australia". A null flag matches nothing, which gives None.
                    getCurrentBelriViaInfo(step).map { belriViaInfo ->
                        optionList.find { option ->
                            when (belriViaInfo.isBelriViaResident) {
                                true -> "Australia and overseas"
                                false -> "Only Australia"
                                else -> null
                            } == option.displayName
                        }.toOption()
                    }
                } else if (step == ApplicationStep.EMPLOYMENT_STATUS) {
                     singleOf(optionList.find { option ->
                         option.displayName ==
                                 savingsApplicationViewModel.employmentDetails?.employmentStatus
                     }.toOption())
                } else if (step == ApplicationStep.WORK_TYPE) {
                    singleOf(optionList.find { option ->
                        (savingsApplicationViewModel.employmentDetails?.occupation ==
                                (option.customAttributes?.integratedValue ?: option.displayName))
                    }.toOption())
                } else {
                    singleOf<Option<OptionItem>>(None)
                }
            }

    /**
     * Returns the event to log for a step, or None for the three event names skipped here. applyPq
     * is "_primary" while the application id is missing, else "_secondary".
     */
    override fun getAnalyticsEvent(step: Step, eventName: String, parameters: Map<String, Any>): Single<Option<AnalyticsEvent>> =
            run {
                val applyPq = "_${
                    if (savingsApplicationViewModel.isApplicationIdMissing) "primary" else "secondary"
                }"

                val applyToAnalytics = if (
                        eventName == "application_pending" ||
                        eventName == "application_start" ||
                        eventName == "application_pending_approval" ) {
                    None
                } else {
                    (when (step) {
                        // On PRODUCT_OFFER the given event name is replaced, for example by
                        // "product_offer_open_primary", and the final name becomes
                        // "sav_product_offer_open_primary".
                        ApplicationStep.PRODUCT_OFFER -> "product_offer_open" + applyPq
                        ApplicationStep.UNKNOWN,
                        ApplicationStep.EMPLOYMENT_STATUS,
                        ApplicationStep.WORK_TYPE,
                        ApplicationStep.APPLICATION_CANCELLED -> eventName + applyPq

                        // A new application's OPEN_ACCOUNT event is renamed to the single terms
                        // event. A secondary applicant's event keeps its name.
                        ApplicationStep.OPEN_ACCOUNT -> {
                            if (savingsApplicationViewModel.isApplicationIdMissing) "single_terms_and_conditions_next" else eventName
                        }
                        // The account_type parameter is appended. For example, "next" with
                        // account_type "joint" gives "sav_next_joint", and a missing parameter
                        // gives "next_null".
                        ApplicationStep.ACCOUNT_TYPE ->
                            eventName.plus("_").plus(parameters["account_type"])

                        // Only the success event gets the primary or secondary suffix on submit.
                        ApplicationStep.SUBMIT_APPLICATION ->
                            if (eventName == "application_success") {
                                eventName + applyPq
                            } else {
                                eventName
                            }
                        else -> eventName

                    }).let { adaptedEventName ->
                        AnalyticsEvent(
                                "sav_$adaptedEventName"
                        ) {
                            // pass on the given parameters
                            for ((key, value) in parameters) {
                                // Every parameter the caller passed is copied onto the event
                                // before the applicant parameter is added.
                                addParameter(key, value)
                            }

                            // Every event except "error_account_holder" gets an "applicant"
                            // parameter, set to "secondary" when the view model has an application
                            // id.
                            if (!listOf("error_account_holder").contains(eventName)) {
                                addParameter("applicant",
                                        if (savingsApplicationViewModel.hasApplicationIdValue)
                                            "secondary" else "primary")
                            }
                        }.toOption()
                    }
                }
                singleOf(applyToAnalytics)
            }

    /**
     * Only LOAD_APPLICATION does any work. Every other step completes at once, as saving is done
     * through the view model.
     */
    override fun saveApplication(step: Step): Completable {
        return when (step) {
            ApplicationStep.LOAD_APPLICATION -> {
                // Builds or loads the application only to check that it succeeds. Its value is
                // discarded.
                val applicant = getApplication(step).ignoreElement()
                // A refresh is forced. An empty offer result throws IneligibleApplicantException
                // inside doOnSuccess, which fails the Completable.
                val productOffer = getProductOffer(step, true)
                        .doOnSuccess { it.orNull() ?: throw IneligibleApplicantException("approverIneligible") }
                        .ignoreElement()

                // Both checks are subscribed together, and the merged Completable fails as soon as
                // either fails.
                Completable.mergeArray(applicant, productOffer)
            }
            else -> {
                Completable.complete()
            }
        }
    }

    /**
     * Get analytics screen name
     */
    override fun getScreenAnalytics(step: Step, screenName: String): Single<Option<AnalyticsScreenView>> {
        // The primary or secondary suffix is added only for screen names listed in
        // AnalyticsHelper.EVENT_ALL. Other names get no suffix.
        val applyPq = if (screenName in AnalyticsHelper.EVENT_ALL) {
            "_${if (savingsApplicationViewModel.isApplicationIdMissing) "primary"
            else "secondary"}"
        } else {
            ""
        }

        val screen = when {
            step == ApplicationStep.ENTER_TFN -> {
                ScreenName.OPEN_TFN
            }
            step == ApplicationStep.OVERSEAS_TAX_RESIDENT -> {
                ScreenName.OPEN_TAX_RESIDENT
            }
            step == ApplicationStep.OVERSEAS_TAX_RESIDENT_COUNTRIES -> {
                ScreenName.OPEN_SELECT_TAX_RESIDENT_COUNTRIES
            }
            step == ApplicationStep.OVERSEAS_TAX_RESIDENT_TIN -> {
                ScreenName.OPEN_TAX_RESIDENT_COUNTRIES
            }
            step == ApplicationStep.EMPLOYMENT_STATUS -> {
                ScreenName.OPEN_EMPLOYMENT_STATUS
            }
            step == ApplicationStep.WORK_TYPE -> {
                ScreenName.OPEN_ACCOUNT_WORK
            }
            step == ApplicationStep.ACCOUNT_TYPE -> {
                ScreenName.OPEN_SINGLE_JOINT
            }
            step == ApplicationStep.SELECT_JOINT_ACCOUNT_HOLDER -> {
                ScreenName.OPEN_SELECT_ACCOUNT_HOLDER
            }
            step == ApplicationStep.OPEN_ACCOUNT -> {
                ScreenName.OPEN_ACCOUNT_ALL_INFORMATION
            }
            else -> null
        }
        // The screen is tracked when this method is called, not when the returned Single is
        // subscribed, and only for the steps mapped above.
        if (screen != null) {
            // track the screen name
            analytics.trackScreen("Account opening savings ${screen.label}".trim())
        }

        // A new application's OPEN_ACCOUNT screen is renamed. For example, with the primary suffix
        // it gives "sav_single_terms_and_conditions_primary", and other steps use "sav_" plus
        // screenName plus the suffix.
        val name = "sav_${if (step == ApplicationStep.OPEN_ACCOUNT &&
                savingsApplicationViewModel.isApplicationIdMissing ) {
            "single_terms_and_conditions"
        } else {
            screenName
        }}$applyPq"
        val screenView = AnalyticsScreenView(name)
        return singleOf((if (!name.isBlank()) screenView else null).toOption())
    }

    /**
     * Defers to the interface's default fallback text.
     */
    override fun getFallbackText(): String? = super.getFallbackText()
}
