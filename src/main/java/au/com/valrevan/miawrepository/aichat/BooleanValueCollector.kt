/*
 * Forwards each Boolean emitted into this collector to the repository by assigning it as the value
 * of the holder returned by observeConnected().
 */
package au.com.valrevan.miawrepository.aichat

import kotlinx.coroutines.flow.FlowCollector

class BooleanValueCollector(
    private val repository: MiawRepositoryImpl
): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        setLiveValue(value)
    }

    private suspend fun setLiveValue(value: Boolean) {
        repository.observeConnected().value = value
    }
}
