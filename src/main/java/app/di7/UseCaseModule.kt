/*
 * Builds the presenters for the trip planner flow around two holders created once per module
 * instance, one for the trip and one for the user profile. Each provider hands the same holders to
 * the presenter it builds, so those presenters refer to the same two objects. The card mapper
 * given at construction reaches only the card list builder. Building the planner presenter first
 * fills in a missing trip start date from the time provider.
 */
package app.di7

import app.auth.UserService2
import app.rx.blockingValue
import android.content.Context
import analytics2.Analytics
import app.account.MacUserAccountRepository
import app.authenticator.AuthenticatorAppProvider
import app.clock.TimeProvider
import app.contact.BackNavigationPresenter
import app.contact.BaseCantSetUpPresenter
import app.contact.BaseContactUsPresenter
import app.contact.BaseSelectCardsPresenter
import app.contact.CantSetUpPresenter
import app.contact.ContactDetailsPresenter
import app.contact.ContactInfoPresenter
import app.contact.ContactUsPresenter
import app.contact.TravelDatePresenter
import app.contact.TravelLeaveDatePresenter
import app.contact.TravelReturnDatePresenter
import app.contact.TripCardPresenter
import app.contact.TripCardSelectorPresenter
import app.contact.TripConfirmationPresenter
import app.contact.TripContactDetailsPresenter
import app.contact.TripCountrySelectorPresenter
import app.contact.TripDatePresenter
import app.contact.TripDatePresenter2
import app.contact.TripLandingPresenter
import app.contact.TripPlannerPresenter
import app.errors2.DefaultErrorHandler
import app.ntb.NtbRepository
import app.phone.PhoneInfoProvider
import app.phone.PhoneValidatorImpl
import app.trip.cards.TripCardItemsBuilder
import app.trip.cards.TripSummaryItemsBuilder
import app.useraccount.UserAccountManager
import app.util3.DateTimeUtils
import app.util3.sydneyStartOfDayUtc
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.trip.model.Trip
import au.com.valrevan.repository.user.model.UserProfile
import Gu.a_2
import fu.u_2
import trip.geofence.TripRepository
import wallpaper.WallpaperRepository
import java.text.ParseException
import java.util.Date

/**
 * cardMapper turns a Card into an Int; its only use is being passed to TripCardItemsBuilder in
 * provideTripScheduleUseCase.
 */
