/*
 * Builds error-state model items from an optional icon, title, content item and up to two
 * call-to-action buttons. The title becomes a title-styled text item and is combined with the
 * content into a single content item. The error state is created first and its buttons are built
 * afterwards, because each button's click handler passes that error state to its call to action.
 * The buttons are then wrapped in a list and set as the error state's bottom item. The
 * text-content variant wraps plain text in a secondary-style text item and delegates to the
 * general builder.
 */
package au.com.valrevan.modelitem

import au.com.valrevan.modelitem.core.BaseClickableModelItem
import au.com.valrevan.modelitem.core.BaseModelItem
import au.com.valrevan.modelitem.core.ModelItemRenderer.RenderLayoutParams
import app.res.ids2.DimenIds
import app.res.ids2.DrawableIds

object ErrorStateFactory {

  fun createErrorState(
    stateId: String = "id_error_state_generic",
    icon: Int? = DrawableIds.ERROR_STATE,
    title: CharSequence? = null,
    contentItem: BaseModelItem?,
    primaryCta: ErrorStateCallToAction? = null,
    secondaryCta: ErrorStateCallToAction? = null,
    onBackPressedAction: ((ErrorStateModelItem) -> Boolean)? = null
  ): ErrorStateModelItem {
    // A title item exists only for a non-null title; its bottom margin is set so it sits apart
    // from the content below.
    val titleItem = title?.let {
      TextModelItem(it).apply {
        style = TextModelItem.TEXT_STYLE_TITLE
        updateLayoutParams {
          applyTitleLayout(this)
        }
      }
    }
    // A single item is used as is, several are wrapped in a list
    val contentItems = listOfNotNull(titleItem, contentItem)
    // With neither a title nor content, the error state gets a null content item.
    val heavyContentItem = when (contentItems.size) {
      0 -> null
      1 -> contentItems.single()
      else -> ListModelItem(contentItems)
    }
    val errorStateModelItem = ErrorStateModelItem(stateId, icon, heavyContentItem, onBackPressedAction = onBackPressedAction)
    // Even with no call to action, the bottom item is still set, as an empty list.
    errorStateModelItem.bottomItem = ListModelItem(errorStateModelItem.createButtons(primaryCta, secondaryCta))

    return errorStateModelItem
  }

  fun createErrorStateWithContent(
    stateId: String = "id_error_state_generic",
    icon: Int? = DrawableIds.ERROR_STATE,
    title: CharSequence? = null,
    content: CharSequence? = null,
    primaryCta: ErrorStateCallToAction? = null,
    secondaryCta: ErrorStateCallToAction? = null,
    onBackPressedAction: ((ErrorStateModelItem) -> Boolean)? = null
  ): ErrorStateModelItem {
    // The text item is created even when content is null, so createErrorState always receives at
    // least one content item from here.
    val contentItem = TextModelItem(content).apply {
      style = TextModelItem.TEXT_STYLE_MEDIUM_SECONDARY
    }

    return createErrorState(stateId, icon, title, contentItem, primaryCta, secondaryCta, onBackPressedAction)
  }

  private fun applyTitleLayout(layoutParams: RenderLayoutParams) {
    layoutParams.bottomMarginResId = DimenIds.PADDING_NORMAL
  }

  /**
   * isPrimary selects both the id and the render type; margins start tight, with a generous bottom
   * margin.
   */
  private fun createButton(errorState: ErrorStateModelItem, isPrimary: Boolean, errorStateCta: ErrorStateCallToAction): ButtonModelItem {
    return ButtonModelItem().apply {
      id = if (isPrimary) "id_error_state_button_primary" else "id_error_state_button_secondary"
      renderType = if (isPrimary) "button_primary" else "button_secondary"
      setText(errorStateCta.text)
      addOnClickListener { onButtonClick(errorStateCta, errorState, it) }
      layoutParams = RenderLayoutParams(
        leftMarginResId = DimenIds.PADDING_TIGHT,
        topMarginResId = DimenIds.PADDING_TIGHT,
        rightMarginResId = DimenIds.PADDING_TIGHT,
        bottomMarginResId = DimenIds.PADDING_GENEROUS
      )
    }
  }

  /**
   * The action receives the owning error state, not the clicked button.
   */
  private fun onButtonClick(errorStateCta: ErrorStateCallToAction, item: ErrorStateModelItem, clickedItem: BaseClickableModelItem) {
    errorStateCta.action(item)
  }

  fun ErrorStateModelItem.createButtons(primaryCta: ErrorStateCallToAction?, secondaryCta: ErrorStateCallToAction?): List<ButtonModelItem> {
    val primaryButton = primaryCta?.let { createButton(this, true, primaryCta) }
    val secondaryButton = secondaryCta?.let { createButton(this, false, secondaryCta) }
    // Only when both buttons exist is the secondary's top margin widened from tight to generous; a
    // null layoutParams stays null.
    if (primaryButton != null && secondaryButton != null) {
      primaryButton.layoutParams = primaryButton.layoutParams?.copy(bottomMarginResId = DimenIds.PADDING_GENEROUS)
      secondaryButton.layoutParams = secondaryButton.layoutParams?.copy(topMarginResId = DimenIds.PADDING_GENEROUS)
    }
    // Primary comes before secondary, and any absent button is left out.
    return listOfNotNull(primaryButton, secondaryButton)
  }
}
