package au.com.valrevan.dashboard.model

import au.com.valrevan.onboarding.model.tooltip.ToolTipModel
import au.com.valrevan.onboarding.model.tooltip.TooltipItem
import fu.v_2

interface ScreenToolTipModel : ToolTipModel {

    /**
     * This supplies the tooltip items this screen should show.
     */
    fun getTipsToShow(): v_2<List<TooltipItem>>

}
