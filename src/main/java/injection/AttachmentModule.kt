/*
 * Holds the ids and name of one attachment and hands them, with the shared services the caller
 * passes in, to a new BitmapAttachmentPresenter.
 */
package injection

import analytics2.Analytics
import app.attachment.presenter.AttachmentPresenter
import app.attachment.presenter.BitmapAttachmentPresenter
import app.cache.ImageCacheHelper
import app.errors2.DefaultErrorHandler
import app.transaction3.TransactionRepositoryImpl
import io.reactivex.Scheduler

/**
 * The one attachment an attachment detail screen shows, and the presenter that loads it.
 */
class AttachmentModule(
    private val attachmentId: String,
    private val attachmentName: String,
    private val accountId: String
) {

    /**
     * Builds a new presenter on each call; the three strings go by position as account id,
     * attachment id, then name, so swapping them would still compile.
     */
    fun provideAttachmentPresenter(
        transactionRepositoryImpl: TransactionRepositoryImpl,
        imageCacheHelper: ImageCacheHelper,
        uiScheduler: Scheduler,
        analytics: Analytics,
        errorHandler: DefaultErrorHandler
    ): AttachmentPresenter = BitmapAttachmentPresenter(
        transactionRepositoryImpl,
        imageCacheHelper,
        uiScheduler,
        analytics,
        errorHandler,
        accountId,
        attachmentId,
        attachmentName
    )
}
