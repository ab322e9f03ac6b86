/*
 * Builds the model items for the offset account application screens and sets up the renderer
 * provider that draws them. createOffsetRenderers maps item classes, and for TextModelItem and
 * ListModelItem also a renderType string, to renderer classes. The factory functions below set
 * those same strings ("offset_text_choice", "offset_button_text_choice", "offset_selectable_list")
 * on the items they build, so the strings must match in both places. Each factory fills in text,
 * style, id and margin resource ids, using updateLayoutParams, applyLayoutParams or a new
 * RenderLayoutParams. createProgressTracker turns an application step into a tracker item, or null
 * for steps that show none.
 */
package app.modelitem

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.offset.navigation.OffsetApplicationStep
import au.com.valrevan.banking.offset.modelitem.MortgageAccountModelItem
import au.com.valrevan.banking.offset.modelitem.OffsetPendingStateModelItem
import au.com.valrevan.banking.offset.modelitem.ProductOfferDetailsModelItem
import au.com.valrevan.banking.offset.modelitem.renderer.MortgageAccountModelItemRenderer
import au.com.valrevan.banking.offset.modelitem.renderer.OffsetChoiceButtonModelItemRenderer
import au.com.valrevan.banking.offset.modelitem.renderer.OffsetErrorStateModelItemRenderer
import au.com.valrevan.banking.offset.modelitem.renderer.OffsetPendingStateModelItemRenderer
import au.com.valrevan.banking.offset.modelitem.renderer.OffsetSelectableListRenderer
import au.com.valrevan.banking.offset.modelitem.renderer.OffsetTextChoiceModelItemRenderer
import au.com.valrevan.banking.offset.modelitem.renderer.ProductOfferDetailsModelItemRenderer
import au.com.valrevan.banking.termdeposit.modelitem.SapAccountModelItem
import au.com.valrevan.banking.termdeposit.modelitem.TextTipModelItem
import au.com.valrevan.banking.termdeposit.modelitem.renderer.SAPAccountModelItemRenderer
import au.com.valrevan.banking.termdeposit.modelitem.renderer.TextTipModelItemRenderer
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.modelitem.ErrorStateModelItem
import au.com.valrevan.modelitem.ImageModelItem
import au.com.valrevan.modelitem.ListModelItem
import au.com.valrevan.modelitem.ProgressTrackerModelItem
import au.com.valrevan.modelitem.RichTextModelItem
import au.com.valrevan.modelitem.TextModelItem
import au.com.valrevan.modelitem.core.BaseModelItem
import au.com.valrevan.modelitem.core.BaseSelectableModelItem
import au.com.valrevan.modelitem.core.ModelItemRenderer.RenderLayoutParams
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import au.com.valrevan.modelitem.core.applyLayoutParams
import au.com.valrevan.modelitem.core.modelItemId
import au.com.valrevan.modelitem.core.newModelItemRendererProvider
import au.com.valrevan.modelitem.core.ofResource
import au.com.valrevan.modelitem.renderer.ChoiceGroupModelItemRenderer
import au.com.valrevan.modelitem.renderer.ListModelItemRenderer
import au.com.valrevan.view.setMargins

/**
 * Tracker icons, one per stage; createProgressTracker picks one by step.
 */
private val stepOneIcon = au.com.valrevan.R.drawable.ic_lock_locked
private val stepTwoIcon = au.com.valrevan.R.drawable.ic_bank
private val stepThreeIcon = au.com.valrevan.R.drawable.ic_shield
private val openAccountStepIcon = au.com.valrevan.R.drawable.ic_pie

/**
 * Sets the standard side, top and bottom margins and returns the same item through apply, so it
 * can sit at the end of a builder chain, as in createIconRichTextList.
 */
fun <T : BaseModelItem> T.withDefaultLayout(): T = apply {
    updateLayoutParams {
        leftMarginResId = au.com.valrevan.R.dimen.m
        topMarginResId = au.com.valrevan.R.dimen.l
        rightMarginResId = au.com.valrevan.R.dimen.m
        bottomMarginResId = au.com.valrevan.R.dimen.ml
    }
}

