/*
 * Makes ProfilesToAddViewModel instances from a repository provider and a resourceProvider
 * provider. get resolves both on each call and hands them to newInstance, which calls the
 * constructor.
 */
package profiles2;

import app.account.MacUserAccountRepository;

import app.util3.ResourceProvider;

import eu.c_2;
import eu.f_2;

final public class HandlerFactory implements c_2<ProfilesToAddViewModel> {
    private final f_2<MacUserAccountRepository> repositoryProvider;
    private final f_2<ResourceProvider> resourceProviderProvider;

    private HandlerFactory(f_2<MacUserAccountRepository> repositoryProvider, f_2<ResourceProvider> resourceProviderProvider) {
        this.repositoryProvider = repositoryProvider;
        this.resourceProviderProvider = resourceProviderProvider;
    }

    public static HandlerFactory create(f_2<MacUserAccountRepository> repositoryProvider, f_2<ResourceProvider> resourceProviderProvider) {
        return new HandlerFactory(repositoryProvider, resourceProviderProvider);
    }

    /**
     * A direct path for callers already holding both dependencies. The order, repository then
     * resource provider, must match the view model constructor.
     */
    public static ProfilesToAddViewModel newInstance(MacUserAccountRepository macUserAccountRepository, ResourceProvider resourceProvider) {
        return new ProfilesToAddViewModel(macUserAccountRepository, resourceProvider);
    }

    @Override
    public ProfilesToAddViewModel get() {
        // Nothing is cached, so every call builds a new view model.
        return HandlerFactory.newInstance(this.repositoryProvider.get(), this.resourceProviderProvider.get());
    }
}
