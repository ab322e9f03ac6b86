/*
 * Keeps a registry that ties model item classes to renderer classes and builds renderers for items
 * by reflection. replaceRegistration adds entries to the registry. createRenderer picks one entry
 * for an item and constructs its renderer with the item and this provider. It then settles the
 * renderer's layout params. notifyViewInitiators passes a renderer's view to every ViewInitiator
 * added through addViewInitiator.
 */
package au.com.valrevan.modelitem.core

import android.view.LayoutInflater

class ModelItemRendererProvider(val layoutInflater: LayoutInflater) {

    private val viewInitiators = mutableSetOf<ViewInitiator>()
    /**
     * Backed by a LinkedHashSet, so each find below returns the earliest registered match.
     */
    private val registrations = mutableSetOf<ModelItemRendererRegistrationDetails>()

    private data class ModelItemRendererRegistrationDetails(
        val modelItemRendererClass: Class<out ModelItemRenderer<*>>,
        val modelItemClass: Class<out BaseModelItem>,
        val layoutParams: ModelItemRenderer.RenderLayoutParams? = null,
        val renderType: String = "",
        val modelItemId: String? = null
    )

    fun addViewInitiator(viewInitiator: ViewInitiator) {
        viewInitiators.add(viewInitiator)
    }

    fun <T : BaseModelItem> replaceRegistration(
        modelItemClass: Class<T>,
        modelItemRendererClass: Class<out ModelItemRenderer<in T>>,
        layoutParams: ModelItemRenderer.RenderLayoutParams? = null,
        renderType: String = ""
    ) {
        // Only an entry with the same item class, renderer class and render type is dropped. A
        // different renderer class for the same item class and render type is added alongside, and
        // the earlier one keeps winning lookups.
        registrations.find {
            it.modelItemClass == modelItemClass &&
            it.modelItemRendererClass == modelItemRendererClass &&
            it.renderType == renderType
        }?.also { registrations.remove(it) }

        registrations.add(
            ModelItemRendererRegistrationDetails(
                modelItemRendererClass,
                modelItemClass,
                layoutParams,
                renderType
            )
        )
    }

    fun createRenderer(modelItem: BaseModelItem): ModelItemRenderer<out BaseModelItem>? {
        // Three lookups in turn: an entry with the item's id, then one with the item's renderType,
        // then any entry for the class. The class must match exactly, so an item whose class is a
        // subclass of a registered class gets null.
        val rendererRegistration = registrations.find {
            it.modelItemClass == modelItem::class.java &&
            it.modelItemId == modelItem.id
        } ?: registrations.find {
            it.modelItemClass == modelItem::class.java &&
            it.renderType == modelItem.renderType
        } ?: registrations.find {
            it.modelItemClass == modelItem::class.java
        }

        if (rendererRegistration != null) {
            // The renderer needs a public constructor taking exactly the registered item class and
            // the provider; otherwise getConstructor throws NoSuchMethodException.
            val constructor = rendererRegistration.modelItemRendererClass
                .getConstructor(rendererRegistration.modelItemClass, ModelItemRendererProvider::class.java)

            val renderer = constructor.newInstance(modelItem, this)

            // The item's own layout params win, then the registration's, and the renderer's
            // default stays when both are null.
            renderer.renderLayoutParams = modelItem.layoutParams
                ?: rendererRegistration.layoutParams
                ?: renderer.renderLayoutParams

            return renderer
        } else {
            return null
        }
    }

    fun notifyViewInitiators(modelItemRenderer: ModelItemRenderer<out BaseModelItem>) {
        for (viewInitiator in viewInitiators) {
            viewInitiator.initialize(modelItemRenderer.getView(), modelItemRenderer)
        }
    }
}
