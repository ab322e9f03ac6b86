/*
 * Assembles EditProfileViewModel, which takes ten dependencies. create records ten providers, get
 * resolves each of them once per call in constructor order, and newInstance passes the resulting
 * values straight to the EditProfileViewModel constructor. Two providers share the type
 * MacUserAccountRepository, so only their positions tell them apart.
 */
package profiles2;

import analytics2.Analytics;

import app.account.MacUserAccountRepository;
import app.auth.UserService2;
import app.di.AppComponentFactory;
import app.errors2.DefaultErrorHandler;
import app.util3.ResourceProvider;

import au.com.valrevan.attachment.model.ImagePackager;
import au.com.valrevan.device.management.repository.DeviceManagementRepository;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import eu.c_2;
import eu.f_2;

final public class ImageFactory implements c_2<EditProfileViewModel> {
    private final f_2<UserService2> contextProvider;
    private final f_2<DefaultErrorHandler> errorHandlerProvider;
    /**
     * The first of two providers with this type; it feeds the second constructor argument.
     */
    private final f_2<MacUserAccountRepository> repositoryProvider;
    /**
     * Feeds the fourth constructor argument. Swapping it with repositoryProvider would still
     * compile, because both have the same type, so argument order must be checked by hand.
     */
    private final f_2<MacUserAccountRepository> secondRepositoryProvider;
    private final f_2<ImagePackager> imagePackagerProvider;
    private final f_2<MBankingMacUserAccountEnvironment> environmentProvider;
    private final f_2<Analytics> analyticsProvider;
    private final f_2<DeviceManagementRepository> deviceProvider;
    private final f_2<ResourceProvider> resourceProviderProvider;
    private final f_2<AppComponentFactory> componentFactoryProvider;

    /**
     * The constructor is private. create, newInstance and get all follow this parameter order, not
     * the field declaration order.
     */
    private ImageFactory(f_2<UserService2> contextProvider, f_2<MacUserAccountRepository> repositoryProvider, f_2<MBankingMacUserAccountEnvironment> environmentProvider, f_2<MacUserAccountRepository> secondRepositoryProvider, f_2<DeviceManagementRepository> deviceProvider, f_2<ResourceProvider> resourceProviderProvider, f_2<ImagePackager> imagePackagerProvider, f_2<Analytics> analyticsProvider, f_2<DefaultErrorHandler> errorHandlerProvider, f_2<AppComponentFactory> componentFactoryProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.environmentProvider = environmentProvider;
        this.secondRepositoryProvider = secondRepositoryProvider;
        this.deviceProvider = deviceProvider;
        this.resourceProviderProvider = resourceProviderProvider;
        this.imagePackagerProvider = imagePackagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.errorHandlerProvider = errorHandlerProvider;
        this.componentFactoryProvider = componentFactoryProvider;
    }

    /**
     * Arguments go to the constructor unchanged and in the same order, so callers must pass the
     * two repository providers in their intended positions.
     */
    public static ImageFactory create(f_2<UserService2> contextProvider, f_2<MacUserAccountRepository> repositoryProvider, f_2<MBankingMacUserAccountEnvironment> environmentProvider, f_2<MacUserAccountRepository> secondRepositoryProvider, f_2<DeviceManagementRepository> deviceProvider, f_2<ResourceProvider> resourceProviderProvider, f_2<ImagePackager> imagePackagerProvider, f_2<Analytics> analyticsProvider, f_2<DefaultErrorHandler> errorHandlerProvider, f_2<AppComponentFactory> componentFactoryProvider) {
        return new ImageFactory(contextProvider, repositoryProvider, environmentProvider, secondRepositoryProvider, deviceProvider, resourceProviderProvider, imagePackagerProvider, analyticsProvider, errorHandlerProvider, componentFactoryProvider);
    }

    /**
     * Callers already holding resolved dependencies can use this to skip the providers.
     * DefaultErrorHandler arrives under the parameter name userContext, and Analytics under
     * analyticsService.
     */
    public static EditProfileViewModel newInstance(UserService2 context, MacUserAccountRepository macUserAccountRepository, MBankingMacUserAccountEnvironment environment, MacUserAccountRepository macUserAccountRepositorySecond, DeviceManagementRepository deviceManagementRepository, ResourceProvider resourceProvider, ImagePackager imagePackager, Analytics analyticsService, DefaultErrorHandler userContext, AppComponentFactory component) {
        return new EditProfileViewModel(context, macUserAccountRepository, environment, macUserAccountRepositorySecond, deviceManagementRepository, resourceProvider, imagePackager, analyticsService, userContext, component);
    }

    @Override
    public EditProfileViewModel get() {
        // Providers are called left to right, so their get methods run once each in constructor
        // order, and every call builds a new EditProfileViewModel.
        return ImageFactory.newInstance(this.contextProvider.get(), this.repositoryProvider.get(), this.environmentProvider.get(), this.secondRepositoryProvider.get(), this.deviceProvider.get(), this.resourceProviderProvider.get(), this.imagePackagerProvider.get(), this.analyticsProvider.get(), this.errorHandlerProvider.get(), this.componentFactoryProvider.get());
    }
}
