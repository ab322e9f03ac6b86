/*
 * Runs the tax details step of a term deposit application, where the user enters a TFN, picks one
 * of two exemptions, or skips, based on the zalneVelSelected flag. The setters and selectExemption
 * all go through updateModel, which recomputes whether the primary button is enabled and publishes
 * a new TaxDetailsModel to uiState. onContinue must run first: it loads the user readiness that
 * fills exemptionOptions and tfnAlreadyProvided, and it starts debounced validation of typed TFNs.
 * saveTaxDetails then fetches the stored application, writes this applicant's tax fields, and
 * reloads the application on success. The model, exemptionOptions and tfnSubject fields are shared
 * across these calls.
 */
package au.com.valrevan.banking.termdeposit.viewmodel

import analytics2.Analytics
import analytics2.trackScreenEvent
import analytics2.trackScreenOnly
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics4.ScreenName
import app.codes4.AppCode
import app.ntb.NtbRepository
import app.termdeposit.api.TermDepositRepository
import app.ui.widget2.getMessageResId
import app.util3.StringProvider
import app.util3.TfnValidator
import application.analytics.ApplicantEvent
import au.com.valrevan.repository.termdeposit.model.TDApplication
import Gu.a_2
import fu.u_2
import idling.IdlingResourceHolder
import logging.Logger
import app.core.FeatureFlags
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import io.reactivex.CompletableSource

