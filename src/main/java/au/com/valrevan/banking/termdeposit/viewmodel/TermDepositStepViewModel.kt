/*
 * Builds the model items for one Term Deposit step screen and publishes them through two LiveData
 * streams, content items at the top and buttons at the bottom. A screen calls updateContentItems
 * with its TermDepositStep to get a progress tracker, header and sub-header, each chosen by a when
 * over the step and dropped when it yields null. updateBottomButtons turns the step into primary
 * and secondary labels, builds the buttons through createBottomButtons, and stores them in
 * bottomButtons and primaryBtn before publishing. Every button click goes to the
 * ButtonClickListener passed for that step, with the button as argument.
 */
package au.com.valrevan.banking.termdeposit.viewmodel

import analytics2.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.valrevan.banking.termdeposit.modelitem.TextTipModelItem
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.modelitem.ProgressTrackerModelItem
import au.com.valrevan.modelitem.TextModelItem
import au.com.valrevan.modelitem.core.BaseClickableModelItem
import au.com.valrevan.modelitem.core.BaseModelItem
import au.com.valrevan.modelitem.core.ModelItemRenderer
import app.core.FeatureFlags
import app.termdeposit2.ButtonClickListener
import app.util3.ResourceProvider
import scheduling.Scheduler
import app.resourceids3.ValueTable
import app.termdeposit.navigation.TermDepositStep
import termdeposit.ui.TermDepositStrings
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import app.resources5.TypeSevenIds
import javax.inject.Inject

/**
 * A base ViewModel for the Term Deposit flow.
 *
 * It builds the common parts of a step screen:
 *
 * - The progress tracker at the top of the screen, showing how far the user has progressed through the step groups.
 *
 * - The step heading, for steps that have one.
 *
 * - A sub header, for steps that have one.
 *
 * - The primary and secondary buttons at the bottom of the screen, which forward their clicks to the call to action
 * given for the step.
 */
