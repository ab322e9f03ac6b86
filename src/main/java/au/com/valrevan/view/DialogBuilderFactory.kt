/*
 * Builds Material alert dialog builders on a context wrapped in the given style,
 * R.style.Theme_MABPlus_Dialog by default, so the dialog takes that style whatever the caller's
 * theme.
 */
package au.com.valrevan.view

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object DialogBuilderFactory {
    @JvmStatic
    fun createDialogBuilder(context: Context, @StyleRes style: Int = R.style.Theme_MABPlus_Dialog) : AlertDialog.Builder {
        val builder = MaterialAlertDialogBuilder(ContextThemeWrapper(context, style))
        return builder
    }
}
