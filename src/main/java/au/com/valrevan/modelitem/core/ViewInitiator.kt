/*
 * Callback run by ModelItemRendererProvider.notifyViewInitiators with each renderer's view and
 * that renderer.
 */
package au.com.valrevan.modelitem.core

import android.view.View

interface ViewInitiator {
    fun initialize(v: View, modelItemRenderer: ModelItemRenderer<out BaseModelItem>)
}
