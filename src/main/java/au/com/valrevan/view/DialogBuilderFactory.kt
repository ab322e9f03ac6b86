package au.com.valrevan.view

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog

object DialogBuilderFactory {
    @JvmStatic
    fun createDialogBuilder(context: Context, @StyleRes style: Int = R.style.Theme_MABPlus_Dialog) : AlertDialog.Builder {
        // The ContextThemeWrapper applies style to the builder without changing the caller's
        // context theme.
        val builder = Yq.b_2(ContextThemeWrapper(context, style))
        return builder
    }
}
