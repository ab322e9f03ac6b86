package au.com.valrevan.repository.bos.model

/** Where a business register entry comes from (type, for example "ABR") and its standing there. */
data class Status(
    val type: String? = null,
    val value: String? = null,
)
