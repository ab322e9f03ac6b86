package au.com.valrevan.modelitem.core

import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.UUID

abstract class BaseModelItem {

    companion object {
        const val DEFAULT_RENDER_TYPE = ""
    }

    /**
     * Random per instance. ModelItemBaseItem hashes this id into its list item id.
     */
    var id: String = UUID.randomUUID().toString()
    var renderType: String = DEFAULT_RENDER_TYPE
    abstract val data: Serializable?

    var boundRenderer: WeakReference<ModelItemRenderer<out BaseModelItem>>? = null
        private set
    var layoutParams: ModelItemRenderer.RenderLayoutParams? = null

    fun bindRenderer(renderer: ModelItemRenderer<out BaseModelItem>) {
        // Held weakly so the item does not keep its renderer alive.
        boundRenderer = WeakReference(renderer)
    }

    /**
     * Clears the bound renderer, but only if [renderer] is the one currently bound.
     */
    fun unbindRenderer(renderer: ModelItemRenderer<out BaseModelItem>) {
        // Lets a previously bound renderer unbind without clearing a newer renderer's binding.
        if (renderer == boundRenderer?.get()) {
            boundRenderer = null
        }
    }

    /**
     * Applies [update] to the layout params of this model item, creating default layout params
     * first if none are set yet.
     */
    fun updateLayoutParams(update: ModelItemRenderer.RenderLayoutParams.() -> Unit) {
        val layoutParams = this.layoutParams ?: ModelItemRenderer.RenderLayoutParams()
        layoutParams.update()
        // Needed when the params were just created, so the defaults and the update are stored.
        this.layoutParams = layoutParams
    }
}
