/*
 * Runs AttachmentRepositoryImpl.prepareAttachment on files written to the cache directory and
 * handed over as FileProvider URIs. A stub remote config supplies a 1000 KB limit. The image
 * packager and transaction repository are the real ones from the app component. Every scheduler is
 * trampoline, so each Single runs on the calling thread and test() or blockingGet sees the outcome
 * at once.
 */
package app.attachment4

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.core.KeyValueStore2
import app.core.SchedulerProvider
import app.util3.fileProviderUri
import au.com.valrevan.MBankingApplication
import exceptions.MessageException
import fu.u_2
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A file the customer picks to attach to a transaction comes through the app's FileProvider. The
 * remote config's attachment_maximum_size_kb caps its size; images are packed down before upload,
 * so they are not capped.
 */
@RunWith(RobolectricTestRunner::class)
class AttachmentRepositoryImplTest {

    private val app = ApplicationProvider.getApplicationContext<MBankingApplication>()

    /** A limit of 1000 KB, that is 1,000,000 bytes. */
    private val remoteConfig = object : KeyValueStore2 {
        override fun clear() = Unit
        // Only the size key answers, with the string "1000", which the cast accepts only when
        // String is asked for. Any other key gives null.
        override fun <T : Any> get(type: Class<T>, key: String): T? =
            if (key == "attachment_maximum_size_kb") type.cast("1000") else null
        override fun getLong(key: String): Long = 0L
        override fun getString(key: String): String? = null
    }

    private val schedulers = object : SchedulerProvider {
        override val mainScheduler: u_2 = u_2.of(Schedulers.trampoline())
        // Every tag and thread count gets the same trampoline scheduler.
        override fun getOrCreateScheduler(requestTag: String, threadCount: Int): u_2 = mainScheduler
    }

    private fun repository(): AttachmentRepositoryImpl {
        // A new component is built from the test application on each call.
        val component = app.createAppComponent()
        return AttachmentRepositoryImpl(remoteConfig, schedulers, component.imagePackager(), component.transactionRepositoryImpl())
    }

    private fun picked(name: String, bytes: Int): Intent {
        // The content is all zero bytes. The tests vary only the size and the file name's
        // extension.
        val file = File(app.cacheDir, name).apply { writeBytes(ByteArray(bytes)) }
        return Intent().also { it.data = it.fileProviderUri(app, "au.com.valrevan.banking", file) }
    }

    @Test
    fun aDocumentOverTheLimitIsRefused() {
        // 1,500,000 bytes is above the 1,000,000-byte limit, so a PDF of that size must fail with
        // MessageException.
        repository().prepareAttachment(app.contentResolver, picked("statement.pdf", 1_500_000)).test()
            .assertError(MessageException::class.java)
    }

    @Test
    fun aPhotoOverTheLimitIsStillPrepared() {
        val file = repository().prepareAttachment(app.contentResolver, picked("receipt.jpg", 1_500_000)).blockingGet()

        assertEquals("image/jpeg", file.mimeType)
    }
}
