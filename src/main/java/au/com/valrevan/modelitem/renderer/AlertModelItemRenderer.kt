/*
 * Styles an alert card according to the item's alert-type string, shows an optional tinted icon
 * and renders the item's child model items inside the card. onCreateView inflates the alert
 * layout, and bind re-attaches AlertItemBinding to that root. Any type string that is not
 * recognised, including null, gets the same styling as "alert_type_info".
 */
package au.com.valrevan.modelitem.renderer

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import au.com.valrevan.modelitem.AlertModelItem
import au.com.valrevan.modelitem.core.ModelItemRenderer
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import au.com.valrevan.modelitem.core.renderModelItems
import app.observers.ColorResolver
import app.binding2.AlertItemBinding
import palette.ColorIds
import app.util3.setVisible

internal class AlertModelItemRenderer(
  modelItem: AlertModelItem,
  modelItemRendererProvider: ModelItemRendererProvider
) : ModelItemRenderer<AlertModelItem>(modelItem, modelItemRendererProvider) {

  /**
   * The layout is inflated without a parent, so bind has to recover the child views later through
   * AlertItemBinding.bind on the returned root.
   */
  override fun onCreateView(inflater: LayoutInflater): View = AlertItemBinding.inflate(inflater).root

  override fun bind(v: View) {
    super.bind(v)

    // The generated binding throws if v lacks the alert layout's child views, so v must be the
    // root produced by onCreateView.
    val viewBinding = AlertItemBinding.bind(v)

    // Matching uses exact string equality. For example, "alert_type_warning" picks the warning
    // color and background, while "ALERT_TYPE_WARNING" falls through to the info styling in the
    // else branch.
    when (modelItem.alertType) {
      "alert_type_success" -> {
        viewBinding.alertCard.setCardBackgroundColor(resources.getColor(ColorIds.successColor))
        viewBinding.alertIndicator.setBackgroundResource(ColorIds.successBackground)
      }
      "alert_type_info" -> {
        viewBinding.alertCard.setCardBackgroundColor(resources.getColor(ColorIds.infoColor))
        viewBinding.alertIndicator.setBackgroundResource(ColorIds.infoBackground)
      }
      "alert_type_error" -> {
        viewBinding.alertCard.setCardBackgroundColor(resources.getColor(ColorIds.errorColor))
        viewBinding.alertIndicator.setBackgroundResource(ColorIds.errorBackground)
      }
      "alert_type_warning" -> {
        viewBinding.alertCard.setCardBackgroundColor(resources.getColor(ColorIds.warningColor))
        viewBinding.alertIndicator.setBackgroundResource(ColorIds.warningBackground)
      }
      else -> {
        viewBinding.alertCard.setCardBackgroundColor(resources.getColor(ColorIds.infoColor))
        viewBinding.alertIndicator.setBackgroundResource(ColorIds.infoBackground)
      }
    }

    // Visibility follows whether an icon id is present. A null icon only hides the view and leaves
    // any previous image in place.
    viewBinding.alertIcon.setVisible(modelItem.icon != null)
    modelItem.icon?.let { viewBinding.alertIcon.setImageResource(it) }
    // The tint goes through ColorResolver with the icon's own context. When iconTint is null, any
    // tint already on the view is kept.
    modelItem.iconTint?.let {
      viewBinding.alertIcon.imageTintList = ColorStateList.valueOf(
        ColorResolver.getColor(viewBinding.alertIcon.context, it)
      )
    }

    // Each child list delivered here is rendered into the content container with the same
    // provider, so nested items use the same renderer lookup as this alert.
    modelItem.childrenLiveData.observe { childModelItems ->
      viewBinding.layoutContentContainer.renderModelItems(modelItemRendererProvider, childModelItems)
    }
  }
}
