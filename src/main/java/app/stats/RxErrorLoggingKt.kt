package app.stats

import fu.v_2
import fu.u

/**
 * The error's message can be null, so the throwable itself is passed along too.
 */
fun <T> v_2<T>.doOnErrorLog(tag: String): v_2<T> = u { Xx.a_2.a.v(tag).d(it.message, it) }
