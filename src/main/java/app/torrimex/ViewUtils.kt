package app.torrimex

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface

/** Applies the app's Roboto faces to paints that draw text by hand. */
object ViewUtils {

    /**
     * Sets the paint's typeface to one of the Roboto faces, numbered as the Roboto text views
     * number them: 0/1 thin, 2/3 light, 4/5 regular, 6/7 medium, 8/9 bold, 10/11 black (the odd
     * one of each pair italic), 12 and up the condensed faces. An unknown number gives regular.
     */
    @JvmStatic
    fun applyFont(context: Context, paint: Paint, typeface: Int) {
        val family = when (typeface) {
            0, 1 -> "sans-serif-thin"
            2, 3 -> "sans-serif-light"
            6, 7 -> "sans-serif-medium"
            10, 11 -> "sans-serif-black"
            in 12..17 -> "sans-serif-condensed"
            else -> "sans-serif"
        }
        val bold = typeface == 8 || typeface == 9 || typeface == 16 || typeface == 17
        val italic = typeface in 0..17 && typeface % 2 == 1
        val style = when {
            bold && italic -> Typeface.BOLD_ITALIC
            bold -> Typeface.BOLD
            italic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
        paint.typeface = Typeface.create(family, style)
    }
}
