/*
 * Answers each ResourceProvider call with the matching call on the held context's Resources, so
 * strings follow that context's configuration; format arguments are spread into the framework
 * call.
 */
package app.util3

import android.content.Context

/** A [ResourceProvider] that reads the strings from [context]'s resources. */
class ContextResourceProvider(private val context: Context) : ResourceProvider {

    override fun getResourceString(res: Int): String = context.resources.getString(res)

    /**
     * The spread operator passes each element of formArgs as its own format argument; without it
     * the whole array would fill the first placeholder.
     */
    override fun getResourceString(res: Int, vararg formArgs: Any): String =
        context.resources.getString(res, *formArgs)

    override fun getQuantityString(res: Int, quantity: Int): String =
        context.resources.getQuantityString(res, quantity)

    override fun getQuantityString(res: Int, quantity: Int, vararg args: Any): String =
        context.resources.getQuantityString(res, quantity, *args)

    override fun getStringArray(id: Int): Array<String> = context.resources.getStringArray(id)
}
