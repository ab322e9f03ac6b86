package announcement.usecase

import au.com.valrevan.mvp.Presenter
import tncview.TncView

/** Drives the terms and conditions screen for one announcement. */
abstract class AnnouncementUseCase : Presenter<TncView>() {
    /** The customer accepted the announcement. */
    abstract fun onPrimaryAction()

    abstract fun onBackPressed()
}
