package com.valrevan.service.api.mock.randomise

/**
 * Marks a numeric field of a mock response that AutoValueRandomiser changes on each load: it draws
 * a value uniformly from [from, to) and, by operation, puts it in place of the field's value (0),
 * adds it (1), subtracts it (2) or multiplies by it (3).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class AutoRandomize(
    val from: Float,
    val to: Float,
    val operation: Int = 0
)
