/*
 * Binds the dark-mode presenter base to WhatsNewWallPaperView views with no extra behaviour;
 * WhatsNewPresenter builds on it without adding anything of its own.
 */
package whatsnew.presenter

import analytics2.Analytics
import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel
import au.com.valrevan.whatsnew.view.widget.WhatsNewWallPaperView
import fu.u_2

abstract class BaseWhatsNewPresenter constructor(
    whatsNewUIStatusModel: WhatsNewUIStatusModel,
    schedulerUi: u_2,
    analytics: Analytics,
) : DarkModePresenterBase<WhatsNewWallPaperView>(whatsNewUIStatusModel, schedulerUi, analytics)
