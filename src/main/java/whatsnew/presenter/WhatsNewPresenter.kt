/*
 * Concrete presenter for WhatsNewWallPaperView that only inherits dark-mode syncing from its base.
 */
package whatsnew.presenter

import analytics2.Analytics
import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel
import fu.u_2

class WhatsNewPresenter constructor(
    whatsNewUIStatusModel: WhatsNewUIStatusModel,
    schedulerUi: u_2,
    analytics: Analytics,
) : BaseWhatsNewPresenter(whatsNewUIStatusModel, schedulerUi, analytics)
