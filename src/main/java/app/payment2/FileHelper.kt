/*
 * Creates uniquely named JPEG files in the app's external pictures directory and opens an existing
 * file path in whichever app the user picks. openFile takes the MIME type from the path and shares
 * the file through a content URI instead of a raw path.
 */
package app.payment2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import app.resources5.ResourceIds
import app.util3.fileProviderUri
import app.core.StringValidator
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FileHelper {
    @Throws(IOException::class)
    fun createImageFile(context: Context): File {
        // Locale.ENGLISH keeps the timestamp digits ASCII whatever the device locale is.
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val storageDir: File? =
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile adds random characters between prefix and suffix, so two calls in the
        // same second still differ. A null storageDir falls back to the default temp directory.
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir,
        )
    }

    fun openFile(
        activity: Activity,
        filePath: String,
    ) {
        val file = File(filePath)
        val mimeType: String = StringValidator.getMimeType(filePath)

        val openIntent =
            Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(
                    this.fileProviderUri(
                        activity,
                        "com.example.banking",
                        file,
                    ),
                    mimeType,
                )
            }
        // The chooser lets the user pick a viewer each time, titled from the string resource.
        activity.startActivity(
            Intent.createChooser(
                openIntent,
                activity.resources.getString(ResourceIds.fileChooserTitle),
            ),
        )
    }
}
