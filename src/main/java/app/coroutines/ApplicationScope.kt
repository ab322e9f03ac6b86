package app.coroutines

import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The scope that lives as long as the application, for work that must outlast any one screen.
 * The SupervisorJob keeps one failed launch from cancelling the scope or the other launches.
 */
@Singleton
class ApplicationScope @Inject constructor() : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default
}
