/*
 * Turns a ResourceValue into a usable id or color. An attribute is resolved through the context's
 * theme, and a plain resource id is returned as it is. The Int extensions and ofAttribute build
 * values of either kind.
 */
package au.com.valrevan.modelitem.core

import android.content.Context

import app.observers.ColorResolver
import app.util3.getThemeAttrData
import app.util3.getThemeAttrResourceId

fun ResourceValue.resolveColor(context: Context): Int =
    ColorResolver.getColor(context, resolveResourceId(context))

fun ResourceValue.resolveResourceId(context: Context): Int =
    if (isAttribute) context.getThemeAttrResourceId(id) else id

fun ResourceValue.resolveAttributeId(context: Context): Int =
    if (isAttribute) context.getThemeAttrData(id) else id

fun Int.ofResource(): ResourceValue = ResourceValue(this, false)

fun Int.ofAttribute(): ResourceValue = ResourceValue(this, true)

/** The same as [attributeId]`.ofAttribute()`, in the call form some view models use. */
@JvmName("ofAttributeId")
fun ofAttribute(attributeId: Int): ResourceValue = attributeId.ofAttribute()
