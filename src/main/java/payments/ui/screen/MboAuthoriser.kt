package payments.ui.screen

import java.io.Serializable

data class MboAuthoriser(val mac: String, val name: String) : Serializable {
    // First letters of the first and last word of the name, or "??" when the name is blank
    fun initials(): String = name.trim().split(" ").let {
        when {
            // Middle words are skipped: "mary ann lee" gives "ML"; trimming keeps both ends
            // non-empty.
            it.size >= 2 -> "${it.first().first()}${it.last().first()}".uppercase()
            it.size == 1 && it.first().isNotEmpty() -> it.first().first().toString().uppercase()
            else -> "??"
        }
    }
}
