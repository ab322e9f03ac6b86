package tncview

import android.graphics.Bitmap
import au.com.valrevan.mvp.MvpView
import com.valrevan.service.api.announcement.model.AnnouncementDto

/** The terms and conditions screen, shown until the customer accepts the announcement. */
interface TncView : MvpView {
    fun showAnnouncement(announcement: AnnouncementDto)

    fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int)

    /** The announcement is marked read; the screen can close. */
    fun onTncAcknowledged()

    /** Back was pressed: open dialogs close, but the screen itself stays. */
    fun onDismissRequested()
}
