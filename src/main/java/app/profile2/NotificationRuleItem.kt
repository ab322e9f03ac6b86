package app.profile2

import app.updatecontact.ContactSheetViewModel
import app.util3.ViewModelFactory2

/** Sets the injected view model factory of a contact error screen, under the name its component calls. */
object NotificationRuleItem {

    /** The factory the screen's error sheet view model is created through. */
    @JvmStatic
    fun injectPresenter(activity: ContactErrorBaseActivity, factory: ViewModelFactory2<ContactSheetViewModel>) {
        activity.errorViewModelFactory = factory
    }
}