open class TermDepositStepViewModel
    /**
     * Injected constructor; the scheduler, analytics and string provider are also handed to
     * ErrorViewModel, and stringProvider is kept here to resolve every title, label and tip text.
     */
    @Inject
    constructor(
        private val uiScheduler: io.reactivex.Scheduler,
        analytics: Analytics,
        private val stringProvider: ResourceProvider,
        private val featureFlagManager: FeatureFlags,
    ) : ErrorViewModel(uiScheduler, analytics, stringProvider) {
        // Written by updateContentItems; contentItems exposes the same data read-only to
        // observers.
        private val mutableContentItems = MutableLiveData<List<BaseModelItem>>()
        val contentItems: LiveData<List<BaseModelItem>> = mutableContentItems

        // Protected so subclasses that override updateBottomButtons can publish their own button
        // list through bottomItems.
        protected val mutableBottomItems = MutableLiveData<List<BaseModelItem>>()
        val bottomItems: LiveData<List<BaseModelItem>> = mutableBottomItems

        // Set by updateBottomButtons. Reading it before the first call throws
        // UninitializedPropertyAccessException, and the same holds for primaryBtn until a call has
        // built at least one button.
        protected lateinit var bottomButtons: List<ButtonModelItem>

        // The first of the bottom buttons, kept as its own reference.
        lateinit var primaryBtn: ButtonModelItem

        // Builds a primary or secondary bottom button that forwards its clicks to modelItemCta.
        private fun createButton(
            isPrimaryButton: Boolean,
            text: String,
            modelItemCta: ButtonClickListener,
        ) = ButtonModelItem().apply {
            id = if (isPrimaryButton) "id_term_deposit_button_primary" else "id_term_deposit_button_secondary"
            renderType = if (isPrimaryButton) "button_primary" else "button_secondary"
            setText(text)
            // Inside apply, this is the new ButtonModelItem, so the step's listener is given the
            // button itself.
            addOnClickListener { onButtonClicked(modelItemCta, this, it) }

            // Each side and the top get space16 and the bottom gets buttonSpacing;
            // createBottomButtons may later replace these params with adjusted copies.
            val margin = TypeSevenIds.space16
            val bottomMargin = TypeSevenIds.buttonSpacing

            layoutParams =
                ModelItemRenderer.RenderLayoutParams(
                    leftMarginResId = margin,
                    topMarginResId = margin,
                    rightMarginResId = margin,
                    bottomMarginResId = bottomMargin,
                )
        }

        // Returns null when getStepTitle has no title for the step, so neither a tip header nor a
        // plain header is shown. NOMINATE_ACCOUNT gets a tip header only while
        // isNominateAccountTipShown is true and otherwise falls through to the plain header;
        // TAX_DETAILS always gets its tip header.
        private fun createHeader(step: TermDepositStep): TextModelItem? {
            val title = getStepTitle(step) ?: return null
            return if (step == TermDepositStep.NOMINATE_ACCOUNT && termDepositApplicationViewModel.isNominateAccountTipShown) {
                // The tip item takes the title, tip title and tip message as constructor arguments
                // instead of having its text set afterwards.
                TextTipModelItem(
                    title,
                    stringProvider.getResourceString(TermDepositStrings.nominateAccountTipTitle),
                    stringProvider.getResourceString(TermDepositStrings.nominateAccountTipMessage),
                ).apply {
                    id = "id_term_deposit_header"
                    style = TextModelItem.TEXT_STYLE_TITLE
                    updateLayoutParams { applyNominateHeaderLayout() }
                }
            } else if (step == TermDepositStep.TAX_DETAILS) {
                TextTipModelItem(
                    title,
                    stringProvider.getResourceString(TermDepositStrings.taxDetailsTipTitle),
                    stringProvider.getResourceString(TermDepositStrings.taxDetailsTipMessage),
                ).apply {
                    id = "id_term_deposit_header"
                    style = TextModelItem.TEXT_STYLE_TITLE
                    updateLayoutParams { applyTaxHeaderLayout() }
                }
            } else {
                TextModelItem().apply {
                    id = "id_term_deposit_header"
                    style = TextModelItem.TEXT_STYLE_TITLE
                    text = title
                    updateLayoutParams { applyHeaderLayout() }
                }
            }
        }

        // The header, nominate header, tax header and sub-header layouts all set the same margins,
        // space16 at the sides and space24 on top, and leave the bottom margin untouched; each can
        // be changed on its own.
        private fun ModelItemRenderer.RenderLayoutParams.applyHeaderLayout() {
            leftMarginResId = TypeSevenIds.space16
            topMarginResId = TypeSevenIds.space24
            rightMarginResId = TypeSevenIds.space16
        }

        private fun ModelItemRenderer.RenderLayoutParams.applyNominateHeaderLayout() {
            leftMarginResId = TypeSevenIds.space16
            topMarginResId = TypeSevenIds.space24
            rightMarginResId = TypeSevenIds.space16
        }

        private fun ModelItemRenderer.RenderLayoutParams.applyTaxHeaderLayout() {
            leftMarginResId = TypeSevenIds.space16
            topMarginResId = TypeSevenIds.space24
            rightMarginResId = TypeSevenIds.space16
        }

        private fun ModelItemRenderer.RenderLayoutParams.applySubHeaderLayout() {
            leftMarginResId = TypeSevenIds.space16
            topMarginResId = TypeSevenIds.space24
            rightMarginResId = TypeSevenIds.space16
        }

        // NOMINATE_ACCOUNT and SELECT_ACCOUNT share one title; any step not listed returns null,
        // which makes createHeader return null.
        private fun getStepTitle(step: TermDepositStep): String? =
            when (step) {
                TermDepositStep.WHO_IS_APPLYING -> stringProvider.getResourceString(TermDepositStrings.whoIsApplyingTitle)
                TermDepositStep.EXPLORE_OPTIONS -> stringProvider.getResourceString(TermDepositStrings.exploreOptionsTitle)
                TermDepositStep.NOMINATE_ACCOUNT, TermDepositStep.SELECT_ACCOUNT -> stringProvider.getResourceString(TermDepositStrings.selectAccountTitle)
                TermDepositStep.OVERSEAS_TAX_RESIDENT -> stringProvider.getResourceString(TermDepositStrings.belriViaResidentTitle)
                TermDepositStep.OVERSEAS_TAX_RESIDENT_COUNTRIES -> stringProvider.getResourceString(TermDepositStrings.belriViaResidentCountriesTitle)
                TermDepositStep.OVERSEAS_TAX_RESIDENT_TIN -> stringProvider.getResourceString(TermDepositStrings.belriViaResidentTinTitle)
                TermDepositStep.INTEREST_AND_MATURITY -> stringProvider.getResourceString(TermDepositStrings.interestAndMaturityTitle)
                TermDepositStep.TAX_DETAILS -> stringProvider.getResourceString(TermDepositStrings.taxDetailsTitle)
                else -> null
            }

        // Chooses the primary button text by the step's position in TermDepositStep.
        private fun getBottomButtonText(step: TermDepositStep): String? =
            when (step.ordinal) {
                // Any ordinal not listed gives null, so updateBottomButtons builds no primary
                // button for that step. Adding, removing or reordering TermDepositStep values
                // changes which steps get which label.
                3, 5, 6, 7, 8, 12 -> stringProvider.getResourceString(ResourceIds.defaultPrimaryButtonText)
                13 -> stringProvider.getResourceString(TermDepositStrings.termDepositPrimaryButtonText)
                14 -> stringProvider.getResourceString(ResourceIds.alternativePrimaryButtonText)
                else -> null
            }

        // Places a step in a stage of the tracker. Example: TAX_DETAILS shows step 2 of 3, or 1 of
        // 2 when isTwoStepFlow is true; OPEN_ACCOUNT shows 3 of 3, or 2 of 2. Steps outside these
        // branches get no tracker.
        private fun createProgressTracker(step: TermDepositStep): ProgressTrackerModelItem? =
            when (step) {
                TermDepositStep.WHO_IS_APPLYING,
                TermDepositStep.EXPLORE_OPTIONS,
                -> {
                    ProgressTrackerModelItem().apply {
                        totalSteps = 3
                        currentStep = 1
                        icon = TypeEightIds.icLandingsStrongLargeLightStereo
                    }
                }
                TermDepositStep.NOMINATE_ACCOUNT,
                TermDepositStep.SELECT_ACCOUNT,
                TermDepositStep.OVERSEAS_TAX_RESIDENT,
                TermDepositStep.OVERSEAS_TAX_RESIDENT_COUNTRIES,
                TermDepositStep.OVERSEAS_TAX_RESIDENT_TIN,
                TermDepositStep.INTEREST_AND_MATURITY,
                -> {
                    ProgressTrackerModelItem().apply {
                        totalSteps = 3
                        currentStep = 2
                        icon = TypeEightIds.icUsersStrongLargeLightStereo
                    }
                }
                TermDepositStep.TAX_DETAILS -> {
                    ProgressTrackerModelItem().apply {
                        // In the two-step flow both the total and the current position drop by
                        // one, from 2 of 3 to 1 of 2.
                        val onlyUnder18 = termDepositApplicationViewModel.isTwoStepFlow
                        totalSteps = if (onlyUnder18) 2 else 3
                        currentStep = if (onlyUnder18) 1 else 2
                        icon = TypeEightIds.icUsersStrongLargeLightStereo
                    }
                }
                TermDepositStep.OPEN_ACCOUNT -> {
                    ProgressTrackerModelItem().apply {
                        val onlyUnder18 = termDepositApplicationViewModel.isTwoStepFlow
                        totalSteps = if (onlyUnder18) 2 else 3
                        currentStep = if (onlyUnder18) 2 else 3
                        icon = TypeEightIds.icSignSimpleGreyDarkLightStereo
                    }
                }
                else -> null
            }

        // The text returned here becomes the secondary button label in updateBottomButtons; only
        // TAX_DETAILS has one.
        private fun getStepFootnote(step: TermDepositStep): String? =
            when (step) {
                TermDepositStep.TAX_DETAILS -> stringProvider.getResourceString(TermDepositStrings.taxDetailsSecondaryButton)
                else -> null
            }

        private fun createSubHeaderItem(step: TermDepositStep): TextModelItem? {
            // Takes the title from getSubHeaderTexts; a null title means no sub-header item is
            // built.
            val (title, _) = getSubHeaderTexts(step)
            return title?.let {
                TextModelItem().apply {
                    id = "id_term_deposit_sub_header"
                    style = TextModelItem.TEXT_STYLE_MEDIUM
                    text = it
                    updateLayoutParams { applySubHeaderLayout() }
                }
            }
        }

        // Returns the sub-header title paired with a description; steps not listed return two
        // nulls.
        private fun getSubHeaderTexts(step: TermDepositStep): Pair<String?, String?> =
            when (step) {
                TermDepositStep.NOMINATE_ACCOUNT,
                TermDepositStep.SELECT_ACCOUNT,
                -> Pair(stringProvider.getResourceString(TermDepositStrings.selectAccountSubHeader), null)
                TermDepositStep.TAX_DETAILS ->
                    Pair(
                        stringProvider.getResourceString(TermDepositStrings.taxDetailsSubHeader),
                        stringProvider.getResourceString(ValueTable.subHeaderDescription),
                    )
                else -> Pair(null, null)
            }

        // Each button is built only when its text is non-null, so the result has zero, one or two
        // items, primary first. Both buttons share ctaAction, so the listener tells them apart by
        // the ButtonModelItem it receives.
        protected fun createBottomButtons(
            primaryButtonText: String? = null,
            secondaryButtonText: String? = null,
            ctaAction: ButtonClickListener,
            primaryTrailingIconResId: Int? = null,
        ): List<ButtonModelItem> {
            // The trailing icon id is written into the primary button's existing layout params,
            // which the copies below carry over.
            val primaryButton =
                primaryButtonText?.let {
                    createButton(
                        isPrimaryButton = true,
                        text = it,
                        modelItemCta = ctaAction,
                    ).apply { layoutParams?.trailingIconResId = primaryTrailingIconResId }
                }

            val secondaryButton =
                secondaryButtonText?.let {
                    createButton(
                        isPrimaryButton = false,
                        text = it,
                        modelItemCta = ctaAction,
                    )
                }

            // When both buttons are shown, the gap between them comes from the primary button's bottom margin and the
            // secondary button's top margin.
            if (primaryButton != null && secondaryButton != null) {
                // copy builds new layout params with one margin changed and the others, including
                // the trailing icon, kept; null layout params stay null.
                primaryButton.apply {
                    layoutParams =
                        layoutParams?.copy(bottomMarginResId = TypeSevenIds.buttonSpacing)
                }
                secondaryButton.apply {
                    layoutParams = layoutParams?.copy(topMarginResId = TypeSevenIds.buttonSpacing)
                }
            }

            // Example: only a primary text gives a one-item list, both texts give primary then
            // secondary, and no text gives an empty list.
            return listOfNotNull(primaryButton, secondaryButton)
        }

        fun updateContentItems(step: TermDepositStep) {
            // Items appear in the fixed order tracker, header, sub-header, with null parts
            // dropped; a step with none of them publishes an empty list. Setting value must happen
            // on the main thread, as LiveData requires.
            mutableContentItems.value =
                listOfNotNull(
                    createProgressTracker(step),
                    createHeader(step),
                    createSubHeaderItem(step),
                )
        }

        // Open so subclasses can build other buttons. The primary label comes from
        // getBottomButtonText and the secondary from getStepFootnote, and both buttons forward to
        // modelItemCta.
        open fun updateBottomButtons(
            step: TermDepositStep,
            modelItemCta: ButtonClickListener,
        ) {
            bottomButtons =
                createBottomButtons(
                    primaryButtonText = getBottomButtonText(step),
                    secondaryButtonText = getStepFootnote(step),
                    ctaAction = modelItemCta,
                )
            // primaryBtn keeps its earlier value when the new list is empty and otherwise holds
            // whichever button comes first.
            bottomButtons.firstOrNull()?.let { primaryBtn = it }
            mutableBottomItems.value = bottomButtons
        }

        // Open so a subclass can change what a refresh does; by default it calls
        // reloadApplication.
        open fun onRefresh() = reloadApplication()

        companion object {
            // Receives the button captured in createButton and hands it to the step's call to
            // action.
            private fun onButtonClicked(
                modelItemCallToAction: ButtonClickListener,
                item: ButtonModelItem,
                it: BaseClickableModelItem,
            ) {
                modelItemCallToAction.onButtonClick(item)
            }
        }
    }
