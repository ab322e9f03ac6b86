/*
 * Shows a ProgressTrackerModelItem as a MacProgressTracker widget. init fixes the layout params to
 * full width and a height from DrawableIds.progressTrackerHeight. bind copies the current step,
 * the total steps and the icon from the item onto the widget.
 */
package au.com.valrevan.modelitem.renderer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import au.com.valrevan.modelitem.ProgressTrackerModelItem
import au.com.valrevan.modelitem.core.ModelItemRenderer
import au.com.valrevan.modelitem.core.ModelItemRenderer.RenderLayoutParams
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import au.com.valrevan.widget.MacProgressTracker
import app.res.ids2.DrawableIds

internal class MacProgressTrackerModelItemRenderer(
  modelItem: ProgressTrackerModelItem,
  modelItemRendererProvider: ModelItemRendererProvider
) : ModelItemRenderer<ProgressTrackerModelItem>(modelItem, modelItemRendererProvider) {

  init {
    // This is set in the constructor, so the params are already in place before any view is
    // created or bound.
    renderLayoutParams = RenderLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DrawableIds.progressTrackerHeight)
  }

  override fun onCreateView(inflater: LayoutInflater): View {
    return MacProgressTracker(inflater.context)
  }

  override fun bind(v: View) {
    super.bind(v)

    (v as? MacProgressTracker)?.let { mqStepProgress ->
      mqStepProgress.step = modelItem.currentStep
      mqStepProgress.totalSteps = modelItem.totalSteps
      mqStepProgress.setIcon(modelItem.icon)
    }
  }
}
