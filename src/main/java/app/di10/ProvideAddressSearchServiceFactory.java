/*
 * Has no state. provideAddressSearchService forwards a context, a user service, two fu.u_2 values,
 * an error handler, analytics, an account API, an address repository, a token provider, a resource
 * provider, an NtbRepository and a help checker to AddressSearchModule.createAddressPresenter. It
 * returns the resulting AccountSelectionPresenter through eu.e_2.e.
 */
package app.di10;

import android.content.Context;

import au.com.valrevan.repository.profile.model.SearchAddressRepository;

import analytics2.Analytics;
import accounts2.AccountApi;
import app.auth.UserService2;
import app.errors2.DefaultErrorHandler;
import app.livechat.helpoptions.DorveNoHelpChecker;
import app.ntb.NtbRepository;
import app.profile.presenter.AccountSelectionPresenter;
import app.token.TokenProvider;
import app.util3.ResourceProvider;

public  final class ProvideAddressSearchServiceFactory  {
    /**
     * The two fu.u_2 arguments are forwarded in the order received, scheduler first, so swapping
     * them at a call site changes which value the module sees in each position.
     */
    public static AccountSelectionPresenter provideAddressSearchService(
            AddressSearchModule instance,
            Context context,
            UserService2 userService,
            fu.u_2 scheduler,
            fu.u_2 otherScheduler,
            DefaultErrorHandler defaultErrorHandler,
            Analytics analytics,
            AccountApi accountApi,
            SearchAddressRepository searchAddressRepository,
            TokenProvider tokenProvider,
            ResourceProvider resourceProvider,
            NtbRepository ntbRepository,
            DorveNoHelpChecker dorveNoHelpChecker) {
        return eu.e_2.e(instance.createAddressPresenter(context, userService, scheduler, otherScheduler, defaultErrorHandler, analytics, accountApi, searchAddressRepository, tokenProvider, resourceProvider, ntbRepository, dorveNoHelpChecker));
    }
}
