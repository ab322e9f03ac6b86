/*
 * Fetches budget summaries by passing account ids to the channel services API. It overrides the
 * base class's throwable hook so that a MacServiceThrowable is rebuilt from its own fields.
 */
package com.valrevan.service.api.budgets

import analytics2.Analytics
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.budgets.model.BudgetSummaryListDto
import com.valrevan.service.api.exception.MacServiceThrowable
import io.reactivex.Single

/**
 * Both dependencies go to BaseChannelService; channelServicesAPI is read back from the base class.
 */
class BudgetServiceImpl(channelServicesAPI: ChannelServicesAPI, analytics: Analytics) : BaseChannelService(channelServicesAPI, analytics), BudgetService {
    /**
     * Builds a new throwable from the old one's status code, error type, URL and message.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(macServiceThrowableOld.httpStatusCode, macServiceThrowableOld.errorType, macServiceThrowableOld.url, macServiceThrowableOld.message)
    }

    /**
     * The ids pass straight through with no check here, so an empty list is sent as is.
     */
    override fun getBudgetSummary(accountIds: List<String>): Single<BudgetSummaryListDto> =
        channelServicesAPI.getBudgetSummary(accountIds)
}
