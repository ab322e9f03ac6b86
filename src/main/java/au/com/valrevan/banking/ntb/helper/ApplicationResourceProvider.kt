package au.com.valrevan.banking.ntb.helper

import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView
import app.option.Option
import app.resources5.TypeFourIds
import au.com.valrevan.repository.bos.model.CustomAttributes
import au.com.valrevan.repository.ntb.model.JointApplicantDetails
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.offers.model.ProductOffer
import au.com.valrevan.utils.navigationflow.Step
import java.io.Serializable
import io.reactivex.Completable
import io.reactivex.Single

interface ApplicationResourceProvider {
    /**
     * A complete resource set for a specific [Step].
     * Each step can have different header, disclaimers etc.
     */
    fun getStepResources(step: Step): Single<StepResources>

    /**
     * Texts for the [Step] with the keys being the variables used in the screen labels.
     */
    fun getTexts(step: Step): Single<Map<String, String>>

    /**
     * Disclaimers for the [Step].
     */
    fun getDisclaimers(step: Step): Single<List<Disclaimer>>

    /**
     * Steps header config data.
     */
    fun getHeader(step: Step): Single<Option<Header>>

    /**
     * Progress tracker config data for each step.
     */
    fun getProgressTracker(step: Step): Single<Option<ProgressTracker>>

    /**
     * Step screen name to be tracked on analytics.
     */
    fun getScreenAnalytics(step: Step, screenName: String): Single<Option<AnalyticsScreenView>>

    /**
     * Events triggered of this step to be tracked on analytics.
     */
    fun getAnalyticsEvent(step: Step, eventName: String, parameters: Map<String, Any> = mapOf()): Single<Option<AnalyticsEvent>>

    /**
     * Overlay details details to be displayed as an overlay.
     */
    fun getOverlayDetails(step: Step, overlayType: OverlayType, firstName: String? = null): Single<Option<OverlayDetails>>

    /**
     * Options to be displayed in the screen.
     */
    fun getOptionItems(step: Step): Single<List<OptionItem>>

    /**
     * The selected [Step] option.
     */
    fun getSelectedOption(step: Step): Single<Option<OptionItem>>

    /**
     * TFN declaration details
     */
    fun getTfnDetails(step: Step): Single<NtbApplication.TfnDetails>

    /**
     * Saves the selected [OptionItem] into current application.
     * Use @[getApplication()] to get its new value when needed
     */
    fun selectOption(step: Step, option: OptionItem): Completable

    /**
     * Returns the [NtbApplication] being populated.
     */
    fun getApplication(step: Step, forceRefresh: Boolean = false): Single<NtbApplication>

    /**
     * Saves the current [NtbApplication].
     * Use @[getApplication()] to get its new value when needed
     */
    fun saveApplication(step: Step): Completable

    /**
     * Performs a specific update in the application to later be saved through @[saveApplication()]
     */
    fun updateTfnDetails(step: Step, update: (tfnDetails: NtbApplication.TfnDetails) -> NtbApplication.TfnDetails): Completable

    /**
     * The default ignores isBos and returns an empty label. Implementations override it to supply
     * real text.
     */
    fun getProductLabel(isBos: Boolean) = ""

    /**
     * The id under which a new application is to be created, when the flow was handed one; null lets
     * the caller make a new id.
     */
    fun getApplicationIdToCreate(): String? = null

    /**
     * Holds everything one step needs in one object. Because it is Serializable, every value it
     * carries must serialize too, which is why the nested types implement Serializable.
     */
    data class StepResources(
        val progressTracker: ProgressTracker?,
        val header: Header?,
        val disclaimers: List<Disclaimer>,
        val texts: Map<String, String>,
        val overlayDetails: OverlayDetails?,
        val errorMessages: Map<ErrorCode, ErrorMessage>
    ) : Serializable

    data class OverlayDetails(
        val overlayType: OverlayType = OverlayType.OVERLAY_ON_FRAGMENT_LOADED,
        val overlayImageType: String,
        val overlayLottieImageFile: Int? = null,
        val overlayMessage: String,
        val overlayMessageKeys: List<String>? = null,
        val overlayBtnPrimaryText: String,
        val overlayBtnSecondaryText: String? = null,
        val showRightIcon: Boolean = true,
        @Transient val overlayPrimaryAction: (() -> Completable)? = null,
        @Transient val overlaySecondaryAction: (() -> Completable)? = null,
        val overlayDescription: String? = null,
    ) : Serializable {
        /**
         * This empty companion lets extension functions be declared on it and called as
         * OverlayDetails.someName(...).
         */
        companion object
    }

    data class ProgressTracker(
        val totalSteps: Int,
        val step: Int,
        val icon: Int
    ) : Serializable

    /**
     * header and description have no defaults, so every construction must pass them explicitly,
     * even when the value is null.
     */
    data class Header(
        val title: String? = null,
        val header: String? = null,
        val headerKeys: List<String>? = null,
        val headerTip: HeaderTip? = null,
        val description: String?,
        val descriptionTip: HeaderTip? = null,
        val descriptionKeys: List<String>? = null,
        /** The step's button label where the header sets it; null keeps the screen's own. */
        val buttonText: String? = null
    ) : Serializable

