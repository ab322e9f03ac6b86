package au.com.valrevan.dashboard.model.hint

import au.com.valrevan.dashboard.model.ScreenToolTipModel
import au.com.valrevan.onboarding.model.tooltip.ToolTipModelImpl
import au.com.valrevan.onboarding.model.tooltip.TooltipItem
import fu.o_2
import fu.v_2
import fu.X
import fu.h0
import fu.T
import fu.q0
import fu.o1
import app.data.EncryptedRepository
import app.core.SchedulerProvider

class DashboardScreenToolTipModel(
    appEncryptedRepository: EncryptedRepository, requestScheduler: SchedulerProvider
) : ToolTipModelImpl(appEncryptedRepository, requestScheduler), ScreenToolTipModel {

    // Collects the dashboard tips that the user is still allowed to see
    override fun getTipsToShow(): v_2<List<TooltipItem>> =
        o_2.fromIterable(DashboardToolTipItem.values().toList()).X { dashboardItem ->
            canSeeTip(dashboardItem.item).h0()
                .T { canSeeTip -> canSeeTip }
                .q0 { dashboardItem.item }
        }.o1()
}
