@file:JvmName("ScopeHolder")

package app.richtext

import coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher

/** Main dispatcher, created once and shared. */
val mainDispatcher: CoroutineDispatcher = Dispatchers.main()
