// Stands for kotlinx.coroutines.Dispatchers.
package coroutines

import kotlinx.coroutines.CoroutineDispatcher

/** The coroutine dispatchers under the name the files use; each hands on to kotlinx's own. */
object Dispatchers {
    fun main(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main
}
