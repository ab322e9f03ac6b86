/*
 * Binds the dark-mode presenter base to WhatsNewWallPaperView views with no extra behaviour;
 * WhatsNewDarkModePresenter builds on it to add a timed toggle.
 */
package whatsnew.presenter

import analytics2.Analytics
import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel
import au.com.valrevan.whatsnew.view.widget.WhatsNewWallPaperView
import fu.u_2

abstract class BaseWhatsNewWidgetPresenter constructor(
    whatsNewUIStatusModel: WhatsNewUIStatusModel,
    schedulerUi: u_2,
    analytics: Analytics,
) : DarkModePresenterBase<WhatsNewWallPaperView>(whatsNewUIStatusModel, schedulerUi, analytics)
