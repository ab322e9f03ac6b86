/*
 * Adapts a model item renderer to the RecyclerView item base class. The renderer's class name
 * gives the item type, and the model item's id gives the stable id. View creation and binding are
 * handed to the renderer's getView and bind.
 */
package au.com.valrevan.modelitem.core

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class ModelItemBaseItem(
    val modelItemRenderer: ModelItemRenderer<out BaseModelItem>
) : BaseItem<Serializable, ModelItemViewHolder>(modelItemRenderer::class.java.simpleName) {

    override fun equals(other: Any?): Boolean {
        return super.equals(other) && other.hashCode() == hashCode()
    }

    override fun getId(): Long {
        return modelItemRenderer.modelItem.id.hashCode().toLong()
    }

    override fun getItemType(): Int {
        return modelItemRenderer::class.java.simpleName.hashCode()
    }

    /**
     * Combines the renderer class name, id, render type and data, so equals, which also needs the
     * parent check, rejects an item whose data or render type has changed.
     */
    override fun hashCode(): Int {
        val modelItem = modelItemRenderer.modelItem
        return listOf(modelItemRenderer::class.java.simpleName, getId(), modelItem.renderType, modelItem.data).hashCode()
    }

    override fun onBindViewHolder(holder: ModelItemViewHolder, itemAdapterListener: ItemAdapterListener) {
        modelItemRenderer.bind(holder.itemView)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ModelItemViewHolder = ModelItemViewHolder(modelItemRenderer.getView())
}
