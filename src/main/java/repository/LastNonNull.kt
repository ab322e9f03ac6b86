package repository

import app.option.Option
import fu.o_2
import fu.v_2

/**
 * The last value that is present once the stream completes (a stored value read again after a
 * refresh wins over the first one), or NoSuchElementException if none is.
 */
fun <T : Any> o_2<out Option<T?>>.lastNonNull(): v_2<T> =
    filter { it.getOrNull() != null }
        .map { it.getOrNull()!! }
        .lastOrError()
