/*
 * Text built from a plural resource when it is displayed; the quantity picks the plural form and
 * is also the first format argument.
 */
package app.util3

import android.content.Context

data class PluralText(
    private val pluralId: Int,
    private val quantity: Int,
    private val args: List<Any>
) : ContextText {

    init {
        require(pluralId != 0) { "pluralId must be a valid plural resource ID." }
    }

    override fun resolveText(context: Context): CharSequence {
        return if (args.isEmpty()) {
            context.resources.getQuantityString(pluralId, quantity, quantity)
        } else {
            // With args, quantity comes first and the context-resolved args follow, so quantity 3
            // with args [x] formats with (3, x).
            val argumentsList: MutableList<Any?> = mutableListOf(quantity)
            argumentsList.addAll(args.resolveAll(context))

            context.resources.getQuantityString(pluralId, quantity, *argumentsList.toTypedArray())
        }
    }
}
