package repository

/**
 * The text itself, or [default] when it is null or empty, so a summary row always shows a value.
 */
fun String?.orDefault(default: String = "-"): String = if (isNullOrEmpty()) default else this
