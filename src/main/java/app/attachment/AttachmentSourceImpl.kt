/*
 * Checks and packages an attachment chosen through an intent. prepareAttachment zips the content's
 * file size with the allowed maximum, both computed on the provider's mainScheduler bridged to
 * RxJava 3. It then passes the pair to checkFileSize, which either fails with a MessageException
 * or hands packaging to ImagePackager. The limit comes from remote config, with a fixed default
 * when the setting is absent or unparseable.
 */
package app.attachment

import android.content.ContentResolver
import android.content.Intent
import app.core.KeyValueStore2
import app.core.SchedulerProvider
import app.core.StringValidator
import app.error.MessageException
import app.transaction.TransactionRepository
import app.uri.UriHelper.getFileSize
import app.util3.toMegabytesString
import au.com.valrevan.attachment.model.ImagePackager
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Singles
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import timber.log.Timber

open class AttachmentSourceImpl constructor(private val remoteConfig: KeyValueStore2, private val requestScheduler: SchedulerProvider, private val imagePackager: ImagePackager, private val transactionRepository: TransactionRepository) : AttachmentSource {

    override fun prepareAttachment(contentResolver: ContentResolver, intent: Intent): Single<ImagePackager.AttachmentFile> {
        return Singles.zip(
                Single.defer { fileSizeOf(intent, contentResolver) }
                        .subscribeOn(RxJavaBridge.toV3Scheduler(requestScheduler.mainScheduler)),
                maxAttachmentSize())
                .flatMap { sizeRange -> checkFileSize(intent, contentResolver, sizeRange) }
    }

    override fun clean(path: String) {
        imagePackager.clean(path)
    }

    /**
     * The config value is in kilobytes and is scaled by 1000, so "2000" gives 2,000,000 bytes. A
     * non-numeric value throws in toLong; the error is logged and the 5000 * 1024 = 5,120,000 byte
     * default is used instead.
     */
    fun maxAttachmentSize(): Single<Long> {
        return Single.defer {
            try {
                var maxSizeSetting: Long = 5000 * 1024
                val maxSizeString = remoteConfig[String::class.java, "attachment_maximum_size_kb"]
                if (maxSizeString != null) {
                    maxSizeSetting = maxSizeString.toLong() * 1000
                }
                Single.just(maxSizeSetting)
            } catch (e: Exception) {
                Timber.e(e)
                return@defer Single.just(5000 * 1024L)
            }
        }
                .subscribeOn(RxJavaBridge.toV3Scheduler(requestScheduler.mainScheduler))
    }

    /**
     * This runs inside Single.defer, so the missing-data exception arrives as an error signal
     * rather than a crash. An unknown size becomes 0, which never trips the limit.
     */
    private fun fileSizeOf(intent: Intent, contentResolver: ContentResolver): Single<Long> {
        val uri = intent.data ?: throw IllegalStateException("data can not be null")
        val fileSize = getFileSize(uri, contentResolver) ?: 0L
        return Single.just(fileSize)
    }

    /**
     * Errors only when 0 < maxSize < fileSize. With maxSize 5,120,000, a 5,120,001 byte file
     * fails, while a file of exactly 5,120,000 bytes passes.
     */
    private fun checkFileSize(intent: Intent, contentResolver: ContentResolver, sizeRange: Pair<Long, Long>): Single<ImagePackager.AttachmentFile> {
        val fileSize = sizeRange.first
        val maxSize = sizeRange.second
        val mimeType = intent.data?.let { uri -> contentResolver.getType(uri) }
        // Exempt MIME types skip the size limit; a non-positive limit disables it.
        if (!StringValidator.isExemptMimeType(mimeType) && maxSize in 1..(fileSize - 1)) {
            return Single.error(
                    MessageException("File exceeds maximum of ${maxSize.toMegabytesString()} mb."))
        }
        // Only the packager's first emission is kept, and the Single fails if none arrives. The
        // bridge converts the RxJava 2 Single to RxJava 3.
        return RxJavaBridge.toV3Single(imagePackager.prepareFile(contentResolver, intent).firstOrError())
    }
}
