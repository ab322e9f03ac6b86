// Stands for kotlin.text.StringsKt.
package tw

/**
 * Kotlin's string functions (the StringsKt facade) under a renamed name, called as
 * `s_2.name(...)`; each member hands on to the real function.
 */
object s_2 {

    /** isBlank. */
    fun B0(text: CharSequence): Boolean = text.isBlank()
}
