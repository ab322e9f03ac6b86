package repository

import app.core.takeFirstNonNull
import app.option.Option
import fu.f_2
import fu.v_2

/** The first value that is present, or an error if none is. */
fun <T : Any> f_2<Option<T>>.firstNonNull(): v_2<T> = takeFirstNonNull()
