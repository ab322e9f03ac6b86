/*
 * Serializable text resolved to characters later, given a Context.
 */
package app.util3

import android.content.Context
import java.io.Serializable

sealed interface ContextText : Serializable {
    fun resolveText(context: Context): CharSequence
}
