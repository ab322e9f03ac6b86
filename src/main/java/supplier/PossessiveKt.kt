package supplier

/**
 * The name in its possessive form for headings such as "Myer's gift card": a name already ending
 * in s takes only the apostrophe ("Woolworths'").
 */
fun String.toPossessive(): String = if (endsWith("s", ignoreCase = true)) "$this'" else "$this's"
