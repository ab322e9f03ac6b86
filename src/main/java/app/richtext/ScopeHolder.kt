@file:JvmName("ScopeHolder")

package app.richtext

import coroutines.CoroutineDispatcher
import coroutines.Dispatchers

/** Main dispatcher, created once and shared. */
val mainDispatcher: CoroutineDispatcher = Dispatchers.main()
