package app.util3

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * The FileProvider Uri of [file] under the whole [authority], with the read and write grants added
 * to [intent] that hands it on.
 */
fun fileProviderUri(intent: Intent, context: Context, authority: String, file: File): Uri =
    FileProvider.getUriForFile(context, authority, file).also {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }
