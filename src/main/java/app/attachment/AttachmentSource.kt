/*
 * Turns an intent's content into a packaged attachment file through a Single, and cleans up
 * prepared files by path.
 */
package app.attachment

import android.content.ContentResolver
import android.content.Intent
import au.com.valrevan.attachment.model.ImagePackager
import io.reactivex.rxjava3.core.Single

interface AttachmentSource {
    fun prepareAttachment(contentResolver: ContentResolver, intent: Intent): Single<ImagePackager.AttachmentFile>
    fun clean(path: String)
}
