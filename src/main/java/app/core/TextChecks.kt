package app.core

/** The text itself, or "" for null; also written as orEmpty(text). */
fun String?.orEmpty(): String = this ?: ""

/** The text itself, or "" for null. */
@JvmName("orEmptyOf")
fun orEmpty(text: String?): String = text ?: ""

/** Null for null or blank text, else the text itself. */
fun String?.nullIfBlank(): String? = if (isNullOrBlank()) null else this

/** Null for null or blank text, else the text itself. */
@JvmName("nullIfBlankOf")
fun nullIfBlank(text: String?): String? = text.nullIfBlank()

/**
 * Whether the two texts are equal ignoring case; null when either is null, so callers compare the
 * result with true or false.
 */
infix fun String?.equalsIgnoreCaseNullable(other: String?): Boolean? =
    if (this == null || other == null) null else equals(other, ignoreCase = true)

/** Whether the two texts are equal ignoring case; null when either is null. */
@JvmName("equalsIgnoreCaseNullableOf")
fun equalsIgnoreCaseNullable(first: String?, second: String?): Boolean? = first equalsIgnoreCaseNullable second
