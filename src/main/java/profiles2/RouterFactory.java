/*
 * Holds five providers. Given a SavedStateHandle at the moment a ManageProfilesViewModel is
 * needed, it resolves each provider and builds the view model with the handle in front. Instances
 * come from create, and RouterProvider calls provideRouter on each of its create calls, so the
 * providers are read again every time.
 */
package profiles2;

import androidx.lifecycle.SavedStateHandle;

import app.account.MacUserAccountRepository;
import app.di.AppComponentFactory;
import app.session.SessionManager;
import app.token.TokenProvider;
import app.util3.ResourceProvider;

import eu.f_2;

/**
 * Builds ManageProfilesViewModel. It does not implement c_2, since the SavedStateHandle handle is only known at
 * creation time.
 */
final public class RouterFactory {
    /**
     * These fields are declared in a different order from the constructor. provideRouter reads
     * them in constructor order, not this one.
     */
    private final f_2<ResourceProvider> resourceProviderProvider;
    private final f_2<AppComponentFactory> componentFactoryProvider;
    private final f_2<SessionManager> sessionManagerProvider;
    private final f_2<TokenProvider> tokenProviderProvider;
    private final f_2<MacUserAccountRepository> repositoryProvider;

    private RouterFactory(f_2<MacUserAccountRepository> repositoryProvider, f_2<ResourceProvider> resourceProviderProvider, f_2<AppComponentFactory> componentFactoryProvider, f_2<SessionManager> sessionManagerProvider, f_2<TokenProvider> tokenProviderProvider) {
        this.repositoryProvider = repositoryProvider;
        this.resourceProviderProvider = resourceProviderProvider;
        this.componentFactoryProvider = componentFactoryProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.tokenProviderProvider = tokenProviderProvider;
    }

    /**
     * Argument order is repository, resources, component factory, session manager, token provider.
     * provideRouter passes the resolved values to newInstance in this same order.
     */
    public static RouterFactory create(f_2<MacUserAccountRepository> repositoryProvider, f_2<ResourceProvider> resourceProviderProvider, f_2<AppComponentFactory> componentFactoryProvider, f_2<SessionManager> sessionManagerProvider, f_2<TokenProvider> tokenProviderProvider) {
        return new RouterFactory(repositoryProvider, resourceProviderProvider, componentFactoryProvider, sessionManagerProvider, tokenProviderProvider);
    }

    /**
     * The SavedStateHandle handle comes first; the other dependencies follow in constructor order.
     */
    public static ManageProfilesViewModel newInstance(SavedStateHandle handle, MacUserAccountRepository macUserAccountRepository, ResourceProvider resourceProvider, AppComponentFactory component, SessionManager accountManager, TokenProvider tokenProvider) {
        return new ManageProfilesViewModel(handle, macUserAccountRepository, resourceProvider, component, accountManager, tokenProvider);
    }

    /**
     * The caller must supply the handle, since no provider does. The five other dependencies are
     * resolved fresh on each call, so a new ManageProfilesViewModel is returned every time.
     */
    public ManageProfilesViewModel provideRouter(SavedStateHandle savedStateHandle) {
        return RouterFactory.newInstance(savedStateHandle, this.repositoryProvider.get(), this.resourceProviderProvider.get(), this.componentFactoryProvider.get(), this.sessionManagerProvider.get(), this.tokenProviderProvider.get());
    }
}
