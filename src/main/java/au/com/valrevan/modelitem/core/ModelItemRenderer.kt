/*
 * Binds a model item to an Android View and applies its optional layout settings. A renderer gets
 * a view either from getView, which inflates once and caches, or from bind, which takes over a
 * view that may belong to another renderer. bind tags the view, applies RenderLayoutParams, stores
 * the view and then notifies the provider. LiveData observed through the observe helpers is
 * tracked per renderer so unbind can drop it, and unbind clears the view tags and detaches the
 * renderer from its model item.
 */
package au.com.valrevan.modelitem.core

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import au.com.valrevan.view.setMargins
import logging.ModelItemBindingLogger

/**
 * Base [ModelItemRenderer] used to render a specific [BaseModelItem] to a [View]
 */
abstract class ModelItemRenderer<T : BaseModelItem>(
    val modelItem: T,
    val modelItemRendererProvider: ModelItemRendererProvider
) {

    /**
     * The simple name of the concrete subclass, stamped on each view this renderer creates or
     * binds.
     */
    val modelItemRendererType: String
        get() = this::class.java.simpleName

    var renderLayoutParams: RenderLayoutParams? = null
    private var view: View? = null
    /**
     * Every LiveData registered through observe, kept so unbind can remove its observers.
     */
    private val liveDataObserved: MutableSet<LiveData<*>> = mutableSetOf()

    /**
     * Read at construction, so the provider's layoutInflater must be ready before any renderer is
     * built.
     */
    protected val context = modelItemRendererProvider.layoutInflater.context
    protected val resources = context.resources

    val boundView: View?
        get() = view

    private fun getDimension(resId: Int): Float =
        context.resources.getDimension(resId)

    /**
     * Converts a dimension resource to whole pixels, truncating any fraction.
     */
    private fun getPixelOffset(resId: Int): Int =
        context.resources.getDimensionPixelOffset(resId)

    /**
     * Frees both sides first, then tags the view and applies the layout settings, and stores it as
     * the bound view only once every step has succeeded.
     */
    open fun bind(v: View) {
        modelItem.bindRenderer(this)
        v.getRenderer()?.unbind()
        // Detaches whatever renderer holds this renderer's previously bound view.
        this.view?.run {
            getRenderer()?.unbind()
            this@ModelItemRenderer.view = null
        }
        // Any exception from here on is logged and leaves view unset, though tags written before
        // it stay on the view.
        try {
            v.getRenderer()?.also {
                ModelItemBindingLogger.d("Another ModelItem is already bound to the view:$v \n bound VmRender:${v.getRenderer()}")
                return
            }

            v.setRenderer(this)
            v.setModelItemId(modelItem.id)

            v.markRendered()

            v.setRendererType(modelItemRendererType)
            v.setModelItemTag(modelItem.renderType)

            // Nothing below runs when no layout params were given.
            renderLayoutParams?.let {
                it.backgroundColor?.let { backgroundColor ->
                    v.setBackgroundResource(backgroundColor.resolveResourceId(context))
                }

                (v.layoutParams as? ViewGroup.MarginLayoutParams)?.let { _ ->
                    val layoutParams = v.layoutParams
                    // Special layout values are applied as they are, anything else is a dimension resource
                    val skipSetLayoutParamsValue = listOf(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.NO_GRAVITY
                    )
                    // Framework constants pass through unchanged and any other value is read as a
                    // dimension resource id, for example WRAP_CONTENT (-2) stays -2 and 0 stays 0
                    // because it equals NO_GRAVITY.
                    it.height?.let { height ->
                        layoutParams.height = if (height in skipSetLayoutParamsValue) height else getPixelOffset(height)
                    }
                    it.width?.let { width ->
                        layoutParams.width = if (width in skipSetLayoutParamsValue) width else getPixelOffset(width)
                    }
                    v.layoutParams = layoutParams
                }

                (v.layoutParams as? LinearLayout.LayoutParams)?.let { _ ->
                    val layoutParams = v.layoutParams as? LinearLayout.LayoutParams
                    layoutParams?.let { linearLayoutParams ->
                        it.weight?.let { weight -> linearLayoutParams.weight = weight }
                        v.layoutParams = linearLayoutParams
                    }
                }

                // Gravity is set only on LinearLayout and TextView, and other views just log it.
                it.gravity?.run {
                    when (v) {
                        is LinearLayout -> {
                            v.gravity = this
                        }
                        is TextView -> {
                            v.gravity = this
                        }
                        else -> ModelItemBindingLogger.d("gravity is not supported by view:$v")
                    }
                }

                // Each margin is looked up only when its resource id is set, otherwise null is
                // passed through to setMargins.
                val startMargin = it.leftMarginResId?.let { leftMarginResId ->
                    getPixelOffset(leftMarginResId)
                }
                val topMarginInDp = it.topMarginResId?.let { topMarginResId ->
                    getPixelOffset(topMarginResId)
                }
                val endMargin = it.rightMarginResId?.let { rightMarginResId ->
                    getPixelOffset(rightMarginResId)
                }
                val bottomMarginInDp = it.bottomMarginResId?.let { bottomMarginResId ->
                    getPixelOffset(bottomMarginResId)
                }
                v.setMargins(
                    startMargin,
                    topMarginInDp,
                    endMargin,
                    bottomMarginInDp
                )

                // Uses the fractional dimension here instead of a truncated pixel offset.
                it.elevationResId?.let { elevationResId ->
                    v.elevation = getDimension(elevationResId)
                }
            }

            this.view = v
            // Called only after view is assigned, so initiators see a bound renderer.
            modelItemRendererProvider.notifyViewInitiators(this)
        } catch (ex: Throwable) {
            ModelItemBindingLogger.e("exitem:$ex")
        }
    }

    /**
     * Lets a subclass apply the background itself: a true result clears the stored colour so a
     * later bind does not set it again.
     */
    protected fun consumeBackgroundColor(apply: (ResourceValue?) -> Boolean): Unit {
        if (apply.invoke(renderLayoutParams?.backgroundColor)) {
            renderLayoutParams = renderLayoutParams?.copy(backgroundColor = null)
        }
    }

    abstract fun onCreateView(inflater: LayoutInflater): View

    /**
     * Inflates the view on first use and caches it. It does not record the renderer or model item
     * id on the view, which only bind does.
     */
    fun getView(): View {
        return (view ?: onCreateView(modelItemRendererProvider.layoutInflater).also {
            view = it

            it.markRendered()
            it.setRendererType(modelItemRendererType)
            it.setModelItemTag(modelItem.renderType)
        })
    }

    /**
     * Registers only when the bound view's context is a LifecycleOwner and silently does nothing
     * otherwise, so a view must exist first.
     */
    protected fun <T> LiveData<T>.observe(observer: Observer<T>) {
        val lifecycleOwner = view?.context as? LifecycleOwner
        lifecycleOwner?.run {
            this@ModelItemRenderer.liveDataObserved.add(this@observe)
            this@observe.observe(this, observer)
        }
    }

    /**
     * The same registration as [LiveData.observe] above, with the LiveData passed first.
     */
    @JvmName("observeLiveData")
    protected fun <T> observe(liveData: LiveData<T>, observer: Observer<T>) {
        liveData.observe(observer)
    }

    /**
     * The same, for a LiveData that a model item hands out under its renamed name (F_2).
     */
    @JvmName("observeRenamedLiveData")
    protected fun <T> observe(liveData: androidx.lifecycle.F_2<T>, observer: Observer<T>) {
        liveData.liveData().observe(observer)
    }

    /**
     * Clears the view's renderer and id tags and releases the model item's link to this renderer.
     */
    open fun unbind() {
        view?.apply {
            setRenderer(null)
            setModelItemId(null)
            view = null
        }
        view?.context?.let { context -> (context as? LifecycleOwner) }?.run {
            liveDataObserved.forEach {
                it.removeObservers(this)
            }
        }
        modelItem.unbindRenderer(this)
    }

    /**
     * width and height hold either a framework layout constant or a dimension resource id. Margins
     * and elevation are always resource ids.
     */
    data class RenderLayoutParams(
        var width: Int? = null,
        var height: Int? = null,
        var weight: Float? = null,
        var gravity: Int? = null,
        var elevationResId: Int? = null,
        var leftMarginResId: Int? = null,
        var topMarginResId: Int? = null,
        var rightMarginResId: Int? = null,
        var bottomMarginResId: Int? = null,
        val backgroundColor: ResourceValue? = null,
        var trailingIconResId: Int? = null
    )
}
