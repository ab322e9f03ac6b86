package app.profile2

import app.updatecontact.UpdateContactViewModel
import app.util3.ViewModelFactory2

/** Sets the injected members of an UpdateContactActivity3. */
object UpdateContactActivity3Injector {

    /** The view model factory the screen's view model is created through. */
    @JvmStatic
    fun injectPresenter(activity: UpdateContactActivity3, factory: ViewModelFactory2<UpdateContactViewModel>) {
        activity.updateContactViewModelFactory = factory
    }
}
