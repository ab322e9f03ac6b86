/*
 * Drives a wallpaper carousel that bounces back and forth. Once a card view attaches, a 3-second
 * interval subscribed on the IO scheduler and observed on the UI scheduler advances a ping-pong
 * counter. Each tick publishes the resulting wallpaper index both to the status model and to the
 * attached view.
 */
package whatsnew.presenter

import analytics2.Analytics
import app.whatsnew.binding.WhatsNewCardCallback
import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel
import fu.u_2
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

class WallpaperCarouselPresenter constructor(
    private val whatsNewUIStatusModel: WhatsNewUIStatusModel,
    private val schedulerUi: u_2,
    private val schedulerIo: u_2,
    private val analytics: Analytics,
) : BaseWallpaperListPresenter(whatsNewUIStatusModel, schedulerUi, analytics) {
    /**
     * Holds the ping-pong counter, not a wallpaper index, and keeps it across ticks.
     */
    private var currentIndex: Int = 0

    @Suppress("DEPRECATION")
    private fun scheduleCarousel() {
        Observable.interval(3000, TimeUnit.MILLISECONDS)
            .subscribeOn(schedulerIo)
            .observeOn(schedulerUi)
            .subscribe(analytics) {
                advanceCarousel(it)
            }
    }

    private fun advanceCarousel(time: Long) {
        val comparableElementCount = whatsNewUIStatusModel.getWallPaperIdList().size
        // With n ids the counter walks 0..2n-3, a cycle of 2n-2 steps; with fewer than two ids the
        // tick changes nothing.
        val listSize = comparableElementCount * 2 - 2
        if (comparableElementCount > 1) {
            val newPosition: Int =
                if (currentIndex >= comparableElementCount * 2 - 3) {
                    0
                } else {
                    currentIndex + 1
                }

            currentIndex = newPosition

            // Turn left / right position into a path position
            val translatedIndex = if (newPosition > (comparableElementCount - 1)) {
                listSize - newPosition
            } else {
                newPosition
            }
            whatsNewUIStatusModel.setCurrentWallPaperIndex(translatedIndex)
            view?.onIndexChanged(translatedIndex)
        }
    }

    override fun getWallpaperIds(): List<String> {
        return whatsNewUIStatusModel.getWallPaperIdList()
    }

    companion object {}

    override fun onAttach(view: WhatsNewCardCallback) {
        super.onAttach(view)
        scheduleCarousel()
    }
}
