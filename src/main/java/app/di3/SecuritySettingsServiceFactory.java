/*
 * Offers only a static method, which builds a SecuritySettingsService via
 * ServiceModule.createSecuritySettingsService with api before analytics. There is no instance,
 * holder or get().
 */
package app.di3;

import analytics2.Analytics;

import com.valrevan.service.api.ChannelServicesAPI;
import com.valrevan.service.api.securitysettings.SecuritySettingsService;

import eu.e_2;

public final class SecuritySettingsServiceFactory  {

    public static SecuritySettingsService provideSecuritySettingsService(
            ServiceModule instance, ChannelServicesAPI api, Analytics settings) {
        return e_2.e(instance.createSecuritySettingsService(api, settings));
    }
}
