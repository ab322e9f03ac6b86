// Stands for kotlin.text.StringsKt.capitalize (String.capitalize(), under the renamed name E).
package tw

import java.util.Locale

/**
 * capitalize() under a renamed name: the text with its first letter titlecased by the default
 * locale's rules. It is the deprecated stdlib function's own replacement form.
 */
fun String.E(): String =
    replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
