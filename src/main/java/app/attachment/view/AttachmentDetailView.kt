package app.attachment.view

import android.graphics.Bitmap
import au.com.valrevan.mvp.MvpView

/**
 * The attachment detail screen as its presenter drives it: the title, the download progress, the
 * thumbnail while the full image loads, then the full bitmap or an error.
 */
interface AttachmentDetailView : MvpView {

    fun showTitle(title: String)

    fun showProgress(progress: Double)

    fun showThumbnail(bitmap: Bitmap)

    fun showBitmap(bitmap: Bitmap)

    fun showError(errorMessage: String)

    fun hideLoading()
}
