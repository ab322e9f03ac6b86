/*
 * Binds the dark-mode presenter base to WhatsNewGenericForeground, so attaching such a view starts
 * dark-mode updates; that view type must be a WhatsNewWallPaperView.
 */
package whatsnew.presenter

import analytics2.Analytics
import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel
import au.com.valrevan.whatsnew.view.widget.WhatsNewGenericForeground
import fu.u_2

abstract class BaseForegroundPresenter constructor(
    whatsNewUIStatusModel: WhatsNewUIStatusModel,
    schedulerUi: u_2,
    analytics: Analytics,
) : DarkModePresenterBase<WhatsNewGenericForeground>(whatsNewUIStatusModel, schedulerUi, analytics)