class UseCaseModule(
    private val cardMapper: (Card) -> Int
) {
    /**
     * Created from a default Trip() and passed to every presenter built here except
     * ContactUsPresenter; a second module instance would get a separate trip.
     */
    private val tripSubject: a_2<Trip> = a_2.z1(Trip())
    /**
     * Created from a default UserProfile() and shared only by TripContactDetailsPresenter and
     * TripPlannerPresenter.
     */
    private val userProfileSubject: a_2<UserProfile> =
        a_2.z1(UserProfile())

    /**
     * The only provider that passes no shared holder: it builds ContactUsPresenter from analytics
     * and the phone info provider.
     */
    fun provideSupportUseCase(
        analytics: Analytics,
        supportRepository: PhoneInfoProvider
    ): BaseContactUsPresenter {
        return ContactUsPresenter(
            analytics,
            supportRepository
        )
    }

    fun provideTripSubjectUseCase(
        analytics: Analytics
    ): BaseCantSetUpPresenter {
        return CantSetUpPresenter(
            analytics,
            tripSubject
        )
    }

    /**
     * A new TripCardItemsBuilder is created on each call, always around the same cardMapper.
     */
    fun provideTripScheduleUseCase(
        analytics: Analytics,
        scheduler: u_2,
        tripRepository: TripRepository
    ): BaseSelectCardsPresenter {
        return TripCardSelectorPresenter(
            analytics = analytics,
            trip = tripSubject,
            uiScheduler = scheduler,
            tripRepository = tripRepository,
            layoutManager = TripCardItemsBuilder(cardMapper)
        )
    }

    /**
     * The context is used only to create TripSummaryItemsBuilder; arguments are positional, so
     * their order must match the TripConfirmationPresenter constructor.
     */
    fun provideUserUseCase(
        analytics: Analytics,
        scheduler: u_2,
        userRepository: UserService2,
        tripRepository: TripRepository,
        supportRepository: PhoneInfoProvider,
        deviceManagementRepository: DeviceManagementRepository,
        authenticatorSetupRepository: AuthenticatorAppProvider,
        context: Context
    ): TripCardPresenter {
        return TripConfirmationPresenter(
            analytics,
            tripSubject,
            scheduler,
            userRepository,
            tripRepository,
            supportRepository,
            deviceManagementRepository,
            authenticatorSetupRepository,
            TripSummaryItemsBuilder(context)
        )
    }

    /**
     * Gets both shared holders, UI and IO schedulers, and a new PhoneValidatorImpl on each call.
     */
    fun provideUserProfileUseCase(
        analytics: Analytics,
        scheduler: u_2,
        schedulerIo: u_2,
        userRepository: UserService2
    ): ContactInfoPresenter {
        return TripContactDetailsPresenter(
            analytics,
            tripSubject,
            userProfileSubject,
            scheduler,
            schedulerIo,
            userRepository,
            PhoneValidatorImpl()
        )
    }


    fun provideCardsUseCase(
        analytics: Analytics,
        uiScheduler: u_2,
        ioScheduler: u_2,
        userRepository: UserService2
    ): ContactDetailsPresenter {
        return TripCountrySelectorPresenter(
            analytics,
            tripSubject,
            uiScheduler,
            ioScheduler,
            userRepository
        )
    }

    /**
     * Builds TravelLeaveDatePresenter; the trip holder is passed first here, unlike the other
     * positional calls, to match that constructor's order.
     */
    fun provideKronosUseCase(
        analytics: Analytics,
        kronosRepository: TimeProvider,
        macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        macUserAccountRepository: MacUserAccountRepository,
        userAccountRepository: UserAccountManager
    ): TripDatePresenter2 {
        return TravelLeaveDatePresenter(
            tripSubject,
            analytics,
            kronosRepository,
            macUserAccountEnvironment,
            macUserAccountRepository,
            userAccountRepository
        )
    }

    /**
     * Same inputs as provideKronosUseCase but builds TravelReturnDatePresenter, so the leave and
     * return date presenters share one trip.
     */
    fun provideKronosCheckUseCase(
        analytics: Analytics,
        kronosRepository: TimeProvider,
        macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        macUserAccountRepository: MacUserAccountRepository,
        userAccountRepository: UserAccountManager
    ): TravelDatePresenter {
        return TravelReturnDatePresenter(
            tripSubject,
            analytics,
            kronosRepository,
            macUserAccountEnvironment,
            macUserAccountRepository,
            userAccountRepository
        )
    }

    fun provideNewToBankUseCase(
        analytics: Analytics,
        uiScheduler: u_2,
        newToBankRepository: NtbRepository
    ): TripDatePresenter {
        return TripLandingPresenter(
            analytics,
            tripSubject,
            uiScheduler,
            newToBankRepository
        )
    }

    /**
     * Seeds the trip's start date when it is missing, then builds TripPlannerPresenter, so the
     * presenter is created after the seeded trip has been emitted.
     */
    fun provideChannelUseCase(
        uiScheduler: u_2,
        analytics: Analytics,
        tripRepository: TripRepository,
        channelServiceErrorHandler: DefaultErrorHandler,
        macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        macUserAccountRepository: MacUserAccountRepository,
        userAccountRepository: UserAccountManager,
        wallpaperRepository: WallpaperRepository,
        kronosRepository: TimeProvider
    ): BackNavigationPresenter {

        // Only a null dateStart starts seeding; a date already set, by the user or an earlier
        // call, is left unchanged.
        if (tripSubject.blockingValue().dateStart == null) {
            val dateStart = try {
                // The pattern holds only weekday, day, month and year, so formatting and parsing
                // back carries no time of day into the parsed value.
                val dateStr = kronosRepository.getDateFormatted("EEEE dd MMMM yyyy")
                val parsedDate =
                    DateTimeUtils.parseDate(dateStr, "EEEE dd MMMM yyyy")
                // The result of sydneyStartOfDayUtc supplies its time value as dateStart.
                parsedDate.sydneyStartOfDayUtc().time
            } catch (e: ParseException) {
                // Fallback: use the current device date if the Kronos date cannot be parsed
                Date().sydneyStartOfDayUtc().time
            }

            // If the holder's value is null, no copy is made and nothing is emitted; otherwise a
            // copy with only dateStart changed is sent through onNext, keeping the rest of the
            // trip.
            tripSubject.value?.copy(dateStart = dateStart)?.let { tripSubject.onNext(it) }
        }

        // Receives the trip holder just updated above and the user profile holder shared with
        // TripContactDetailsPresenter.
        return TripPlannerPresenter(
            analytics,
            tripSubject,
            userProfileSubject,
            uiScheduler,
            tripRepository,
            channelServiceErrorHandler,
            macUserAccountEnvironment,
            macUserAccountRepository,
            userAccountRepository,
            wallpaperRepository
        )
    }
}
