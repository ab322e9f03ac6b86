/*
 * Declares a parameterless marker annotation, kept only in source, not compiled output.
 */
package com.valrevan.service.api.payment

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class RecurringFrequency
