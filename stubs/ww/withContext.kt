// Stands for kotlinx.coroutines.withContext (BuildersKt).
package ww

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext as coroutinesWithContext

/** withContext in a renamed package; it hands on to the real function. */
suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
    coroutinesWithContext(context, block)