class TaxDetailsViewModel @Inject constructor(
    private val analytics: Analytics,
    private val uiScheduler: u_2,
    private val ioScheduler: u_2,
    @Named("application_id_subject") private val applicationIdSubject: a_2<String>,
    private val termDepositRepository: TermDepositRepository,
    private val newToBankRepository: NtbRepository,
    private val stringProvider: StringProvider,
    private val featureFlagManager: FeatureFlags
) : TermDepositStepViewModel(uiScheduler, analytics, stringProvider, featureFlagManager) {

    /**
     * Immutable snapshot of the screen; every change makes a copy and passes it through
     * updateModel, so the button state and uiState stay in step.
     */
    data class TaxDetailsModel(
        val zalneVelSelected: Boolean? = null,
        val tfn: String? = null,
        val tfnError: String? = null,
        val tfnAlreadyProvided: Boolean = false,
        val exemption: String? = null,
        val exemptionOptions: List<UiExemptionOption>? = null,
        val showLoadingError: Boolean = false,
        val patchingProgress: Boolean = false
    )

    private val mutableState = MutableLiveData<TaxDetailsModel>()
    val uiState: LiveData<TaxDetailsModel> = mutableState

    /**
     * Starts with zalneVelSelected = true, so the button first depends on the TFN fields rather
     * than on an exemption.
     */
    private var model = TaxDetailsModel(zalneVelSelected = true)
    /**
     * Stays empty until loadUserReadiness succeeds; any exemption chosen before that is stored as
     * null.
     */
    private var exemptionOptions: List<UiExemptionOption> = emptyList()

    /**
     * Receives every typed TFN; onContinue debounces it for validation, and
     * buildUpdatedApplication reads the TFN to save from it.
     */
    private val tfnSubject = a_2.y1<String>()

    data class UiExemptionOption(val id: String, val text: String)

    fun setTfn(tfn: String) {
        // Any earlier error is cleared on each keystroke, so the button can re-enable before the
        // debounced validation runs again.
        this.updateModel(this.model.copy(tfn = tfn, tfnError = null))
        this.tfnSubject.onNext(tfn)
    }

    fun setUserWillZalneVel(userWillZalneVel: Boolean) {
        this.updateModel(this.model.copy(zalneVelSelected = userWillZalneVel))
    }

    fun updateModel(model: TaxDetailsModel) {
        this.primaryBtn.isEnabled = when (model.zalneVelSelected) {
            // Parsed as tfnAlreadyProvided || (non-empty tfn && no error). For example,
            // tfnAlreadyProvided false with tfn "123" and no error enables the button until
            // validation sets tfnTooShort.
            true -> model.tfnAlreadyProvided || !model.tfn.isNullOrEmpty() && model.tfnError == null
            false -> model.exemption != null
            null -> false
        }
        // The copy is kept as the working model, while uiState gets the instance that was passed
        // in.
        this.model = model.copy()
        this.mutableState.value = model
    }

    fun onContinue() {
        if (termDepositApplicationViewModel.isSecondaryApplicant()) {
            analytics.trackScreenOnly("td_tfn_details_secondary")
        } else {
            analytics.trackScreenOnly("td_tfn_details_primary")
        }

        analytics.trackScreenEvent(ScreenName.OPEN_TD_OPEN_TFN.label)

        // Readiness loads asynchronously, so the TFN validation below runs with whatever
        // tfnAlreadyProvided currently holds.
        loadUserReadiness()
        if (!model.tfn.isNullOrEmpty()) {
            validateTfn()
        }
        // Validation runs only after 500 ms without a new TFN value, so typing does not set an
        // error on every character. Empty values are ignored.
        this.tfnSubject.debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(uiScheduler)
            .subscribeObservableWith(analytics) {
                if (it.isNotEmpty()) {
                    validateTfn()
                }
            }
    }

    private fun loadUserReadiness() {
        // Released in both the success and error paths below. The retry path clears the state and
        // calls this method again, which acquires again.
        IdlingResourceHolder.acquire()
        newToBankRepository.getUserReadiness().observeOn(uiScheduler)
            .subscribeOn(ioScheduler)
            .subscribeSingleWith(analytics, onError = {
                Logger.logError(it, "Error loading user readiness")
                IdlingResourceHolder.release()
                this.showGenericErrorState(retryAction = {
                    clearState()
                    loadUserReadiness()
                })
            }) {
                // The two fixed ids are paired with their localized text. The text is what is
                // stored in the model and later matched back to an id when saving.
                exemptionOptions = listOf("444444442", "444444441").map { id ->
                    UiExemptionOption(id, stringProvider.getResourceString(getMessageResId(id)))
                }
                updateModel(
                    model.copy(
                        tfnAlreadyProvided = it.tfnProvided,
                        exemptionOptions = exemptionOptions
                    )
                )
                // Released here on success, and in onError on failure, balancing the acquire above.
                IdlingResourceHolder.release()
            }
    }

    /**
     * Returns whether the current choice is complete. Only the TFN path writes tfnError; the
     * exemption and already-provided paths leave the model unchanged.
     */
    private fun validateTfn(): Boolean {
        return when (model.zalneVelSelected) {
            false -> model.exemption != null
            true -> when {
                model.tfnAlreadyProvided -> true
                else -> {
                    // A null TFN becomes "", and "".all { } is true, so an empty TFN gets the
                    // too-short error, not the not-numeric one.
                    val tfn = this.model.tfn ?: ""
                    when {
                        tfn.all { Character.isDigit(it) } -> when {
                            // The length check runs before TfnValidator. For example, "1234567"
                            // gets tfnTooShort, while "12345678" reaches the validator, which
                            // decides between valid and tfnInvalid.
                            tfn.length < 8 -> {
                                this.updateModel(model.copy(tfnError = stringProvider.getResourceString(AppCode.tfnTooShort)))
                                false
                            }
                            TfnValidator.isValidTfn(tfn) -> {
                                this.updateModel(model.copy(tfnError = null))
                                true
                            }
                            else -> {
                                this.updateModel(model.copy(tfnError = stringProvider.getResourceString(AppCode.tfnInvalid)))
                                false
                            }
                        }
                        else -> {
                            // Any non-digit character, such as in "1234 5678" or "12a", gets
                            // tfnNotNumeric whatever the length.
                            this.updateModel(model.copy(tfnError = stringProvider.getResourceString(AppCode.tfnNotNumeric)))
                            false
                        }
                    }
                }
            }
            null -> false
        }
    }

    fun saveTaxDetails(skipForNow: Boolean) {
        val primary = !this.termDepositApplicationViewModel.isSecondaryApplicant()

        // The analytics event follows the same order of cases as buildUpdatedApplication: skip
        // first, then the TFN path split on tfnAlreadyProvided, and otherwise the exemption path.
        val event = if (skipForNow) "td_tfn_details_no_tfn" else
            if (model.zalneVelSelected == true) {
                if (model.tfnAlreadyProvided) "td_tfn_details_use_my_tfn"
                else "td_tfn_details_tfn_provided"
            } else "td_tfn_details_tfn_exemption_provided"
        analytics.trackEvent(ApplicantEvent(event, primary))

        // When applicationIdSubject.A1() yields null, nothing is saved and no loading or idling
        // state is started.
        applicationIdSubject.A1()?.let { applicationId ->
            IdlingResourceHolder.acquire()
            showLoading()
            // The stored application is fetched first so the save writes only this applicant's
            // fields and keeps the rest of the application.
            termDepositRepository.getApplication(applicationId, false)
                .flatMapCompletable {
                    buildUpdatedApplication(skipForNow, primary, it)
                }
                .observeOn(uiScheduler)
                .subscribeOn(ioScheduler)
                .subscribeCompletableWith(analytics, onError = {
                    onTaxUpdateError(skipForNow, it)
                }) {
                    // On success, onUpdateComplete balances the acquire made above. On error, the
                    // balancing release happens only if the user retries.
                    onUpdateComplete()
                }
        }
    }

    // Each choice clears the applicant's other tax fields; returns null when the
    // selected exemption is not among the loaded options.
    private fun buildUpdatedApplication(
        skipForNow: Boolean,
        primary: Boolean,
        application: TDApplication
    ): CompletableSource? {
        return when {
            // Secondary applicants write to jointApplicant and primary applicants to
            // primaryApplicant. A missing applicant is replaced by a default
            // TDApplication.Applicant().
            skipForNow -> if (!primary) {
                termDepositRepository.saveApplication(
                    application.copy(
                        jointApplicant = (application.jointApplicant
                            ?: TDApplication.Applicant())
                            .copy(
                                tfn = null,
                                tfnExemptionReason = null,
                                reuseExistingTfn = null,
                                skipTaxDetails = true
                            )
                    ), true
                )
            } else {
                termDepositRepository.saveApplication(
                    application.copy(
                        primaryApplicant = (application.primaryApplicant
                            ?: TDApplication.Applicant())
                            .copy(
                                tfn = null,
                                tfnExemptionReason = null,
                                reuseExistingTfn = null,
                                skipTaxDetails = true
                            )
                    ), true
                )
            }
            // The TFN path. When a TFN is already on record, reuseExistingTfn is true and tfn is
            // sent as null. Otherwise tfn comes from tfnSubject.A1(), not from model.tfn.
            this.model.zalneVelSelected == true -> {
                val applicant = if (!primary) {
                    application.jointApplicant ?: TDApplication.Applicant()
                } else {
                    application.primaryApplicant ?: TDApplication.Applicant()
                }
                if (!primary) {
                    termDepositRepository.saveApplication(
                        application = application.copy(
                            jointApplicant = applicant.copy(
                                reuseExistingTfn = this.model.tfnAlreadyProvided,
                                tfn = if (this.model.tfnAlreadyProvided) null else tfnSubject.A1(),
                                tfnExemptionReason = null,
                                skipTaxDetails = null
                            )
                        ), saveResponse = true
                    )
                } else {
                    termDepositRepository.saveApplication(
                        application = application.copy(
                            primaryApplicant = applicant.copy(
                                reuseExistingTfn = this.model.tfnAlreadyProvided,
                                tfn = if (this.model.tfnAlreadyProvided) null else tfnSubject.A1(),
                                tfnExemptionReason = null,
                                skipTaxDetails = null
                            )
                        ), saveResponse = true
                    )
                }
            }
            else -> {
                // The model holds the option text, set by selectExemption, so the text is matched
                // back here to save the option's id as tfnExemptionReason.
                exemptionOptions.find { it.text == this.model.exemption }
                    ?.let {
                        if (!primary) {
                            termDepositRepository.saveApplication(
                                application.copy(
                                    jointApplicant = (application.jointApplicant
                                        ?: TDApplication.Applicant())
                                        .copy(
                                            tfn = null,
                                            tfnExemptionReason = it.id,
                                            reuseExistingTfn = null,
                                            skipTaxDetails = null
                                        )
                                ),
                                true
                            )
                        } else {
                            termDepositRepository.saveApplication(
                                application.copy(
                                    primaryApplicant = (application.primaryApplicant
                                        ?: TDApplication.Applicant())
                                        .copy(
                                            tfn = null,
                                            tfnExemptionReason = it.id,
                                            reuseExistingTfn = null,
                                            skipTaxDetails = null
                                        )
                                ),
                                true
                            )
                        }
                    }
            }
        }
    }

    /**
     * The retry closure keeps the same skipForNow value, so a retry repeats the same kind of save.
     */
    private fun onTaxUpdateError(skipForNow: Boolean, it: Throwable) {
        Logger.logError(it, "Error updating tax details")
        this.showGenericErrorState(retryAction = { this.retryUpdate(skipForNow) })
    }

    /**
     * The release balances the acquire from the failed attempt, because saveTaxDetails acquires
     * again before it starts the new request.
     */
    private fun retryUpdate(skipForNow: Boolean) {
        clearState()
        hideLoading()
        IdlingResourceHolder.release()
        saveTaxDetails(skipForNow)
    }

    /**
     * The application is reloaded so that later steps see the saved tax fields.
     */
    private fun onUpdateComplete() {
        hideLoading()
        IdlingResourceHolder.release()
        reloadApplication()
    }

    fun selectExemption(id: String) {
        // An id not found in exemptionOptions stores null, which leaves the button disabled while
        // zalneVelSelected is false.
        this.updateModel(this.model.copy(exemption = exemptionOptions.find { it.id == id }?.text))
        // On the TFN path with no TFN entered, this call sets the too-short error, because the
        // empty string passes the digit check.
        validateTfn()
    }
}
