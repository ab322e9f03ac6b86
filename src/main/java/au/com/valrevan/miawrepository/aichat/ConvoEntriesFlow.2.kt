package au.com.valrevan.miawrepository.aichat

import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect collects upstream again and passes on only Success values.
 */
class ConvoEntriesFlow(
    private val upstream: Flow<Any?>,
) : Flow<Result.Success<*>> {
    override suspend fun collect(collector: FlowCollector<Result.Success<*>>) {
        upstream.collect(FilteredCollector(collector))
    }
}
