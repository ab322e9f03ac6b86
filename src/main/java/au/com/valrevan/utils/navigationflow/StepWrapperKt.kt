/*
 * Lists each wrapper on its own line, starting with a newline.
 */
package au.com.valrevan.utils.navigationflow

internal fun <T : Step> List<StepWrapper<T>>.toReadableString(): String {
    return "\n" + joinToString(separator = "\n") { it.toString() }
}
