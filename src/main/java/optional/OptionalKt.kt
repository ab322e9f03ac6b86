/*
 * Wraps app.option's toOption under this package; the import alias keeps the function body from
 * calling itself.
 */
package optional

import app.option.Option
import app.option.toOption as asOption

fun <T : Any> T?.toOption(): Option<T> = asOption()
