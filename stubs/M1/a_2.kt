// Stands for androidx.core.content.ContextCompat.
package M1

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.content.ContextCompat

/** The renamed static helpers of ContextCompat that the sources call, each handing on to it. */
object a_2 {
    /** ContextCompat.checkSelfPermission. */
    @JvmStatic
    fun a(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)

    /** ContextCompat.getColor. */
    @JvmStatic
    fun c(context: Context, id: Int): Int = ContextCompat.getColor(context, id)

    /** ContextCompat.getDrawable. */
    @JvmStatic
    fun e(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /** ContextCompat.startActivity. */
    @JvmStatic
    fun l(context: Context, intent: Intent, options: Bundle?) = ContextCompat.startActivity(context, intent, options)
}