/**
 * Registers renderers on a provider built from this inflater. TextModelItem is registered twice,
 * and the two entries differ only in their renderType, so a text item reaches the choice renderer
 * or the button choice renderer by that string alone. Renaming a renderType here means renaming it
 * in the factory that sets it.
 */
fun LayoutInflater.createOffsetRenderers(): ModelItemRendererProvider =
    newModelItemRendererProvider().apply {
        registerRenderer(
            itemClass = MortgageAccountModelItem::class.java,
            rendererClass = MortgageAccountModelItemRenderer::class.java,
        )
        registerRenderer(
            itemClass = TextModelItem::class.java,
            rendererClass = OffsetTextChoiceModelItemRenderer::class.java,
            renderType = "offset_text_choice",
        )
        registerRenderer(
            itemClass = TextModelItem::class.java,
            rendererClass = OffsetChoiceButtonModelItemRenderer::class.java,
            renderType = "offset_button_text_choice",
        )
        registerRenderer(
            itemClass = ListModelItem::class.java,
            rendererClass = OffsetSelectableListRenderer::class.java,
            renderType = "offset_selectable_list",
        )
        registerRenderer(
            itemClass = ErrorStateModelItem::class.java,
            rendererClass = OffsetErrorStateModelItemRenderer::class.java,
        )
        registerRenderer(
            itemClass = OffsetPendingStateModelItem::class.java,
            rendererClass = OffsetPendingStateModelItemRenderer::class.java,
        )
        registerRenderer(
            itemClass = ProductOfferDetailsModelItem::class.java,
            rendererClass = ProductOfferDetailsModelItemRenderer::class.java,
        )
        registerRenderer(
            itemClass = SapAccountModelItem::class.java,
            rendererClass = SAPAccountModelItemRenderer::class.java,
        )
        registerRenderer(
            itemClass = TextTipModelItem::class.java,
            rendererClass = TextTipModelItemRenderer::class.java,
        )
        // The progress tracker gets horizontal margins; list-like renderers may draw outside their bounds.
        addViewInitiator { view, renderer ->
            if (view.modelItemId == ProgressTrackerModelItem.defaultId) {
                // The tracker check runs first, so a tracker view gets only these left and right
                // margins and never the clipping change below. Both sides read the same dimension
                // resource.
                view.setMargins(
                    left = context.resources.getDimensionPixelOffset(app.offset.R.dimen.progress_tracker_horizontal_margin),
                    right = context.resources.getDimensionPixelOffset(app.offset.R.dimen.progress_tracker_horizontal_margin),
                )
            } else if (renderer is ChoiceGroupModelItemRenderer || renderer is ListModelItemRenderer) {
                (view as? ViewGroup)?.apply {
                    // The safe cast skips views that are not ViewGroups. Both flags are cleared
                    // because each one alone still cuts off drawing, at the bounds or at the
                    // padding.
                    clipChildren = false
                    clipToPadding = false
                }
            }
        }
    }

/**
 * Steps that are not listed fall to else and return null, so that screen shows no tracker. For
 * example, SELECT_DEBIT_CARD gives step 2 of 3 with the bank icon, while OPEN_ACCOUNT counts on
 * its own scale and gives step 2 of 2.
 */
fun createProgressTracker(
    step: OffsetApplicationStep,
): ProgressTrackerModelItem? = when (step) {
    // These three steps all count as stage one of three.
    OffsetApplicationStep.SELECT_ACCOUNT,
    OffsetApplicationStep.JOINT_APPLICANT_CONFIRM_APPLICATION,
    OffsetApplicationStep.SELECT_ACCOUNT_HOLDER,
    -> ProgressTrackerModelItem().apply {
        totalSteps = 3
        currentStep = 1
        icon = stepOneIcon
    }
    OffsetApplicationStep.SELECT_DEBIT_CARD -> ProgressTrackerModelItem().apply {
        totalSteps = 3
        currentStep = 2
        icon = stepTwoIcon
    }
    OffsetApplicationStep.SOURCE_OF_WEALTH,
    OffsetApplicationStep.SOURCE_OF_FUND,
    OffsetApplicationStep.PURPOSE_OF_ACCOUNT,
    -> ProgressTrackerModelItem().apply {
        totalSteps = 3
        currentStep = 3
        icon = stepThreeIcon
    }
    OffsetApplicationStep.OPEN_ACCOUNT -> ProgressTrackerModelItem().apply {
        totalSteps = 2
        currentStep = 2
        icon = openAccountStepIcon
    }
    else -> null
}

