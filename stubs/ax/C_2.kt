// Stands for okhttp3.MediaType.
package ax

/** okhttp3.MediaType.parse under its renamed name: the media type the string names, or null. */
fun okhttp3.MediaType.Companion.b(string: String): okhttp3.MediaType? = with(okhttp3.MediaType) { string.toMediaTypeOrNull() }
