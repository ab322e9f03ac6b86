/*
 * Supplies AddExistingProfilesSelectProfileViewModel instances. create captures providers for a
 * token provider, the account repository and the component factory. get reads each provider once
 * per call and passes the values through newInstance to the view model's constructor.
 */
package profiles2;

import app.account.MacUserAccountRepository;
import app.di.AppComponentFactory;
import app.token.TokenProvider;

import eu.c_2;
import eu.f_2;

final public class CardFactory implements c_2<AddExistingProfilesSelectProfileViewModel> {
    private final f_2<TokenProvider> tokenProviderProvider;
    private final f_2<AppComponentFactory> componentFactoryProvider;
    private final f_2<MacUserAccountRepository> repositoryProvider;

    /**
     * The constructor is private, so create is the only way in. Its arguments arrive in the same
     * order as the view model's constructor parameters.
     */
    private CardFactory(f_2<TokenProvider> tokenProviderProvider, f_2<MacUserAccountRepository> repositoryProvider, f_2<AppComponentFactory> componentFactoryProvider) {
        this.tokenProviderProvider = tokenProviderProvider;
        this.repositoryProvider = repositoryProvider;
        this.componentFactoryProvider = componentFactoryProvider;
    }

    public static CardFactory create(f_2<TokenProvider> tokenProviderProvider, f_2<MacUserAccountRepository> repositoryProvider, f_2<AppComponentFactory> componentFactoryProvider) {
        return new CardFactory(tokenProviderProvider, repositoryProvider, componentFactoryProvider);
    }

    public static AddExistingProfilesSelectProfileViewModel newInstance(TokenProvider tokenProvider, MacUserAccountRepository macUserAccountRepository, AppComponentFactory appComponentFactory) {
        return new AddExistingProfilesSelectProfileViewModel(tokenProvider, macUserAccountRepository, appComponentFactory);
    }

    @Override
    public AddExistingProfilesSelectProfileViewModel get() {
        // Each call returns a new view model, since newInstance always uses new.
        return CardFactory.newInstance(this.tokenProviderProvider.get(), this.repositoryProvider.get(), this.componentFactoryProvider.get());
    }
}
