/*
 * Shows an error-state panel with an optional icon, a content slot, a bottom slot and a progress
 * overlay. Both slots render nested model items through the renderer provider. The icon is read
 * once at bind time, while the content, the bottom item and the progress visibility follow their
 * observed sources.
 */
package au.com.valrevan.banking.offset.modelitem.renderer

import android.view.LayoutInflater
import android.view.View
import au.com.valrevan.modelitem.ErrorStateModelItem
import au.com.valrevan.modelitem.core.ModelItemRenderer
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import au.com.valrevan.modelitem.core.renderModelItem
import au.com.valrevan.view.setVisible
import offsetbinding.OffsetErrorStateBinding
import offsetresources.R
import app.util3.setVisible as setVisibleOrGone

class OffsetErrorStateModelItemRenderer(
    modelItem: ErrorStateModelItem,
    modelItemRendererProvider: ModelItemRendererProvider
) : ModelItemRenderer<ErrorStateModelItem>(modelItem, modelItemRendererProvider) {
    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.offset_error_state, null)
    }

    override fun bind(v: View) {
        val binding = OffsetErrorStateBinding.bind(v)

        super.bind(v)
        // The image view is hidden when no icon is given, and the image is set only when an icon
        // exists.
        binding.imgState.setVisibleOrGone(modelItem.icon != null)
        modelItem.icon?.let {
            binding.imgState.setImageResource(it)
        }

        observe(modelItem.contentItemLiveData) {
            binding.layoutErrorDetails.renderModelItem(modelItemRendererProvider, it)
        }

        // The bottom layout is made visible only once a bottom item arrives, and nothing in this
        // renderer hides it again.
        observe(modelItem.bottomItemLiveData) {
            binding.layoutBottom.setVisible()
            binding.layoutBottom.renderModelItem(modelItemRendererProvider, it)
        }

        // The progress layout is shown when the observed value is true and gone when it is false.
        observe(modelItem.progressBarVisibilityLiveData) {
            binding.progressLayout.root.setVisibleOrGone(it)
        }
    }
}
