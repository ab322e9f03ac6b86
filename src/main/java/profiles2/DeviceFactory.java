/*
 * Produces AddExistingProfilesViewModel objects from two providers, one for the
 * MacUserAccountRepository and one for the AppComponentFactory. get pulls a value from each and
 * constructs the view model through newInstance.
 */
package profiles2;

import app.account.MacUserAccountRepository;
import app.di.AppComponentFactory;

import eu.c_2;
import eu.f_2;

final public class DeviceFactory implements c_2<AddExistingProfilesViewModel> {
    private final f_2<AppComponentFactory> componentFactoryProvider;
    private final f_2<MacUserAccountRepository> repositoryProvider;

    /**
     * Kept private so that create is the single entry point.
     */
    private DeviceFactory(f_2<MacUserAccountRepository> repositoryProvider, f_2<AppComponentFactory> componentFactoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.componentFactoryProvider = componentFactoryProvider;
    }

    public static DeviceFactory create(f_2<MacUserAccountRepository> repositoryProvider, f_2<AppComponentFactory> componentFactoryProvider) {
        return new DeviceFactory(repositoryProvider, componentFactoryProvider);
    }

    public static AddExistingProfilesViewModel newInstance(MacUserAccountRepository macUserAccountRepository, AppComponentFactory appComponentFactory) {
        return new AddExistingProfilesViewModel(macUserAccountRepository, appComponentFactory);
    }

    @Override
    public AddExistingProfilesViewModel get() {
        // The repository is fetched before the component factory, matching newInstance's parameter
        // order. Every call produces a fresh view model.
        return DeviceFactory.newInstance(this.repositoryProvider.get(), this.componentFactoryProvider.get());
    }
}
