package au.com.valrevan.repository.bos.model

/**
 * Asks for one reference list by name, optionally narrowed to some groups.
 */
data class ReferenceDataRequest(
    val listName: String,
    val groups: List<String>? = null
)
