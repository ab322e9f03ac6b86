/*
 * Builds ContextText values from strings or resource ids and resolves them to text, in composition
 * via the current Context or across argument lists.
 */
package app.util3

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun ContextText.composeText(): String {
    val message = this.resolveText(LocalContext.current).toString()
    return message
}

fun plainText(value: String): PlainText = PlainText(value)

fun stringResourceText(@StringRes resId: Int, vararg args: Any): StringResource = StringResource(resId, args.toList())

fun pluralText(@PluralsRes resId: Int, quantity: Int, vararg args: Any): PluralText = PluralText(resId, quantity, args.toList())

/**
 * Only ContextText items are resolved; all other items, nulls included, stay in place.
 */
fun List<Any?>.resolveAll(context: Context): List<Any?> =
    map { if (it is ContextText) it.resolveText(context) else it }
