/*
 * Wraps a nullable receiver: null becomes None, anything else becomes Some.
 */
package app.option

fun <T : Any> T?.toOption(): Option<T> = if (this == null) None else Some(this)
