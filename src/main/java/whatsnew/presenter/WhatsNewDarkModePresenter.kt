/*
 * Flips dark mode on a timer. On attach, besides the base class's syncing, a 3.7-second interval
 * on the IO scheduler reads the current dark-mode value each tick and writes its inverse back to
 * the status model. The base subscription then delivers the new value to the view, so the view
 * alternates modes.
 */
package whatsnew.presenter

import analytics2.Analytics
import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel
import au.com.valrevan.whatsnew.view.widget.WhatsNewWallPaperView
import fu.u_2
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.ObservableSource

@Suppress("DEPRECATION", "UNUSED_PARAMETER")
class WhatsNewDarkModePresenter constructor(
    private val whatsNewUIStatusModel: WhatsNewUIStatusModel,
    private val schedulerUi: u_2,
    private val schedulerIo: u_2,
    private val analytics: Analytics,
) : BaseWhatsNewWidgetPresenter(whatsNewUIStatusModel, schedulerUi, analytics) {


    private fun scheduleDarkModeToggle() {
        Observable.interval(3700, TimeUnit.MILLISECONDS)
            .subscribeOn(schedulerIo)
            .flatMap { observeDarkMode(it) }
            .subscribe(analytics) {
                toggleDarkMode(it)
            }
    }

    private fun observeDarkMode(time: Long): ObservableSource<Boolean> {
        return whatsNewUIStatusModel.isDarkModeObservable()
            .firstOrError()
            .toObservable()
    }

    private fun toggleDarkMode(isDarkMode: Boolean) {
        whatsNewUIStatusModel.setDarkMode(!isDarkMode)
    }

    override fun onAttach(view: WhatsNewWallPaperView) {
        super.onAttach(view)
        scheduleDarkModeToggle()
    }

    companion object
}