    data class HeaderTip(
        val content: String,
        val title: String? = null,
        val alertContent: String? = null,
        val hasBottom: Boolean = false,
        val eventName: String? = null,
        val eventLinkMap: Map<String, String> = mapOf(),
        val links: Map<String, String> = mapOf()
    ) : Serializable

    /**
     * When not given, tag defaults to "Default" and disclaimerType to DEFAULT.
     */
    data class Disclaimer(
        val content: String,
        val disclaimerLinks: List<DisclaimerLink>,
        val tag: String = "Default",
        val disclaimerType: DisclaimerType = DisclaimerType.DEFAULT
    ) : Serializable

    data class DisclaimerLink(val keyWords: String, val link: String) : Serializable

    /**
     * DEFAULT holds 0 rather than a TypeFourIds value, and only MEDIUM refers to a resource id.
     */
    enum class DisclaimerType(val resId: Int) : Serializable {
        DEFAULT(0), MEDIUM(TypeFourIds.typeFourId7)
    }

    /**
     * Unlike the other nested types, this class does not implement Serializable, so it cannot be
     * placed inside StepResources.
     */
    data class OptionItem(
        val id: Int,
        val code: String?,
        val displayName: String?,
        val description: String? = null,
        val extras: String? = null,
        val errors: List<Throwable>? = null,
        val cancelReason: String? = null,
        var customAttributes: CustomAttributes? = null,
        val category: String? = null
    ) {
        /**
         * Returns a copy whose custom attributes have the hard stop flag set.
         */
        fun enableHardStop(): OptionItem {
            // When attributes already exist, every other attribute is kept. When they are null, a
            // new CustomAttributes is built with hardStop set and everything else left at its
            // defaults.
            val customAttributes = customAttributes?.copy(hardStop = true)
                ?: CustomAttributes(hardStop = true)
            // The receiver is not changed even though customAttributes is a var, so callers must
            // use the returned item.
            return this.copy(customAttributes = customAttributes)
        }
    }

    /**
     * The same name-based serialization rule applies here, so renaming a constant breaks restored
     * state.
     */
    enum class OverlayType : Serializable {
        OVERLAY_ON_FRAGMENT_LOADED,
        OVERLAY_ON_CLICK_NEXT,
        OVERLAY_ON_ERROR_CLICK_NEXT,
        OVERLAY_ON_CLICK_BACK
    }

    fun isBelriViaRequired(step: Step): Single<Boolean>

    /**
     * Saves the selected account held overseas information into current application.
     * Use [getCurrentBelriViaInfo] to get its new value when needed
     */
    fun updateCurrentBelriViaInfo(
        step: Step,
        cacheOnly: Boolean = false,
        update: (accountHeldOverSeas: NtbApplication.BelriViaInfo) -> NtbApplication.BelriViaInfo
    ): Completable

    /**
     * Returns the [NtbApplication.BelriViaInfo] being populated.
     */
    fun getCurrentBelriViaInfo(step: Step, cacheOnly: Boolean = false): Single<NtbApplication.BelriViaInfo>

    /**
     * Returns the [NtbApplication.Applicant] of the application.
     */
    fun getApplicant(step: Step): Single<NtbApplication.Applicant>

    fun setJointType(
        step: Step,
        isExistingCustomer: Boolean,
        jointApplicantDetails: JointApplicantDetails? = null
    ): Completable

    /**
     * Returns the selected [ProductOffer].
     */
    fun getProductOffer(step: Step, forceRefresh: Boolean = false): Single<Option<ProductOffer>>

    fun setJointAccount(isJointAccount: Boolean): Completable

    /**
     * The default null means no fallback text is provided.
     */
    fun getFallbackText(): String? = null

    data class ErrorMessage(
        val icon: Int,
        val title: String,
        val content: String? = null,
        val boldInContent: String? = null,
        val primaryCtaConfig: CtaConfig? = null,
        val secondaryCtaConfig: CtaConfig? = null
    ) : Serializable

    data class CtaConfig(
        val name: String,
        val ctaType: CtaType
    ) : Serializable

    enum class CtaType : Serializable {
        EXIT, RESUME_APPLICATION
    }

    /**
     * Enum constants serialize by name, so renaming an entry breaks restoring objects that were
     * serialized earlier. Each case comes in PRIMARY, COMPLETE_TOGETHER and INVITE_NEW variants,
     * and a new case needs all three.
     */
    enum class ErrorCode : Serializable {
        VERIFY_APPLICATION_FAILED,
        PRIMARY_HAS_APPLICATION_IN_PROGRESS,
        COMPLETE_TOGETHER_HAS_APPLICATION_IN_PROGRESS,
        INVITE_NEW_HAS_APPLICATION_IN_PROGRESS,
        PRIMARY_IS_EXISTING_MAC,
        COMPLETE_TOGETHER_IS_EXISTING_MAC,
        INVITE_NEW_IS_EXISTING_MAC,
        PRIMARY_HAS_DHL,
        COMPLETE_TOGETHER_HAS_DHL,
        INVITE_NEW_HAS_DHL
    }
}
