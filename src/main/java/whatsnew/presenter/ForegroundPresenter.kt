/*
 * Concrete foreground presenter that adds nothing to its base; it only passes the dark-mode
 * dependencies through its constructor.
 */
package whatsnew.presenter

import analytics2.Analytics
import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel
import fu.u_2

class ForegroundPresenter constructor(
    whatsNewUIStatusModel: WhatsNewUIStatusModel,
    schedulerUi: u_2,
    analytics: Analytics,
) : BaseForegroundPresenter(whatsNewUIStatusModel, schedulerUi, analytics)
