// Stands for kotlinx.coroutines.CoroutineDispatcher.
package coroutines

typealias CoroutineDispatcher = kotlinx.coroutines.CoroutineDispatcher
