/*
 * Builds a provider with the default renderers and keeps per-view state in view tags: a rendered
 * flag, item id, renderer and renderer type. renderModelItems uses these tags to diff a
 * container's rendered children against a new item list. Children whose id and renderer type
 * match, in order, are reused. The other rendered children are unbound. Every rendered child is
 * then removed and re-added in list order, and each is bound to its renderer.
 */
package au.com.valrevan.modelitem.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import au.com.valrevan.modelitem.AlertModelItem
import au.com.valrevan.modelitem.ButtonModelItem
import au.com.valrevan.modelitem.ChoiceGroupModelItem
import au.com.valrevan.modelitem.ImageModelItem
import au.com.valrevan.modelitem.ListModelItem
import au.com.valrevan.modelitem.ProgressTrackerModelItem
import au.com.valrevan.modelitem.RichTextModelItem
import au.com.valrevan.modelitem.TextModelItem
import au.com.valrevan.modelitem.renderer.AlertModelItemRenderer
import au.com.valrevan.modelitem.renderer.ButtonModelItemRenderer
import au.com.valrevan.modelitem.renderer.ChoiceGroupModelItemRenderer
import au.com.valrevan.modelitem.renderer.ImageModelItemRenderer
import au.com.valrevan.modelitem.renderer.ListModelItemRenderer
import au.com.valrevan.modelitem.renderer.MacProgressTrackerModelItemRenderer
import au.com.valrevan.modelitem.renderer.RichTextModelItemRenderer
import au.com.valrevan.modelitem.renderer.TextModelItemRenderer

import logging.Logger2
import views.children
import app.res.ids2.ViewIds

/**
 * Each call registers one item class with the default render type "" and no layout params.
 */
fun LayoutInflater.newModelItemRendererProvider(): ModelItemRendererProvider =
    ModelItemRendererProvider(this).apply {
        replaceRegistration(TextModelItem::class.java, TextModelItemRenderer::class.java)
        replaceRegistration(ButtonModelItem::class.java, ButtonModelItemRenderer::class.java)
        replaceRegistration(ListModelItem::class.java, ListModelItemRenderer::class.java)
        replaceRegistration(ChoiceGroupModelItem::class.java, ChoiceGroupModelItemRenderer::class.java)
        replaceRegistration(ProgressTrackerModelItem::class.java, MacProgressTrackerModelItemRenderer::class.java)
        replaceRegistration(RichTextModelItem::class.java, RichTextModelItemRenderer::class.java)
        replaceRegistration(AlertModelItem::class.java, AlertModelItemRenderer::class.java)
        replaceRegistration(ImageModelItem::class.java, ImageModelItemRenderer::class.java)
    }

fun View.markRendered() {
    // Only children carrying this flag are seen, reused or removed by renderModelItems; other
    // children of the container are left alone.
    setTag(ViewIds.modelItemRendered, true)
}

fun View.isRendered(): Boolean {
    // Compared with true so that a missing tag or a non-Boolean tag reads as not rendered.
    return getTag(ViewIds.modelItemRendered) == true
}

fun View.setModelItemId(id: String?) {
    setTag(ViewIds.modelItemId, id)
}

fun View.getModelItemId(): String? {
    val tag = getTag(ViewIds.modelItemId)
    // A missing or non-String tag reads as null.
    return if (tag is String) tag else null
}

fun View.setRenderer(renderer: ModelItemRenderer<out BaseModelItem>?) {
    setTag(ViewIds.modelItemRenderer, renderer)
}

fun View.getRenderer(): ModelItemRenderer<out BaseModelItem>? {
    val tag = getTag(ViewIds.modelItemRenderer)
    // The renderer's type argument can't be checked at run time, so any renderer stored in the tag
    // is returned.
    return if (tag is ModelItemRenderer<*>) tag else null
}

fun View.setModelItemTag(tag: String?) {
    setTag(ViewIds.modelItemTag, tag)
}

fun View.setRendererType(type: String?) {
    setTag(ViewIds.modelItemRendererType, type)
}

/**
 * Matched against renderer.modelItemRendererType when renderModelItems looks for a view to reuse.
 */
fun View.getRendererType(): String? {
    val tag = getTag(ViewIds.modelItemRendererType)
    return if (tag is String) tag else null
}

/**
 * Goes through the list path, so rendered children for other items are unbound and removed; a null
 * item leaves the container with nothing rendered.
 */
fun ViewGroup.renderModelItem(
    modelItemRendererProvider: ModelItemRendererProvider,
    modelItem: BaseModelItem?
) {
    renderModelItems(modelItemRendererProvider, listOfNotNull(modelItem))
}

fun ViewGroup.renderModelItems(
    modelItemRendererProvider: ModelItemRendererProvider,
    modelItemList: List<BaseModelItem>
) {
    val rendererViewMap = mutableMapOf<ModelItemRenderer<out BaseModelItem>, View?>()

    val existingViews = children.toList().filter { it.isRendered() }
    val existingModelItems = existingViews.map { it.getRenderer()?.modelItem }
    // List equality on the items: if the rendered items equal the new list, nothing is touched.
    // One differing item rebuilds the whole container.
    if (existingModelItems != modelItemList) {
        // Items with no registered renderer are logged and skipped, so they produce no view.
        val renderers = modelItemList.mapNotNull {
            modelItemRendererProvider.createRenderer(it)
                .also { renderer ->
                    if (renderer == null) {
                        Logger2.instance.d("Cannot find render for ModelItem:$it")
                    }
                }
        }

        // Seeding every renderer first fixes the map's insertion order, which later sets the order
        // of the added views.
        renderers.forEach { rendererViewMap[it] = null }

        var lastView: View? = null
        renderers.forEach { renderer ->
            // Only search the views after the last reused one, so the existing order is kept.
            val views = if (lastView == null) {
                existingViews
            } else {
                var found = false
                // Keeps only the views strictly after lastView. For example, with existing [A, B,
                // C], if the first renderer reuses B, the next renderer searches only [C], so A
                // can't be reused after it.
                existingViews.filter {
                    if (!found) {
                        if (lastView == it) {
                            found = true
                            false
                        } else {
                            false
                        }
                    } else {
                        true
                    }
                }
            }

            // The first remaining view with the same item id and renderer type is reused. Two null
            // ids match each other.
            val view = views.firstOrNull { view ->
                view.getModelItemId() == renderer.modelItem.id &&
                        view.getRendererType() == renderer.modelItemRendererType
            }

            if (view != null) {
                rendererViewMap[renderer] = view
                lastView = view
            }
        }

        // Every rendered child is removed, including reused ones. Only children with no new
        // renderer are unbound.
        existingViews.forEach { view ->
            if (!rendererViewMap.values.contains(view)) {
                view.getRenderer()?.unbind()
            }
            removeView(view)
        }

        // Renderers with no reused view get a fresh one from getView. Replacing values of existing
        // keys doesn't change the map's order.
        rendererViewMap.forEach {
            if (it.value == null) {
                rendererViewMap[it.key] = it.key.getView()
            }
        }
        // Views are added in list order, and each is bound only after it is attached.
        rendererViewMap.forEach {
            val view = it.value
            if (view != null) {
                addView(view)
                it.key.bind(view)
            }
        }
    }
}
