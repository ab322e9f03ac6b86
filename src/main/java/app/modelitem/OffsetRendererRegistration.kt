package app.modelitem

import android.view.View
import au.com.valrevan.modelitem.core.BaseModelItem
import au.com.valrevan.modelitem.core.ModelItemRenderer
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import au.com.valrevan.modelitem.core.ViewInitiator

/**
 * Registers [rendererClass] for [itemClass] under [renderType]: the form the offset renderers are
 * registered in, handing on to [ModelItemRendererProvider.replaceRegistration].
 */
fun <T : BaseModelItem> ModelItemRendererProvider.registerRenderer(
    itemClass: Class<T>,
    rendererClass: Class<out ModelItemRenderer<in T>>,
    renderType: String = "",
) = replaceRegistration(
    modelItemClass = itemClass,
    modelItemRendererClass = rendererClass,
    renderType = renderType,
)

/** Adds a view initiator given as a function of the rendered view and its renderer. */
fun ModelItemRendererProvider.addViewInitiator(
    initiator: (View, ModelItemRenderer<out BaseModelItem>) -> Unit,
) = addViewInitiator(object : ViewInitiator {
    override fun initialize(v: View, modelItemRenderer: ModelItemRenderer<out BaseModelItem>) =
        initiator(v, modelItemRenderer)
})
