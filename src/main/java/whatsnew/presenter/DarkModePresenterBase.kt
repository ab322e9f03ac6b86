/*
 * Gives each subclass's view dark-mode syncing. On attach it subscribes to the status model's
 * dark-mode stream, moves delivery onto the UI scheduler and passes each value to the view's
 * setDarkMode. Subclasses that override onAttach call super first to keep this behaviour.
 */
package whatsnew.presenter

import analytics2.Analytics
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel
import au.com.valrevan.whatsnew.view.widget.WhatsNewWallPaperView
import fu.u_2

abstract class DarkModePresenterBase<V : WhatsNewWallPaperView> constructor(
    private val whatsNewUIStatusModel: WhatsNewUIStatusModel,
    private val schedulerUi: u_2,
    private val analytics: Analytics,
) : Presenter<V>() {
    override fun onAttach(view: V) {
        super.onAttach(view)
        // observeOn makes sure setDarkMode runs on the UI scheduler, whatever thread the model
        // emits on.
        whatsNewUIStatusModel.isDarkModeObservable()
            .observeOn(schedulerUi)
            .subscribe(analytics) {
                applyDarkMode(view, it)
            }
    }

    private fun applyDarkMode(view: WhatsNewWallPaperView, isDarkMode: Boolean) {
        view.setDarkMode(isDarkMode)
    }
}
