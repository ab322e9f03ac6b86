package app.util3

import androidx.annotation.ArrayRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * Strings from the app's resources for classes that hold no context (presenters, view models,
 * mappers): the same calls as au.com.valrevan.mvp.MvpView. [ContextResourceProvider] reads them
 * from a context.
 */
interface ResourceProvider {
    fun getResourceString(@StringRes res: Int): String

    fun getResourceString(@StringRes res: Int, vararg formArgs: Any): String

    fun getQuantityString(@PluralsRes res: Int, quantity: Int): String

    /** quantity selects the plural form; args fill the format placeholders of that form. */
    fun getQuantityString(@PluralsRes res: Int, quantity: Int, vararg args: Any): String

    fun getStringArray(@ArrayRes id: Int): Array<String>
}
