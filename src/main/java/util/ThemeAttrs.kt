package util

import android.content.Context
import app.util3.getThemeAttrData as getThemeAttrDataOf

/** The data of the theme attribute [resId] in [context]'s theme (a style's id, for a text appearance attribute). */
fun getThemeAttrData(context: Context, resId: Int): Int = context.getThemeAttrDataOf(resId)
