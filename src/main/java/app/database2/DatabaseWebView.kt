package app.database2

import android.net.Uri
import androidx.room.PrimaryKey

/**
 * A web view shown inside a chat message, as the chat database stores it: its link with the query
 * and path parameters that fill it, and the link after they were filled in. Rows belong to the
 * message whose entry id is parentEntryId.
 */
data class DatabaseWebView(
    @PrimaryKey val id: String,
    val title: String,
    val url: Uri?,
    val queryParams: Map<String, String>,
    val pathParams: Map<String, String>,
    val parentEntryId: String,
    val formattedUrl: Uri?
)