/**
 * Every header gets the same fixed id, so two headers on one screen share an id. The top margin is
 * larger than the default and no bottom margin is set.
 */
fun createHeader(text: String): TextModelItem = TextModelItem().apply {
    id = "id_offset_header"
    style = TextModelItem.TEXT_STYLE_TITLE
    this.text = text
    updateLayoutParams {
        leftMarginResId = au.com.valrevan.R.dimen.m
        topMarginResId = au.com.valrevan.R.dimen.xl
        rightMarginResId = au.com.valrevan.R.dimen.m
    }
}

/**
 * Same id scheme and margins as createHeader, but in the medium body style.
 */
fun createHeaderContent(
    text: String,
): TextModelItem = TextModelItem().apply {
    id = "id_offset_header_content"
    style = TextModelItem.TEXT_STYLE_MEDIUM
    this.text = text
    updateLayoutParams {
        leftMarginResId = au.com.valrevan.R.dimen.m
        topMarginResId = au.com.valrevan.R.dimen.xl
        rightMarginResId = au.com.valrevan.R.dimen.m
    }
}

/**
 * Same margins as createHeader, in the small title style, with its own fixed id.
 */
fun createSubHeader(text: String): TextModelItem = TextModelItem().apply {
    id = "id_offset_sub_header"
    style = TextModelItem.TEXT_STYLE_TITLE_SMALL
    this.text = text
    updateLayoutParams {
        leftMarginResId = au.com.valrevan.R.dimen.m
        topMarginResId = au.com.valrevan.R.dimen.xl
        rightMarginResId = au.com.valrevan.R.dimen.m
    }
}

fun createTextChoice(text: String): TextModelItem = TextModelItem().apply {
    this.text = text
    renderType = "offset_text_choice"
    layoutParams = RenderLayoutParams(
        leftMarginResId = au.com.valrevan.R.dimen.m,
        topMarginResId = app.offset.R.dimen.text_choice_top_margin,
        rightMarginResId = au.com.valrevan.R.dimen.m,
        bottomMarginResId = app.offset.R.dimen.text_choice_bottom_margin,
    )
}

/**
 * Lays out an icon followed by medium rich text in a list that is not selectable.
 */
fun createIconRichTextList(
    @DrawableRes iconRes: Int,
    text: String,
    updateRichText: (RichTextModelItem.() -> Unit)? = null,
): ListModelItem {
    val image = ImageModelItem(iconRes).applyLayoutParams {
        topMarginResId = au.com.valrevan.R.dimen.mxl
        rightMarginResId = au.com.valrevan.R.dimen.ml
    }
    val richText = RichTextModelItem(text, TextModelItem.TEXT_STYLE_MEDIUM).apply {
        // The optional block runs after text and style are set, so it can change either of them.
        updateRichText?.invoke(this)
    }
    return ListModelItem(arrayOf(image, richText), false).withDefaultLayout().apply {
        // Runs after withDefaultLayout, so the item keeps the default margins and is marked not
        // selectable.
        setSelectable(false)
    }
}

/**
 * A warning row: the warning icon beside its text, laid out like the icon rows above.
 */
fun createWarningItem(@DrawableRes iconRes: Int, text: String): ListModelItem = createIconRichTextList(iconRes, text)

/**
 * A null name gives the single applicant icon and "Just me". Any other name, even an empty string,
 * gives the joint icon and "Me and " followed by the name.
 */
