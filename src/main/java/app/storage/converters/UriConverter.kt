package app.storage.converters

import android.net.Uri
import androidx.room.TypeConverter

/** Stores a link column as its text; a missing link stays SQL NULL. */
object UriConverter {
    @TypeConverter
    @JvmStatic
    fun fromUri(uri: Uri?): String? = uri?.toString()

    @TypeConverter
    @JvmStatic
    fun toUri(value: String?): Uri? = value?.let { Uri.parse(it) }
}
