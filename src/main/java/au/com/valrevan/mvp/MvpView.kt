/*
 * Resource lookups a view supplies: plain and formatted strings, quantity-aware plurals and string
 * arrays, each selected by a resource id.
 */
package au.com.valrevan.mvp

import androidx.annotation.ArrayRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

interface MvpView {
    fun getQuantityString(@PluralsRes res: Int, quantity: Int): String
    fun getQuantityString(@PluralsRes res: Int, quantity: Int, vararg args: Any): String
    fun getResourceString(@StringRes res: Int): String
    fun getResourceString(@StringRes res: Int, vararg formArgs: Any): String
    fun getStringArray(@ArrayRes id: Int): Array<String>
}
