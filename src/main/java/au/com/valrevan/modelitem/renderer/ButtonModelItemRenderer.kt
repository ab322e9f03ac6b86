/*
 * Binds a ButtonModelItem to an MqButton. The hierarchy comes from renderType, the label and
 * enabled state track the item's LiveData, a trailing icon is set from renderLayoutParams, and
 * clicks are forwarded to modelItem.onClick.
 */
package au.com.valrevan.modelitem.renderer

import android.view.LayoutInflater
import android.view.View
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.modelitem.core.ModelItemRenderer
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import mqui.compose.ButtonHierarchy
import logging.Logger
import mqui.customview.MqButton
import app.res.ids2.StringIds

internal class ButtonModelItemRenderer(
  modelItem: ButtonModelItem,
  modelItemRendererProvider: ModelItemRendererProvider
) : ModelItemRenderer<ButtonModelItem>(modelItem, modelItemRendererProvider) {

  override fun onCreateView(inflater: LayoutInflater): View {
    return inflater.inflate(StringIds.newsBoxDetails, null)
  }

  override fun bind(v: View) {
    // The type check runs before super.bind, so a view of the wrong type gets no base binding
    // either; only a debug log is written.
    if (v !is MqButton) {
      Logger.d("Cannot bind to a view which is not MqButton: $v")
      return
    }
    super.bind(v)

    // Only the exact string "button_primary" gives PRIMARY. Every other value, null included,
    // gives MONO.
    if (modelItem.renderType == "button_primary") {
      v.buttonHierarchy = ButtonHierarchy.PRIMARY
    } else {
      v.buttonHierarchy = ButtonHierarchy.MONO
    }

    // A null text becomes an empty label, not the text "null".
    modelItem.textLiveData.observe { text ->
      v.label = text ?: ""
    }

    modelItem.isEnabledLiveData.observe { isEnabled ->
      v.isEnabled = isEnabled
    }

    // Zero means no icon. If renderLayoutParams is missing or its id is 0, the trailing icon is
    // hidden and its id is set to 0.
    val trailingIconResId = renderLayoutParams?.trailingIconResId ?: 0

    v.showTrailingIcon = trailingIconResId != 0
    v.trailingIconId = trailingIconResId

    v.setOnClickListener { modelItem.onClick() }
  }
}
