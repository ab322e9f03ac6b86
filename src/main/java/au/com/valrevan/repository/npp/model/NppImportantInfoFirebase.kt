package au.com.valrevan.repository.npp.model

/**
 * The PayID important information as remote config holds it, read from JSON.
 */
data class NppImportantInfoFirebase(
    val title: String? = null,
    val description: String? = null,
    val items: List<String>? = null
)
