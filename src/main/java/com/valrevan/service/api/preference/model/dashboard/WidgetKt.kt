/*
 * Compares two nullable widgets by name only: two nulls match, and exactly one null never does.
 */
@file:JvmName("WidgetKt")

package com.valrevan.service.api.preference.model.dashboard

fun <T : Widget> T?.match(item: T?) = if (this == null && item == null) {
    true
} else if (this != null && item != null) {
    name == item.name
} else {
    false
}
