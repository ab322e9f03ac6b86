/*
 * Offers overridable chat hooks that do nothing by default. initialize is empty and every other
 * method returns null, so callers must handle null as the default answer.
 */
package app.chat2

import au.com.valrevan.miawrepository.aichat.MiawRepositoryImpl
import com.salesforce.android.smi.core.CoreConfiguration
import kotlinx.coroutines.Job

open class ChatStub {
    open fun initialize(repository: MiawRepositoryImpl) { /* no-op */ }

    open fun applyConfiguration(config: CoreConfiguration): CoreConfiguration? = null

    open fun isSessionActive(): Boolean? = null

    open fun isAvailable(): Boolean? = null

    open fun isAuthenticated(): Boolean? = null

    open fun createConversationClient(repository: MiawRepositoryImpl): Job? = null
}
