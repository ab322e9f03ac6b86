// Stands for com.gojuno.koptional.Optional and its toOptional/toNullable helpers (koptional, not served by Maven Central): the project's own Option does the same job, so the name points at it.
package com.gojuno.koptional

import app.option.Option

/** An optional value: Some holding it, or None. */
typealias Optional<T> = Option<T>

/** The value wrapped as an Optional: None for null, Some otherwise. */
fun <T> T?.toOptional(): Optional<T> = Option.of(this)
