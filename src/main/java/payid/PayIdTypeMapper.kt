package payid

// Maps a PayID type code to its display name.
fun String?.toDisplayName(): String {
    // A null or unlisted code throws IllegalArgumentException instead of falling back.
    return when (this) {
        "AUBN" -> "ABN"
        "EMAL" -> "Email"
        "ORGN" -> "Organisation"
        "TELI" -> "Mobile"
        else -> throw IllegalArgumentException("unknown payid type")
    }
}
