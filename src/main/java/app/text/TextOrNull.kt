package app.text

/**
 * The text to show, or null when there is nothing to show: a null, empty or blank text gives null,
 * so callers draw nothing rather than an empty line.
 */
fun textOrNull(text: String?): String? = text?.takeIf { it.isNotBlank() }
