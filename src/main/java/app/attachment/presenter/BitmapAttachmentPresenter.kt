/*
 * Drives an attachment detail screen. On attach it records a screen view, shows the attachment
 * name as the title and starts a thumbnail load. It also starts a full-bitmap load, but only when
 * the cache helper accepts the name. Both loads are observed on uiScheduler, and their Disposables
 * are kept in fields so that onDetach can dispose them and clear the view. The full load reports
 * progress for each emission, and on completion it stops the thumbnail subscription before showing
 * the last bitmap.
 */
package app.attachment.presenter

import analytics2.Analytics
import android.graphics.Bitmap
import android.os.Bundle
import app.attachment.view.AttachmentDetailView
import app.attachment3.AttachmentDetailScreen
import app.cache.ImageCacheHelper
import app.errors2.DefaultErrorHandler
import app.rx.AnalyticsObserver
import app.transaction3.TransactionRepositoryImpl
import au.com.valrevan.repository.bitmap.model.BitmapResult
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

class BitmapAttachmentPresenter(
    private val transactionRepositoryImpl: TransactionRepositoryImpl,
    private val attachmentModel: ImageCacheHelper,
    private val uiScheduler: Scheduler,
    private val analytics: Analytics,
    private val errorHandler: DefaultErrorHandler,
    private val accountId: String,
    private val attachmentId: String,
    private val attachmentName: String
) : AttachmentPresenter {

    private var view: AttachmentDetailView? = null
    /**
     * Thumbnail load handle; disposed either when the full load completes or in onDetach.
     */
    private var bitmapSubscription: Disposable? = null
    private var attachmentSubscription: Disposable? = null


    override fun onAttach(v: AttachmentDetailView) {
        view = v
        analytics.trackScreenView(AttachmentDetailScreen())
        view?.showTitle(attachmentName)
        loadThumbnail()
        // If isValid returns false, only the thumbnail and title are shown; the full bitmap is
        // never requested here.
        if (attachmentModel.isValid(attachmentName)) {
            loadAttachment()
        }
    }

    fun loadAttachment() {
        val attachmentObservable = transactionRepositoryImpl.getAttachmentBitmap(attachmentId, attachmentName, accountId)

        attachmentObservable
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<BitmapResult>(analytics) {

                // Keeps only the last emission, because the bitmap is read once on completion;
                // with no emissions the bitmap is null and only the loading state is hidden.
                private var latestResult: BitmapResult? = null

                // The attachment check comes before storing, so results that arrive after detach
                // are not kept.
                override fun onNext(bitmapResult: BitmapResult) {
                    if (!isViewAttached()) return

                    latestResult = bitmapResult
                    view?.showProgress(bitmapResult.progress)
                }

                // Stopping the thumbnail here keeps a late thumbnail from replacing the full
                // bitmap.
                override fun onComplete() {
                    val bitmap = latestResult?.bitmap
                    if (!isViewAttached()) return

                    // Once the attachment is complete, we want to 'disable' the background
                    // subscription that is loading the thumbnail
                    disposeSubscription(bitmapSubscription)

                    view?.apply {
                        bitmap?.let { showBitmap(it) }
                        hideLoading()
                    }
                }

                // super.onError runs before the attachment check, so it runs even after detach;
                // the view is only updated while attached.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (!isViewAttached()) return

                    val error = errorHandler.getErrorMessage(e, null)
                    view?.apply {
                        showError(error)
                        hideLoading()
                    }
                }

                // Keeps the handle so onDetach can cancel this load.
                override fun onSubscribe(d: Disposable) {
                    attachmentSubscription = d
                }
            })
    }

    fun loadThumbnail() {
        transactionRepositoryImpl.getAttachmentImage(attachmentId, accountId)
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<Bitmap>(analytics) {

                override fun onNext(bitmap: Bitmap) {
                    if (isViewAttached()) {
                        view?.showThumbnail(bitmap)
                    }
                }

                // Records the handle that both the full-load completion and onDetach dispose.
                override fun onSubscribe(d: Disposable) {
                    bitmapSubscription = d
                }
            })
    }

    /**
     * True between onAttach and onDetach, which sets the view to null.
     */
    private fun isViewAttached(): Boolean {
        return view != null
    }

    /**
     * Accepts null or already disposed handles, so either load may be unstarted or finished.
     */
    private fun disposeSubscription(subscription: Disposable?) {
        if (subscription != null && !subscription.isDisposed) {
            subscription.dispose()
        }
    }

    /**
     * Disposing stops further deliveries, and clearing the view also blocks callbacks that are
     * already queued.
     */
    override fun onDetach() {
        disposeSubscription(bitmapSubscription)
        disposeSubscription(attachmentSubscription)
        view = null
    }

    /**
     * No state is kept, so each attach starts both loads again.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle?) {}

    override fun saveInstanceState(outState: Bundle) {}
}
