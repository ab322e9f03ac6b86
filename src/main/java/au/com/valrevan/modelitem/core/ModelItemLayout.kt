package au.com.valrevan.modelitem.core

/**
 * Applies [update] to the layout params of this model item and returns the model item.
 *
 * @param update Block to apply to [ModelItemRenderer.RenderLayoutParams] of this model item.
 */
fun <T : BaseModelItem> T.applyLayoutParams(update: ModelItemRenderer.RenderLayoutParams.() -> Unit) = apply {
    // Returns the receiver with its own type, so calls chain after construction.
    updateLayoutParams(update)
}
