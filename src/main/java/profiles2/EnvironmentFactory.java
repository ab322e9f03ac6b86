/*
 * Creates ProfileSuccessViewModel instances. create stores an environment provider and a component
 * factory provider, and get resolves both and passes them through newInstance to the view model
 * constructor.
 */
package profiles2;

import app.di.AppComponentFactory;

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import eu.c_2;
import eu.f_2;

final public class EnvironmentFactory implements c_2<ProfileSuccessViewModel> {
    private final f_2<AppComponentFactory> componentFactoryProvider;
    private final f_2<MBankingMacUserAccountEnvironment> environmentProvider;

    private EnvironmentFactory(f_2<MBankingMacUserAccountEnvironment> environmentProvider, f_2<AppComponentFactory> componentFactoryProvider) {
        this.environmentProvider = environmentProvider;
        this.componentFactoryProvider = componentFactoryProvider;
    }

    public static EnvironmentFactory create(f_2<MBankingMacUserAccountEnvironment> environmentProvider, f_2<AppComponentFactory> componentFactoryProvider) {
        return new EnvironmentFactory(environmentProvider, componentFactoryProvider);
    }

    /**
     * Usable without providers when the environment and component are already resolved. It only
     * forwards them, in order, to the constructor.
     */
    public static ProfileSuccessViewModel newInstance(MBankingMacUserAccountEnvironment environment, AppComponentFactory component) {
        return new ProfileSuccessViewModel(environment, component);
    }

    @Override
    public ProfileSuccessViewModel get() {
        // Each invocation yields a distinct ProfileSuccessViewModel built from whatever the
        // providers return at that moment.
        return EnvironmentFactory.newInstance(this.environmentProvider.get(), this.componentFactoryProvider.get());
    }
}