fun createJointApplicantSelector(
    itemId: String,
    jointApplicantName: String? = null,
): BaseSelectableModelItem {
    val drawableResId = if (jointApplicantName == null) {
        app.offset.R.drawable.ic_single_applicant
    } else {
        app.offset.R.drawable.ic_joint_applicants
    }
    val labelText = if (jointApplicantName == null) "Just me" else "Me and $jointApplicantName"

    val image = ImageModelItem(drawableResId).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
    }.applyLayoutParams {
        leftMarginResId = app.offset.R.dimen.selectable_item_margin
        topMarginResId = app.offset.R.dimen.selectable_item_margin
        rightMarginResId = app.offset.R.dimen.selectable_item_margin
        // Height holds a dimension resource id, while width holds a ViewGroup.LayoutParams
        // constant.
        height = app.offset.R.dimen.selectable_image_height
        width = ViewGroup.LayoutParams.MATCH_PARENT
    }
    val label = TextModelItem(labelText).apply {
        maxFontSize = au.com.valrevan.R.dimen.xxl.ofResource()
    }.applyLayoutParams {
        leftMarginResId = app.offset.R.dimen.selectable_item_margin
        rightMarginResId = app.offset.R.dimen.selectable_item_margin
        topMarginResId = app.offset.R.dimen.selectable_label_top_margin
        height = ViewGroup.LayoutParams.MATCH_PARENT
        gravity = Gravity.CENTER
    }

    // The caller's id tells the selectors apart, and the renderType sends the item to
    // OffsetSelectableListRenderer. The final cast needs the applyLayoutParams result to be a
    // BaseSelectableModelItem, or it throws ClassCastException.
    return ListModelItem(arrayOf(image, label)).apply {
        id = itemId
        renderType = "offset_selectable_list"
    }.applyLayoutParams {
        width = app.offset.R.dimen.selectable_list_width
        height = app.offset.R.dimen.selectable_list_height
    } as BaseSelectableModelItem
}

/**
 * Always returns two entries, primary first and secondary second, with null where a CTA is absent,
 * so first() and last() cannot throw. Margins change only when both buttons exist: with only a
 * primary, the list is [button, null] and the defaults stay.
 */
fun createCtaButtons(
    primaryCta: CallToAction? = null,
    secondaryCta: CallToAction? = null,
) = listOf(
    primaryCta?.let { createButton(isPrimary = true, modelItemCta = it) },
    secondaryCta?.let { createButton(isPrimary = false, modelItemCta = it) },
).also {
    val firstModel = it.first()
    val lastModel = it.last()
    if (firstModel != null && lastModel != null) {
        // The gap between the two buttons comes from the primary's bottom margin and the
        // secondary's top margin, both set to ml.
        firstModel.layoutParams =
            firstModel.layoutParams?.copy(bottomMarginResId = au.com.valrevan.R.dimen.ml)
        lastModel.layoutParams =
            lastModel.layoutParams?.copy(topMarginResId = au.com.valrevan.R.dimen.ml)
    }
}

/**
 * isPrimary sets both the id and the renderType, so a screen holds at most one id of each kind per
 * call.
 */
fun createButton(isPrimary: Boolean, modelItemCta: CallToAction): ButtonModelItem = ButtonModelItem().apply {
    id = if (isPrimary) {
        "id_offset_button_primary"
    } else {
        "id_offset_button_secondary"
    }
    renderType = if (isPrimary) "button_primary" else "button_secondary"
    setText(modelItemCta.buttonText)
    addOnClickListener {
        // The labelled this passes the button item itself to the CTA action, not any receiver the
        // click lambda might have.
        modelItemCta.action(this@apply)
    }
    layoutParams = RenderLayoutParams(
        leftMarginResId = au.com.valrevan.R.dimen.m,
        topMarginResId = au.com.valrevan.R.dimen.m,
        rightMarginResId = au.com.valrevan.R.dimen.m,
        bottomMarginResId = au.com.valrevan.R.dimen.ml,
    )
}

/**
 * Like createTextChoice, but with an id from the caller and the button choice renderType. The
 * margins are the same.
 */
fun createButtonTextChoice(text: String, id: String): TextModelItem =
    TextModelItem().apply {
        this.text = text
        this.id = id
        renderType = "offset_button_text_choice"
        layoutParams = RenderLayoutParams(
            leftMarginResId = au.com.valrevan.R.dimen.m,
            topMarginResId = app.offset.R.dimen.text_choice_top_margin,
            rightMarginResId = au.com.valrevan.R.dimen.m,
            bottomMarginResId = app.offset.R.dimen.text_choice_bottom_margin,
        )
    }
