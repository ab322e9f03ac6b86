package app.observers

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * Colours, drawables and services from a context. A colour id may name a colour resource or a
 * theme attribute (R.attr....); an attribute is resolved through the context's theme.
 */
object ColorResolver {

    /** The colour state list of the colour resource [id], resolved with [theme]. */
    @JvmStatic
    fun getColorStateList(resources: Resources, id: Int, theme: Resources.Theme?): ColorStateList? =
        androidx.core.content.res.ResourcesCompat.getColorStateList(resources, id, theme)

    /** The colour of a colour resource or a theme colour attribute. */
    @JvmStatic
    @ColorInt
    fun getColor(context: Context, id: Int): Int = resolve(context, id)

    /** The colour of a colour resource or a theme colour attribute. */
    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context, id: Int): Int = resolve(context, id)

    /** The colour of a colour resource or a theme colour attribute. */
    @JvmStatic
    @ColorInt
    fun resolve(context: Context, id: Int): Int =
        if (isAttribute(context, id)) resolveThemeColor(context, id) else ContextCompat.getColor(context, id)

    /** The colour of a theme colour attribute (or of a colour resource). */
    @JvmStatic
    @ColorInt
    fun resolveColorAttribute(context: Context, id: Int): Int = resolve(context, id)

    /** The colour that the context's theme gives [attr]; the attribute may point at a colour resource. */
    @JvmStatic
    @ColorInt
    fun resolveThemeColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) {
            throw IllegalArgumentException("Theme attribute not set: " + context.resources.getResourceName(attr))
        }
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    /** The colour as "#RRGGBB". */
    @JvmStatic
    fun getHexColor(context: Context, id: Int): String =
        String.format("#%06X", 0xFFFFFF and resolve(context, id))

    /** The drawable of a drawable resource or a theme drawable attribute. */
    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? {
        if (isAttribute(context, id)) {
            val value = TypedValue()
            if (!context.theme.resolveAttribute(id, value, true) || value.resourceId == 0) return null
            return ContextCompat.getDrawable(context, value.resourceId)
        }
        return ContextCompat.getDrawable(context, id)
    }

    @JvmStatic
    fun resolveDrawable(context: Context, id: Int): Drawable? = getDrawable(context, id)

    @JvmStatic
    fun loadDrawable(context: Context, id: Int): Drawable? = getDrawable(context, id)

    /** The system service of the given class, as ContextCompat.getSystemService. */
    @JvmStatic
    fun <T : Any> getService(context: Context, serviceClass: Class<T>): T? =
        ContextCompat.getSystemService(context, serviceClass)

    private fun isAttribute(context: Context, id: Int): Boolean =
        runCatching { context.resources.getResourceTypeName(id) == "attr" }.getOrDefault(false)
}
