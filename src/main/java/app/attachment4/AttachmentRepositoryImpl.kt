/*
 * Prepares an attachment by pairing the picked content's size with a remote-configured limit and
 * packaging it through the image packager only when the size check passes. Temp cleanup and
 * downloads hand off directly to the packager and the transaction repository. Both size lookups
 * are deferred, so they run at subscription on the provider's main scheduler.
 */
package app.attachment4

import android.content.ContentResolver
import android.content.Intent
import app.core.KeyValueStore2
import app.core.SchedulerProvider
import app.core.StringValidator
import app.transaction3.TransactionRepositoryImpl
import app.uri.UriHelper
import app.util3.toMegabytesString
import au.com.valrevan.attachment.model.ImagePackager
import exceptions.MessageException
import filetransfer.FileProgress
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles

open class AttachmentRepositoryImpl(private val remoteConfig: KeyValueStore2,
                                    private val requestScheduler: SchedulerProvider,
                                    private val imagePackager: ImagePackager,
                                    private val transactionModel: TransactionRepositoryImpl) : AttachmentRepository {

    override fun prepareAttachment(contentResolver: ContentResolver, intent: Intent): Single<ImagePackager.AttachmentFile> {
        // Fails only for a type that is not exempt when the limit is positive and below the file
        // size, i.e. 1 <= maxSize < fileSize. For example, fileSize 5_000_000 with maxSize
        // 2_000_000 fails, while maxSize 5_000_000 passes. Images are packed down before upload,
        // so they are exempt.
        val isValidFileSizeWithResolver = { fileAndMaxSize: Pair<Long, Long> ->
            val fileSize = fileAndMaxSize.first
            val maxSize = fileAndMaxSize.second
            val mimeType = intent.data?.let { contentResolver.getType(it) }
            // A maximum of 0 or less means no size limit
            if (StringValidator.isExemptMimeType(mimeType) || maxSize !in 1 until fileSize) {
                imagePackager.prepareFile(contentResolver, intent).firstOrError()
            } else {
                // The limit in the message is formatted with toMegabytesString, so the user sees
                // the configured maximum rather than the file's size.
                Single.error(MessageException("File exceeds maximum of ${maxSize.toMegabytesString()}mb."))
            }
        }

        // zip runs the check only after both the file size and the limit have arrived; if either
        // source errors, the returned Single fails with that error and no packaging happens.
        val zippedWithMaxFileSize = Singles.zip(
                Single.defer { loadFileSize(intent, contentResolver) }
                        .subscribeOn(requestScheduler.mainScheduler),
                getMaxFileSize())

        return zippedWithMaxFileSize.flatMap(isValidFileSizeWithResolver)
    }

    override fun cleanTempFile(path: String) = imagePackager.clean(path)

    override fun downloadAttachment(attachmentId: String,
                                    attachmentName: String,
                                    accountToken: String): Observable<FileProgress> =
            transactionModel.downloadAttachment(attachmentId, attachmentName, accountToken)

    override fun getMaxFileSize(): Single<Long> = Single.defer { loadMaxFileSize() }
            .subscribeOn(requestScheduler.mainScheduler)

    private fun loadFileSize(intent: Intent,
                             resolver: ContentResolver): Single<Long> {
        // An intent without a data URI cannot be sized, so this throws; inside defer it becomes
        // the Single's error.
        val intentDataUri = intent.data ?: throw IllegalStateException("data can not be null")
        val fileSize = UriHelper.getFileSize(intentDataUri, resolver)
        // An unknown size becomes 0, and 1 until 0 is an empty range, so such files always pass
        // the size check.
        return Single.just(fileSize ?: 0L)
    }

    private fun loadMaxFileSize(): Single<Long> {
        val maxFileSize = try {
            val MULT_256 = 1000
            // The config value is a kilobyte string multiplied by 1000, so "2000" gives 2_000_000
            // bytes; a missing key gives 0.
            remoteConfig[String::class.java, "attachment_maximum_size_kb"]?.toLong()?.times(MULT_256) ?: 0L
        } catch (e: Exception) {
            0L
        }

        return Single.just(maxFileSize)
    }

}
