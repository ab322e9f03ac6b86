/*
 * Dagger module that builds the app's error-message and error-handling objects, most of them
 * needing only the Android Context. None of the providers carries a scope annotation, so Dagger
 * calls the method again for each injection and no instance is shared between consumers. Bindings
 * are looked up by return type, so each method supplies exactly the type it returns, whatever its
 * name says.
 */
package app.di2

import android.content.Context
import app.errors2.ActionErrorMessages
import app.errors2.CardErrorMessages
import app.errors2.DefaultErrorHandler
import app.errors2.ErrorMessageResolver
import app.errors2.MacErrorInspector
import app.errors2.PayIdErrorHandler
import app.errors2.PolicyErrorMessages
import app.errors2.StatementErrorMessages
import app.errors2.UnknownErrorClassifier
import app.errors5.GeneralErrorMessages
import app.errors5.PinErrorMessages
import app.mbo.ErrorMessageMapper
import app.phone.PhoneInfoProvider
import app.session.AppEnvironment
import dagger.Module
import dagger.Provides
import serialization2.Serializer

@Module
class RepositoryModule {

    @Provides
    fun provideLocalDataStore(context: Context): ErrorMessageResolver = ErrorMessageResolver(context)

    @Provides
    fun provideLocalCache(context: Context): CardErrorMessages = CardErrorMessages(context)

    @Provides
    fun provideSessionStore(context: Context): DefaultErrorHandler = DefaultErrorHandler(context)

    /**
     * UnknownErrorClassifier is the only type here built with no dependencies at all.
     */
    @Provides
    fun provideClock(): UnknownErrorClassifier = UnknownErrorClassifier()

    /**
     * ErrorMessageMapper also takes the graph's PhoneInfoProvider, which the component has to be
     * able to supply for this binding to resolve.
     */
    @Provides
    fun provideSupportChatStore(context: Context, supportRepository: PhoneInfoProvider): ErrorMessageMapper = ErrorMessageMapper(context, supportRepository)

    /**
     * MacErrorInspector is the one provider that needs Serializer and AppEnvironment as well as
     * Context, so the component must bind both.
     */
    @Provides
    fun providePayableItemRepository(context: Context, serializer: Serializer, environment: AppEnvironment): MacErrorInspector = MacErrorInspector(context, serializer, environment)

    @Provides
    fun provideProfileStore(context: Context): PayIdErrorHandler = PayIdErrorHandler(context)

    @Provides
    fun provideSettingsStore(context: Context): ActionErrorMessages = ActionErrorMessages(context)

    @Provides
    fun provideNotificationStore(context: Context): PinErrorMessages = PinErrorMessages(context)

    @Provides
    fun provideMessageStore(context: Context): GeneralErrorMessages = GeneralErrorMessages(context)

    @Provides
    fun provideTokenStore(context: Context): StatementErrorMessages = StatementErrorMessages(context)

    @Provides
    fun provideDeviceStore(context: Context): PolicyErrorMessages = PolicyErrorMessages(context)
}
