/*
 * Joins strings with bare commas, so ["A", "B"] becomes "A,B", for analytics parameters.
 */
@file:JvmName("AccountAnalyticsKt")

package com.valrevan.service.api.account.analytics

internal fun List<String>.format(): String = joinToString(",")
