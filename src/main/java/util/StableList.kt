package util

import androidx.compose.runtime.Immutable

/** A list that Compose may treat as unchanged while the same instance is passed again. */
@Immutable
class StableList<T>(private val items: List<T>) : List<T> by items
