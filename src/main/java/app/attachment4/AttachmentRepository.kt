/*
 * Defines the attachment operations callers use: turning a picked-content intent into a packaged
 * file, removing temp files, streaming download progress and reading the configured maximum size.
 */
package app.attachment4

import android.content.ContentResolver
import android.content.Intent
import au.com.valrevan.attachment.model.ImagePackager
import filetransfer.FileProgress
import io.reactivex.Observable
import io.reactivex.Single

interface AttachmentRepository {

    fun prepareAttachment(contentResolver: ContentResolver, intent: Intent): Single<ImagePackager.AttachmentFile>

    fun cleanTempFile(path: String)

    fun downloadAttachment(attachmentId: String, attachmentName: String, accountToken: String): Observable<FileProgress>

    fun getMaxFileSize(): Single<Long>

}
