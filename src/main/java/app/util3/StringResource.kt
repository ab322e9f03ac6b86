package app.util3

import android.content.Context

/**
 * A string resource with format arguments; ContextText arguments are resolved with the same
 * Context before formatting.
 */
data class StringResource(
    private val resId: Int,
    private val args: List<Any>
) : ContextText {

    override fun resolveText(context: Context): CharSequence {
        return if (args.isEmpty()) {
            context.getString(resId)
        } else {
            context.getString(resId, *args.resolveAll(context).toTypedArray())
        }
    }
}
