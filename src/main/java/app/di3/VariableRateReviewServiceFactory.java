/*
 * Passes a ChannelServicesV2API and an Analytics to ServiceModule.createVariableRateReviewService
 * and returns the resulting VariableRateReviewService after e_2.e.
 */
package app.di3;

import analytics2.Analytics;
import com.valrevan.service.api.ChannelServicesV2API;
import com.valrevan.service.api.vrr.VariableRateReviewService;
import eu.c_2;
import eu.e_2;

public final class VariableRateReviewServiceFactory implements c_2<VariableRateReviewService> {
    public static VariableRateReviewService provide(ServiceModule serviceModule,
                                                    ChannelServicesV2API api,
                                                    Analytics analytics) {
        return e_2.e(serviceModule.createVariableRateReviewService(api, analytics));
    }
}
