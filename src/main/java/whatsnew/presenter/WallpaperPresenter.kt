/*
 * Mirrors the shared current-wallpaper index onto a card view. After the base class starts
 * dark-mode syncing, attach subscribes to the status model's index stream and forwards each index,
 * on the UI scheduler, to onIndexChanged.
 */
package whatsnew.presenter

import analytics2.Analytics
import app.whatsnew.binding.WhatsNewCardCallback
import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel
import fu.u_2

class WallpaperPresenter constructor(
    private val whatsNewUIStatusModel: WhatsNewUIStatusModel,
    private val schedulerUi: u_2,
    private val analytics: Analytics,
) : BaseWallpaperPresenter(whatsNewUIStatusModel, schedulerUi, analytics) {


    override fun getWallpaperIds(): List<String> {
        return whatsNewUIStatusModel.getWallPaperIdList()
    }

    override fun onAttach(view: WhatsNewCardCallback) {
        super.onAttach(view)
        // Updates go to the view captured from onAttach, not to the nullable view property; the
        // carousel presenter is what writes this index.
        whatsNewUIStatusModel.getCurrentWallPaperIndexObservable()
            .observeOn(schedulerUi)
            .subscribe(analytics) {
                updateWallpaperIndex(view, it)
            }
    }

    private fun updateWallpaperIndex(view: WhatsNewCardCallback, index: Int) {
        view.onIndexChanged(index)
    }
}
