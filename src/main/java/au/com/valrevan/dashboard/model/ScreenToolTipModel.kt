/*
 * Tooltip model that emits, as one RxJava Single, the list of tips to show.
 */
package au.com.valrevan.dashboard.model

import au.com.valrevan.onboarding.model.tooltip.ToolTipModel
import au.com.valrevan.onboarding.model.tooltip.TooltipItem
import io.reactivex.Single

interface ScreenToolTipModel : ToolTipModel {

    fun getTipsToShow(): Single<List<TooltipItem>>

}
