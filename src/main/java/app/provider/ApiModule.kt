/*
 * Builds the app's network layer. Each API provider checks environment.isMock when it runs. In
 * mock mode it returns a canned-response API backed by a MockAssetManager from
 * createMockAssetManager; otherwise it returns a real client built from the injected timeout,
 * interceptors, error converter, SSL model, trackers, token authenticator, scheduler and
 * analytics. Helper providers create those pieces: error converters that share a serializer, an
 * sslException value and analytics; header interceptors; token authenticators; a request selector;
 * and OkHttp clients that feed Picasso. A subclass can override the open hooks; getDefaultHeaders
 * and getRequestSelectorOverride shape every mock that createMockAssetManager builds.
 */
package app.provider

import akamai.AkamaiHelper
import akamai.AkamaiInterceptor
import analytics2.Analytics
import android.app.Application
import android.content.Context
import app.api.AemContentApiClient
import app.api.ApiCallTracker
import app.api.ApigeeProvider
import app.api.ChannelServicesClient
import app.api.ChannelServicesV2Client
import app.api.MboApiClient
import app.api.NewToBankApiClient
import app.api.OAuthApiClient
import app.api.OmniAiApiClient
import app.api.ProductionApiClient
import app.api.PublicApiClient
import app.api.QuickViewApiClient
import app.api.TamApiClient
import app.api.ThreeFaApiClient
import app.dashboard.feature.FeatureFlag
import app.mbo.service.MboPaymentsApi
import app.network.AppHeaderInterceptor
import app.network.AppRepositoryInterceptor
import app.network.AuthHeaderInterceptor
import app.network.AuthHeaderInterceptor2
import app.network.AuthRequiredInterceptor
import app.network.NtbTokenAuthenticator
import app.network.QuickViewTokenAuthenticator
import app.network.TokenRefreshAuthenticator
import app.ntb.NtbRepository
import app.resources2.ArgumentCapturingProxy
import app.resources2.DefaultErrorConverter
import app.resources2.ErrorConverter
import app.resources2.FileAssetManager
import app.resources2.MockAssetManager
import app.resources2.RequestSelector
import app.resources2.RequestSelectorManager
import app.resources5.ForegroundActivityTracker
import app.session.AppEnvironment
import ax.a
import ax.a_2
import app.session.NtbSessionManager
import app.session.SessionManager
import app.targetroute.TargetRouteManager
import app.util3.getOwnPackageInfo
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.user.repository.AuthorisationRepository
import com.valrevan.service.api.AemContentAPI
import com.valrevan.service.api.ApigeeAPI
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.ChannelServicesV2API
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.ValrevanBankingOnlinePublicAPI
import com.valrevan.service.api.NewToBankAPI
import com.valrevan.service.api.ZalsaLorResponse
import com.valrevan.service.api.OAuthAPI
import com.valrevan.service.api.OAuthErrorConverter
import com.valrevan.service.api.OmniAiApi
import com.valrevan.service.api.ProductionApi
import com.valrevan.service.api.TamAPI
import com.valrevan.service.api.TamErrorConverter
import com.valrevan.service.api.ThreeFaApi
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.exception.CorruptedSessionMacServiceThrowable
import com.valrevan.service.api.exception.NetworkMacServiceThrowable
import com.valrevan.service.api.exception.UnAuthenticatedMacServiceThrowable
import com.valrevan.service.api.exception.UnknownMacServiceThrowable
import com.valrevan.service.api.mock.MockAemContentApi
import com.valrevan.service.api.mock.MockApigeeApi
import com.valrevan.service.api.mock.MockChannelApi
import com.valrevan.service.api.mock.MockChannelV2Api
import com.valrevan.service.api.mock.MockValrevanBankingOnlinePublicApi
import com.valrevan.service.api.mock.MockNewToBankApi
import com.valrevan.service.api.mock.MockOAuthApi
import com.valrevan.service.api.mock.MockOmniAiApi
import com.valrevan.service.api.mock.MockProductionApi
import com.valrevan.service.api.mock.MockQuickViewServicesAPI
import com.valrevan.service.api.mock.MockTamApi
import com.valrevan.service.api.mock.MockThreeFaApi
import com.valrevan.service.api.mock.randomise.AutoValueRandomiser
import com.valrevan.service.api.network.ApiDeprecationTracker
import com.valrevan.service.api.network.HttpStatusTracker
import com.valrevan.service.api.ntb.model.ZalsaLorDto
import com.valrevan.service.api.quickview.QuickViewServicesAPI
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import error2.MacServiceErrorConverter2
import images.ImageLoader
import javax.inject.Singleton
import mbo.mock.MockMboOmniChannelApi
import newtobank.NewToBankErrorConverter
import image.loader.PicassoImageLoader
import app.core.FeatureFlags
import app.core.TypedPreferences as PreferencesRepository
import response.recording.RecordedResponseLoader
import serialization2.Serializer
import serviceerror.ErrorResponseV2Converter
import serviceerror.MacServiceErrorConverter2 as MfaErrorConverter
import serviceerror.MboErrorConverter
import ssl.SslModel
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Provides the network clients and APIs.
 */
open class ApiModule {

    /**
     * Returns the payments API. The mock is a MockMboOmniChannelApi wrapped by
     * ArgumentCapturingProxy and typed as MboPaymentsApi. The real MboApiClient takes the shared
     * header interceptor, the trackers and the token-refresh authenticator.
     */
    @Singleton
    fun provideNetworkApi(
        context: Context,
        environment: AppEnvironment,
        timeout: Long,
        mockDelay: Int,
        requestInterceptor: AuthHeaderInterceptor,
        serializer: Serializer,
        requestSelector: RequestSelectorManager,
        errorHandler: MboErrorConverter,
        sslModel: SslModel,
        showLog: Boolean,
        networkActivitiesInterceptor: ApiCallTracker,
        commonServiceInterceptor: AppHeaderInterceptor,
        httpStatusTracker: HttpStatusTracker,
        apiDeprecationTracker: ApiDeprecationTracker,
        mBankingHttpAuthenticator: TokenRefreshAuthenticator,
        analytics: Analytics,
        uiScheduler: fu.u_2
    ): MboPaymentsApi {
        // The branch is decided each time this method runs, so an instance already returned keeps
        // its kind. timeout, sslModel, the interceptors and the trackers reach only the real
        // client. mockDelay and requestSelector reach only the mock.
        val api =
            if (environment.isMock) {
                // The same errorHandler goes to the mock's asset manager and to the real client,
                // so mock and real failures pass through the same MboErrorConverter type.
                val mockServiceLocal =
                    createMockAssetManager(context, serializer, requestSelector, errorHandler, mockDelay)
                // The class literal passed to wrap sets the interface the wrapped mock is returned
                // as; it must match this method's return type.
                ArgumentCapturingProxy.wrap(MockMboOmniChannelApi(mockServiceLocal), MboPaymentsApi::class.java)
            } else {
                // Arguments are positional and must follow MboApiClient's constructor order. As in
                // every real client in this module, uiScheduler comes before analytics, which is
                // the reverse of this method's parameter order.
                MboApiClient(
                    environment,
                    timeout,
                    requestInterceptor,
                    serializer,
                    errorHandler,
                    sslModel,
                    showLog,
                    networkActivitiesInterceptor,
                    commonServiceInterceptor,
                    httpStatusTracker,
                    apiDeprecationTracker,
                    mBankingHttpAuthenticator,
                    uiScheduler,
                    analytics
                )
            }
        return api
    }

    fun provideMboErrorConverter(
        serializer: Serializer,
        sslException: Gu.a_2<Boolean>,
        analytics: Analytics
    ): MboErrorConverter = MboErrorConverter(serializer, sslException, analytics)

    /**
     * Builds the Tam API. The real TamApiClient gets no request interceptor, no serializer and no
     * status or deprecation trackers, so the serializer is used only on the mock path through the
     * asset manager.
     */
    @Singleton
    fun provideTamApi(
        context: Context,
        environment: AppEnvironment,
        timeout: Long,
        mockDelay: Int,
        serializer: Serializer,
        requestSelector: RequestSelectorManager,
        tamErrorHandler: TamErrorConverter,
        sslModel: SslModel,
        showLog: Boolean,
        networkActivitiesInterceptor: ApiCallTracker,
        analytics: Analytics,
        uiScheduler: fu.u_2,
        akamaiInterceptor: AkamaiInterceptor,
        commonServiceInterceptor: AppHeaderInterceptor,
        mBankingHttpAuthenticator: TokenRefreshAuthenticator
    ): TamAPI {
        val api =
            if (environment.isMock) {
                val mockServiceLocal =
                    createMockAssetManager(context, serializer, requestSelector, tamErrorHandler, mockDelay)
                // The mock is wrapped under the TamAPI interface, so callers see the same type in
                // both modes.
                ArgumentCapturingProxy.wrap(MockTamApi(mockServiceLocal), TamAPI::class.java)
            } else {
                TamApiClient(
                    environment,
                    timeout,
                    tamErrorHandler,
                    sslModel,
                    showLog,
                    networkActivitiesInterceptor,
                    akamaiInterceptor,
                    commonServiceInterceptor,
                    mBankingHttpAuthenticator,
                    uiScheduler,
                    analytics
                )
            }
        return api
    }

    /**
     * Builds the converter that provideTamApi passes to both its mock asset manager and its real
     * client.
     */
    fun provideTamErrorConverter(
        serializer: Serializer,
        sslException: Gu.a_2<Boolean>,
        analytics: Analytics
    ): TamErrorConverter = TamErrorConverter(serializer, sslException, analytics)

    /**
     * Builds the OAuth API. Unlike the other providers it has no timeout parameter, and instead of
     * receiving an injected header interceptor it builds its own.
     */
    @Singleton
    fun provideOAuthApi(
        context: Context,
        environment: AppEnvironment,
        mockDelay: Int,
        sessionManager: SessionManager,
        appVersion: String,
        clientVersion: String,
        serializer: Serializer,
        requestSelector: RequestSelectorManager,
        oAuthErrorConverter: OAuthErrorConverter,
        sslModel: SslModel,
        showLog: Boolean,
        networkActivitiesInterceptor: ApiCallTracker,
        analytics: Analytics,
        uiScheduler: fu.u_2,
        akamaiInterceptor: AkamaiInterceptor,
        commonServiceInterceptor: AppHeaderInterceptor,
        httpStatusTracker: HttpStatusTracker,
        mBankingHttpAuthenticator: TokenRefreshAuthenticator
    ): OAuthAPI {
        val api =
            if (environment.isMock) {
                val mockServiceLocal =
                    createMockAssetManager(
                        context,
                        serializer,
                        requestSelector,
                        oAuthErrorConverter,
                        mockDelay
                    )
                ArgumentCapturingProxy.wrap(MockOAuthApi(mockServiceLocal), OAuthAPI::class.java)
            } else {
                // 30L is fixed here, so changing provideTimeoutSeconds does not affect this
                // client. A new AuthRequiredInterceptor is built from sessionManager, appVersion
                // and clientVersion each time this branch runs.
                OAuthApiClient(
                    environment,
                    30L,
                    AuthRequiredInterceptor(sessionManager, appVersion, clientVersion),
                    oAuthErrorConverter,
                    sslModel,
                    showLog,
                    networkActivitiesInterceptor,
                    akamaiInterceptor,
                    commonServiceInterceptor,
                    httpStatusTracker,
                    mBankingHttpAuthenticator,
                    uiScheduler,
                    analytics
                )
            }
        return api
    }

    /**
     * Builds the OAuth converter. Besides the OAuth API, it is also passed to both token
     * authenticators below.
     */
    fun provideOAuthErrorConverter(
        serializer: Serializer,
        sslException: Gu.a_2<Boolean>,
        analytics: Analytics
    ): OAuthErrorConverter = OAuthErrorConverter(serializer, sslException, analytics)

    /**
     * Builds the converter that provideNewToBankApi uses for both its mock asset manager and its
     * real client.
     */
    fun provideNewToBankErrorConverter(
        serializer: Serializer,
        sslException: Gu.a_2<Boolean>,
        analytics: Analytics
    ): NewToBankErrorConverter = NewToBankErrorConverter(serializer, sslException, analytics)

    /**
     * Returns 2 × 60 = 120. The providers that take a timeout receive this value as a Long;
     * provideOAuthApi is the exception and passes 30L.
     */
    fun provideTimeoutSeconds(): Long {
        return 2 * 60
    }

    /**
     * The only interceptor added is AcceptHeaderInterceptor, so requests through this client carry
     * no auth or app headers from this module.
     */
    @Singleton
    fun provideBaseOkHttpClient(): OkHttpClient {
        return OkHttpClient.a_2()
            .addInterceptor(AcceptHeaderInterceptor())
            .build()
    }

    @Singleton
    fun provideChannelOkHttpClient(
        channelServiceInterceptor: AuthHeaderInterceptor
    ): OkHttpClient {
        // Starts from the same builder call as the base client, but then adds the channel auth
        // interceptor.
        val builder = OkHttpClient.a_2()
        // This interceptor is added before the Accept interceptor. OkHttp runs application
        // interceptors in the order they are added, so it sees each request before Accept is set.
        builder.addInterceptor(channelServiceInterceptor)
        return builder
            .addInterceptor(AcceptHeaderFallbackInterceptor())
            .build()
    }

    /**
     * Builds the channel services API. errorHandler is the MfaErrorConverter alias, which is
     * serviceerror.MacServiceErrorConverter2; that is a different class from the
     * error2.MacServiceErrorConverter2 used by provideApigeeApi.
     */
    @Singleton
    fun provideChannelServicesApi(
        context: Context,
        environment: AppEnvironment,
        macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        timeout: Long,
        mockDelay: Int,
        requestInterceptor: AuthHeaderInterceptor,
        serializer: Serializer,
        requestSelector: RequestSelectorManager,
        errorHandler: MfaErrorConverter,
        sslModel: SslModel,
        showLog: Boolean,
        networkActivitiesInterceptor: ApiCallTracker,
        akamaiInterceptor: AkamaiInterceptor,
        commonServiceInterceptor: AppHeaderInterceptor,
        httpStatusTracker: HttpStatusTracker,
        apiDeprecationTracker: ApiDeprecationTracker,
        mBankingHttpAuthenticator: TokenRefreshAuthenticator,
        analytics: Analytics,
        uiScheduler: fu.u_2
    ): ChannelServicesAPI {
        val api =
            if (environment.isMock) {
                // The asset manager is built before the mock because MockChannelApi reads its
                // canned responses through it.
                val mockServiceLocal =
                    createMockAssetManager(context, serializer, requestSelector, errorHandler, mockDelay)
                // mac is read once, when the mock is created. A later change to the account
                // environment is not seen by this mock instance.
                ArgumentCapturingProxy.wrap(
                    MockChannelApi(mockServiceLocal, AutoValueRandomiser(), context, macUserAccountEnvironment.mac),
                    ChannelServicesAPI::class.java
                )
            } else {
                // macUserAccountEnvironment reaches only the mock path; this real client takes no
                // account-environment argument.
                ChannelServicesClient(
                    environment,
                    timeout,
                    requestInterceptor,
                    serializer,
                    errorHandler,
                    sslModel,
                    showLog,
                    networkActivitiesInterceptor,
                    commonServiceInterceptor,
                    httpStatusTracker,
                    apiDeprecationTracker,
                    mBankingHttpAuthenticator,
                    uiScheduler,
                    analytics
                )
            }
        return api
    }

    /**
     * Builds the V2 channel API. Unlike the v1 provider, it uses ErrorResponseV2Converter, and its
     * mock takes no mac value.
     */
    @Singleton
    fun provideChannelServicesV2Api(
        context: Context,
        environment: AppEnvironment,
        timeout: Long,
        mockDelay: Int,
        requestInterceptor: AuthHeaderInterceptor,
        serializer: Serializer,
        requestSelector: RequestSelectorManager,
        errorHandler: ErrorResponseV2Converter,
        sslModel: SslModel,
        showLog: Boolean,
        networkActivitiesInterceptor: ApiCallTracker,
        akamaiInterceptor: AkamaiInterceptor,
        commonServiceInterceptor: AppHeaderInterceptor,
        httpStatusTracker: HttpStatusTracker,
        apiDeprecationTracker: ApiDeprecationTracker,
        mBankingHttpAuthenticator: TokenRefreshAuthenticator,
        analytics: Analytics,
        uiScheduler: fu.u_2
    ): ChannelServicesV2API {
        val api =
            if (environment.isMock) {
                val mockServiceLocal =
                    createMockAssetManager(context, serializer, requestSelector, errorHandler, mockDelay)
                // The mock gets a new AutoValueRandomiser each time this runs, so it does not
                // share randomiser state with the other mocks.
                ArgumentCapturingProxy.wrap(
                    MockChannelV2Api(mockServiceLocal, AutoValueRandomiser(), context),
                    ChannelServicesV2API::class.java
                )
            } else {
                ChannelServicesV2Client(
                    environment,
                    timeout,
                    requestInterceptor,
                    serializer,
                    errorHandler,
                    sslModel,
                    showLog,
                    networkActivitiesInterceptor,
                    commonServiceInterceptor,
                    httpStatusTracker,
                    apiDeprecationTracker,
                    mBankingHttpAuthenticator,
                    uiScheduler,
                    analytics
                )
            }
        return api
    }

    /**
     * Builds the quick-view API. It uses its own header interceptor type, AuthHeaderInterceptor2,
     * and QuickViewTokenAuthenticator in place of the token-refresh authenticator the other
     * clients get.
     */
    @Singleton
    fun provideQuickViewServicesApi(
        context: Context,
        environment: AppEnvironment,
        timeout: Long,
        mockDelay: Int,
        requestInterceptor: AuthHeaderInterceptor2,
        serializer: Serializer,
        requestSelector: RequestSelectorManager,
        errorHandler: MfaErrorConverter,
        sslModel: SslModel,
        showLog: Boolean,
        networkActivitiesInterceptor: ApiCallTracker,
        commonServiceInterceptor: AppHeaderInterceptor,
        mBankingQuickViewHttpAuthenticator: QuickViewTokenAuthenticator,
        analytics: Analytics,
        uiScheduler: fu.u_2
    ): QuickViewServicesAPI {
        val api =
            if (environment.isMock) {
                val mockServiceLocal =
                    createMockAssetManager(context, serializer, requestSelector, errorHandler, mockDelay)
                // This mock is returned without ArgumentCapturingProxy and without a randomiser,
                // unlike most mocks in this module.
                MockQuickViewServicesAPI(mockServiceLocal)
            } else {
                QuickViewApiClient(
                    environment,
                    timeout,
                    requestInterceptor,
                    serializer,
                    errorHandler,
                    sslModel,
                    showLog,
                    networkActivitiesInterceptor,
                    commonServiceInterceptor,
                    mBankingQuickViewHttpAuthenticator,
                    uiScheduler,
                    analytics
                )
            }
        return api
    }

    /**
     * Builds the production API, which uses the MfaErrorConverter alias like the channel v1 and
     * quick-view providers.
     */
    @Singleton
    fun provideProductionApi(
        context: Context,
        environment: AppEnvironment,
        timeout: Long,
        mockDelay: Int,
        requestInterceptor: AuthHeaderInterceptor,
        serializer: Serializer,
        requestSelector: RequestSelectorManager,
        errorConverter: MfaErrorConverter,
        sslModel: SslModel,
        showLog: Boolean,
        networkActivitiesInterceptor: ApiCallTracker,
        commonServiceInterceptor: AppHeaderInterceptor,
        httpStatusTracker: HttpStatusTracker,
        apiDeprecationTracker: ApiDeprecationTracker,
        mBankingHttpAuthenticator: TokenRefreshAuthenticator,
        analytics: Analytics,
        uiScheduler: fu.u_2
    ): ProductionApi {
        val api =
            if (environment.isMock) {
                val mockServiceLocal =
                    createMockAssetManager(context, serializer, requestSelector, errorConverter, mockDelay)
                ArgumentCapturingProxy.wrap(
                    MockProductionApi(mockServiceLocal, AutoValueRandomiser(), context),
                    ProductionApi::class.java
                )
            } else {
                // ProductionApiClient takes its arguments in a different order from the other
                // clients: sslModel comes before requestInterceptor, and errorConverter comes just
                // before uiScheduler. Keep this order when editing.
                ProductionApiClient(
                    environment,
                    timeout,
                    sslModel,
                    requestInterceptor,
                    showLog,
                    networkActivitiesInterceptor,
                    commonServiceInterceptor,
                    httpStatusTracker,
                    apiDeprecationTracker,
                    mBankingHttpAuthenticator,
                    errorConverter,
                    uiScheduler,
                    analytics
                )
            }
        return api
    }

    /**
     * Builds the public API. The real client gets only the environment, timeout, SSL model, log
     * flag, scheduler and analytics: no interceptors, trackers, authenticator or error converter.
     */
    @Singleton
    fun provideValrevanBankingOnlinePublicApi(
        context: Context,
        environment: AppEnvironment,
        timeout: Long,
        mockDelay: Int,
        serializer: Serializer,
        requestSelector: RequestSelectorManager,
        sslModel: SslModel,
        showLog: Boolean,
        analytics: Analytics,
        uiScheduler: fu.u_2
    ): ValrevanBankingOnlinePublicAPI {
        return if (environment.isMock) {
            // There is no injected converter for this API, so the mock's asset manager gets a new
            // DefaultErrorConverter each time.
            val mockServiceLocal =
                createMockAssetManager(
                    context,
                    serializer,
                    requestSelector,
                    DefaultErrorConverter(),
                    mockDelay
                )
            MockValrevanBankingOnlinePublicApi(mockServiceLocal)
        } else {
            PublicApiClient(
                environment,
                timeout,
                sslModel,
                showLog,
                uiScheduler,
                analytics
            )
        }
    }

    /**
     * Builds the content API. Its real client gets the token-refresh authenticator but no header
     * interceptors or trackers; its mock, like the public one, uses a new DefaultErrorConverter.
     */
    @Singleton
    fun provideAemContentApi(
        context: Context,
        environment: AppEnvironment,
        timeout: Long,
        mockDelay: Int,
        serializer: Serializer,
        requestSelector: RequestSelectorManager,
        mBankingHttpAuthenticator: TokenRefreshAuthenticator,
        sslModel: SslModel,
        showLog: Boolean,
        analytics: Analytics,
        uiScheduler: fu.u_2
    ): AemContentAPI {
        return if (environment.isMock) {
            val mockServiceLocal =
                createMockAssetManager(
                    context,
                    serializer,
                    requestSelector,
                    DefaultErrorConverter(),
                    mockDelay
                )
            MockAemContentApi(mockServiceLocal)
        } else {
            AemContentApiClient(
                environment,
                timeout,
                mBankingHttpAuthenticator,
                sslModel,
                showLog,
                uiScheduler,
                analytics
            )
        }
    }

    /**
     * The interceptor built here is passed on to the Tam, OAuth and NewToBank real clients.
     */
    @Singleton
    fun provideAkamaiInterceptor(
        context: Context,
        analytics: Analytics,
        featureFlagManager: FeatureFlags
    ): AkamaiInterceptor {
        // The cast requires the injected Context to be the Application; any other Context throws
        // ClassCastException here.
        val helper = AkamaiHelper(context as Application, analytics)
        // helper.initSdk() runs once, when this singleton is first created. The interceptor receives
        // the feature flag manager together with the DISABLE_AKAMAI key.
        return AkamaiInterceptor(
            helper.initSdk(),
            featureFlagManager,
            FeatureFlag.DISABLE_AKAMAI.flagName
        )
    }

    /**
     * This converter comes from the error2 package and shares its simple name with the converter
     * imported as MfaErrorConverter, so check the import when changing either.
     */
    fun provideApigeeErrorConverter(
        serializer: Serializer,
        sslException: Gu.a_2<Boolean>,
        analytics: Analytics
    ): MacServiceErrorConverter2 = MacServiceErrorConverter2(serializer, sslException, analytics)

    /**
     * Builds the API whose real client is ApigeeProvider. Its argument list matches the channel
     * clients, and its mock uses a randomiser and the context.
     */
    @Singleton
    fun provideApigeeApi(
        context: Context,
        environment: AppEnvironment,
        timeout: Long,
        mockDelay: Int,
        requestInterceptor: AuthHeaderInterceptor,
        serializer: Serializer,
        requestSelector: RequestSelectorManager,
        errorHandler: MacServiceErrorConverter2,
        sslModel: SslModel,
        showLog: Boolean,
        networkActivitiesInterceptor: ApiCallTracker,
        akamaiInterceptor: AkamaiInterceptor,
        commonServiceInterceptor: AppHeaderInterceptor,
        httpStatusTracker: HttpStatusTracker,
        apiDeprecationTracker: ApiDeprecationTracker,
        mBankingHttpAuthenticator: TokenRefreshAuthenticator,
        analytics: Analytics,
        uiScheduler: fu.u_2
    ): ApigeeAPI {
        return if (environment.isMock) {
            val mockServiceLocal =
                createMockAssetManager(context, serializer, requestSelector, errorHandler, mockDelay)
            ArgumentCapturingProxy.wrap(
                MockApigeeApi(mockServiceLocal, AutoValueRandomiser(), context),
                ApigeeAPI::class.java
            )
        } else {
            ApigeeProvider(
                environment,
                timeout,
                requestInterceptor,
                serializer,
                errorHandler,
                sslModel,
                showLog,
                networkActivitiesInterceptor,
                commonServiceInterceptor,
                httpStatusTracker,
                apiDeprecationTracker,
                mBankingHttpAuthenticator,
                uiScheduler,
                analytics
            )
        }
    }

    /**
     * Builds the OmniAi API. It shares the ErrorResponseV2Converter type with the V2 channel
     * provider; on both paths it otherwise follows the same pattern.
     */
    @Singleton
    fun provideOmniAiApi(
        context: Context,
        environment: AppEnvironment,
        timeout: Long,
        mockDelay: Int,
        requestInterceptor: AuthHeaderInterceptor,
        serializer: Serializer,
        requestSelector: RequestSelectorManager,
        errorHandler: ErrorResponseV2Converter,
        sslModel: SslModel,
        showLog: Boolean,
        networkActivitiesInterceptor: ApiCallTracker,
        commonServiceInterceptor: AppHeaderInterceptor,
        httpStatusTracker: HttpStatusTracker,
        apiDeprecationTracker: ApiDeprecationTracker,
        mBankingHttpAuthenticator: TokenRefreshAuthenticator,
        analytics: Analytics,
        uiScheduler: fu.u_2
    ): OmniAiApi {
        return if (environment.isMock) {
            val mockServiceLocal =
                createMockAssetManager(context, serializer, requestSelector, errorHandler, mockDelay)
            ArgumentCapturingProxy.wrap(
                MockOmniAiApi(mockServiceLocal, AutoValueRandomiser(), context),
                OmniAiApi::class.java
            )
        } else {
            OmniAiApiClient(
                environment,
                timeout,
                requestInterceptor,
                serializer,
                errorHandler,
                sslModel,
                showLog,
                networkActivitiesInterceptor,
                commonServiceInterceptor,
                httpStatusTracker,
                apiDeprecationTracker,
                mBankingHttpAuthenticator,
                uiScheduler,
                analytics
            )
        }
    }

    /**
     * Builds the three-factor API. The real client gets a second request interceptor,
     * AppRepositoryInterceptor, after the shared header interceptor. Its authenticator is
     * NtbTokenAuthenticator itself rather than TokenRefreshAuthenticator.
     */
    @Singleton
    fun provideThreeFaApi(
        context: Context,
        environment: AppEnvironment,
        timeout: Long,
        mockDelay: Int,
        requestInterceptor: AuthHeaderInterceptor,
        threeFaInterceptor: AppRepositoryInterceptor,
        serializer: Serializer,
        requestSelector: RequestSelectorManager,
        errorHandler: MfaErrorConverter,
        sslModel: SslModel,
        showLog: Boolean,
        networkActivitiesInterceptor: ApiCallTracker,
        akamaiInterceptor: AkamaiInterceptor,
        commonServiceInterceptor: AppHeaderInterceptor,
        httpStatusTracker: HttpStatusTracker,
        apiDeprecationTracker: ApiDeprecationTracker,
        newToBankAuthenticator: NtbTokenAuthenticator,
        analytics: Analytics,
        uiScheduler: fu.u_2
    ): ThreeFaApi {
        val api =
            if (environment.isMock) {
                val mockServiceLocal =
                    createMockAssetManager(context, serializer, requestSelector, errorHandler, mockDelay)
                // Wrapped under the ThreeFaApi interface, matching the return type.
                ArgumentCapturingProxy.wrap(MockThreeFaApi(mockServiceLocal), ThreeFaApi::class.java)
            } else {
                ThreeFaApiClient(
                    environment,
                    timeout,
                    requestInterceptor,
                    threeFaInterceptor,
                    serializer,
                    errorHandler,
                    sslModel,
                    showLog,
                    networkActivitiesInterceptor,
                    commonServiceInterceptor,
                    httpStatusTracker,
                    apiDeprecationTracker,
                    newToBankAuthenticator,
                    uiScheduler,
                    analytics
                )
            }
        return api
    }

    /**
     * Builds the new-to-bank API. It is the only provider here whose mock gets error cases beyond
     * the defaults.
     */
    @Singleton
    fun provideNewToBankApi(
        context: Context,
        environment: AppEnvironment,
        timeout: Long,
        mockDelay: Int,
        requestInterceptor: AuthHeaderInterceptor,
        serializer: Serializer,
        requestSelector: RequestSelectorManager,
        errorConverter: NewToBankErrorConverter,
        sslModel: SslModel,
        showLog: Boolean,
        networkActivitiesInterceptor: ApiCallTracker,
        commonServiceInterceptor: AppHeaderInterceptor,
        httpStatusTracker: HttpStatusTracker,
        apiDeprecationTracker: ApiDeprecationTracker,
        mBankingHttpAuthenticator: TokenRefreshAuthenticator,
        akamaiInterceptor: AkamaiInterceptor,
        analytics: Analytics,
        uiScheduler: fu.u_2
    ): NewToBankAPI {
        val api =
            if (environment.isMock) {
                // createMockAssetManager appends this map to its defaults with +, and entries on
                // the right of + win on duplicate keys. These three keys are new. For example,
                // "Error application declined" maps to a BusinessMacServiceThrowable wrapping an
                // ApplicationDeclinedError, whose error carries "APPLICATION_DECLINED".
                val mockServiceLocal =
                    createMockAssetManager(
                        context,
                        serializer,
                        requestSelector,
                        errorConverter,
                        mockDelay,
                        hashMapOf(
                            "Error application cancelled" to
                                    BusinessMacServiceThrowable(ApplicationCancelledError()),
                            "Error application declined" to
                                    BusinessMacServiceThrowable(ApplicationDeclinedError()),
                            "Error application expired" to
                                    BusinessMacServiceThrowable(ApplicationExpiredError())
                        )
                    )
                ArgumentCapturingProxy.wrap(
                    MockNewToBankApi(mockServiceLocal, AutoValueRandomiser(), context),
                    NewToBankAPI::class.java
                )
            } else {
                // NewToBankApiClient takes both the token-refresh authenticator and the
                // interceptor from provideAkamaiInterceptor, in that order, before the scheduler.
                NewToBankApiClient(
                    environment,
                    timeout,
                    requestInterceptor,
                    serializer,
                    errorConverter,
                    sslModel,
                    showLog,
                    networkActivitiesInterceptor,
                    commonServiceInterceptor,
                    httpStatusTracker,
                    apiDeprecationTracker,
                    mBankingHttpAuthenticator,
                    akamaiInterceptor,
                    uiScheduler,
                    analytics
                )
            }
        return api
    }

    /**
     * Overrides error with a fixed ZalsaLorDto holding the code "APPLICATION_CANCELLED", so any
     * reader of this response's error sees that code.
     */
    class ApplicationCancelledError : ZalsaLorResponse() {
        override val error: ZalsaLorDto? = ZalsaLorDto("APPLICATION_CANCELLED")
    }

    /**
     * Same pattern as ApplicationCancelledError, with the code "APPLICATION_DECLINED".
     */
    class ApplicationDeclinedError : ZalsaLorResponse() {
        override val error: ZalsaLorDto? = ZalsaLorDto("APPLICATION_DECLINED")
    }

    /**
     * Same pattern, with the code "APPLICATION_EXPIRED". It is used by the "Error application
     * expired" mock entry.
     */
    class ApplicationExpiredError : ZalsaLorResponse() {
        override val error: ZalsaLorDto? = ZalsaLorDto("APPLICATION_EXPIRED")
    }

    /** Adds an "Accept: *&#47;*" header to every request. */
    class AcceptHeaderInterceptor : ax.B_2 {
        /**
         * Rebuilds the request taken from the chain with addHeader and passes it back to the
         * chain. addHeader appends, so an Accept header that is already present is kept alongside
         * the new one.
         */
        override fun a(chain: ax.B_2.a_2): Response {
            return chain.a(chain.m().newBuilder().addHeader("Accept", "*/*").build())
        }
    }

    /** Adds an "Accept: *&#47;*" header to every request. */
    class AcceptHeaderFallbackInterceptor : ax.B_2 {
        /**
         * Same body as AcceptHeaderInterceptor. This class is the one the channel client adds
         * after its auth interceptor.
         */
        override fun a(chain: ax.B_2.a_2): Response {
            return chain.a(chain.m().newBuilder().addHeader("Accept", "*/*").build())
        }
    }

    /**
     * Builds the selector the mock asset managers use unless getRequestSelectorOverride returns a
     * value. The cast needs the application Context, or it throws ClassCastException.
     */
    @Singleton
    fun provideRequestSelector(
        repository: PreferencesRepository,
        context: Context,
        activityLifecycleHandler: ForegroundActivityTracker
    ): RequestSelectorManager = RequestSelectorManager(
        repository,
        context as Application,
        activityLifecycleHandler
    )

    fun provideRequestInterceptor(
        sessionManager: SessionManager,
        appVersion: String,
        clientVersion: String,
        context: Context
    ): AuthHeaderInterceptor = AuthHeaderInterceptor(sessionManager, appVersion, clientVersion)

    /**
     * Builds the quick-view header interceptor from the same three inputs as the standard one, but
     * as a different type, AuthHeaderInterceptor2.
     */
    @Singleton
    fun provideQuickViewHttpInterceptor(
        sessionManager: SessionManager,
        appVersion: String,
        clientVersion: String
    ): AuthHeaderInterceptor2 = AuthHeaderInterceptor2(sessionManager, appVersion, clientVersion)

    /**
     * environment.clientId is read once, when the interceptor is built, and passed as a plain
     * value, so a later change to the environment is not reflected in it.
     */
    @Singleton
    fun provideCommonServiceInterceptor(
        context: Context,
        environment: AppEnvironment,
        targetRouteRepository: TargetRouteManager
    ): AppHeaderInterceptor {
        return AppHeaderInterceptor(
            context,
            environment.clientId,
            targetRouteRepository
        )
    }

    /**
     * Builds the aliased serviceerror converter, which is used by the channel v1, quick-view,
     * production and three-factor providers.
     */
    fun provideErrorConverter(
        serializer: Serializer,
        sslException: Gu.a_2<Boolean>,
        analytics: Analytics): MfaErrorConverter {
        return MfaErrorConverter(serializer, sslException, analytics)
    }

    /**
     * Builds the converter used by the V2 channel and OmniAi providers.
     */
    fun provideErrorHandler(
        serializer: Serializer,
        sslException: Gu.a_2<Boolean>,
        analytics: Analytics
    ): ErrorResponseV2Converter = ErrorResponseV2Converter(serializer, sslException, analytics)

    //Picasso
    @Singleton
    fun providePicasso(
        context: Context,
        okHttpClient: OkHttpClient
    ): Picasso {
        // Picasso downloads through the given OkHttpClient via OkHttp3Downloader, so that client's
        // interceptors apply to image requests.
        return Picasso.Builder(context)
            .downloader(OkHttp3Downloader(okHttpClient))
            .build()
    }

    @Singleton
    fun providePicassoWithClient(
        context: Context,
        okHttpClient: OkHttpClient
    ): Picasso {
        // Builds its Picasso the same way as providePicasso. Each Picasso.Builder build creates a
        // separate instance with its own memory cache.
        return Picasso.Builder(context).downloader(OkHttp3Downloader(okHttpClient)).build()
    }

    @Singleton
    fun providePicassoImageLoader(picasso: Picasso): ImageLoader {
        // Wraps whichever Picasso instance is injected; the loader adds no client setup of its
        // own.
        return PicassoImageLoader(picasso)
    }

    @Singleton
    fun provideMBankingHttpAuthenticator(
        ntbSessionManager: du.a_2<NtbSessionManager>,
        lazyAuthorisationRepository: du.a_2<AuthorisationRepository>,
        ntbAuthenticator: NtbTokenAuthenticator,
        macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        oAuthErrorConverter: OAuthErrorConverter): TokenRefreshAuthenticator {
        // The session manager and repository arrive wrapped in du.a_2 and are passed on unchanged.
        // This authenticator also receives the new-to-bank authenticator.
        return TokenRefreshAuthenticator(
            ntbSessionManager,
            lazyAuthorisationRepository,
            ntbAuthenticator,
            macUserAccountEnvironment,
            oAuthErrorConverter
        )
    }

    @Singleton
    fun provideMBankingQuickViewHttpAuthenticator(
        ntbSessionManager: du.a_2<NtbSessionManager>,
        lazyAuthorisationRepository: du.a_2<AuthorisationRepository>,
        macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
        oAuthErrorConverter: OAuthErrorConverter,
    ): QuickViewTokenAuthenticator {
        // Same inputs as the token-refresh authenticator except the new-to-bank authenticator,
        // which this one does not take.
        return QuickViewTokenAuthenticator(
            ntbSessionManager,
            lazyAuthorisationRepository,
            macUserAccountEnvironment,
            oAuthErrorConverter
        )
    }

    @Singleton
    fun provideNewToBankAuthenticator(
        ntbSessionManager: du.a_2<NtbSessionManager>,
        newToBankRepository: du.a_2<NtbRepository>
    ): NtbTokenAuthenticator {
        // This authenticator is passed both to the token-refresh authenticator and directly to the
        // three-factor client.
        return NtbTokenAuthenticator(
            ntbSessionManager,
            newToBankRepository
        )
    }

    @Singleton
    fun getAppVersionName(context: Context): String {
        // The safe call leaves versionName null when package info is null.
        val versionName = context.getOwnPackageInfo()?.versionName
        val platform = "android"
        // The result is "android:" followed by the version name; a null version name gives the
        // literal text "android:null".
        return "$platform:$versionName"
    }

    open fun isSecure(): Boolean {
        // The base class returns true; this is open, so a subclass can return false.
        return true
    }

    @Singleton
    fun provideNetworkActivitiesInterceptor(
        analytics: Analytics,
        context: Context,
        appRepository: PreferencesRepository
    ): ApiCallTracker {
        return ApiCallTracker(analytics, context, appRepository)
    }

    @Singleton
    fun provideSslExceptionSubject(): Gu.a_2<Boolean> = Gu.a_2.z1(false)

    /**
     * Always false and not open, so unlike isSecure a subclass cannot change it.
     */
    fun isLegacyModeEnabled() = false

    open fun getDefaultMockDelay(): Int {
        // Returns 800 by default and is open for subclasses. The provide methods here receive
        // mockDelay as a parameter instead of calling this.
        return 800
    }

    /**
     * Empty by default. Every MockAssetManager built by createMockAssetManager receives this map,
     * so an override adds headers to all mock responses.
     */
    protected open fun getDefaultHeaders() = mapOf<String, String>()

    /**
     * Null means createMockAssetManager falls back to the injected RequestSelectorManager. An
     * override replaces the selector for every mock built after that.
     */
    protected open fun getRequestSelectorOverride(): RequestSelector? = null

    /**
     * Its return type matches the threeFaInterceptor parameter of provideThreeFaApi.
     */
    fun provideAppRepositoryInterceptor(
        appRepository: PreferencesRepository
    ) = AppRepositoryInterceptor(appRepository)

    /**
     * Builds the asset manager behind the mock APIs, with the default mock errors plus [errorMap].
     */
    protected fun createMockAssetManager(
        context: Context,
        serializer: Serializer,
        requestSelector: RequestSelectorManager,
        httpBodyTransformer: ErrorConverter,
        mockDelay: Int,
        errorMap: HashMap<String, Throwable> = hashMapOf()
    ): MockAssetManager = MockAssetManager(
        serializer,
        FileAssetManager(context, "mock"),
        getRequestSelectorOverride() ?: requestSelector,
        "default.json",
        mockDelay,
        hashMapOf<String, Throwable>(
            "Error unknown" to UnknownMacServiceThrowable("Generic error mock"),
            "Error network" to NetworkMacServiceThrowable("No internet connection found", "No internet connection found"),
            "Error unauthenticated" to UnAuthenticatedMacServiceThrowable(),
            "Error corrupted" to CorruptedSessionMacServiceThrowable(),
            "Error too many requests" to BusinessMacServiceThrowable(
                ErrorResponse(),
                429,
                "too many request",
                ""
            )
        ) + errorMap,
        getDefaultHeaders(),
        httpBodyTransformer,
        RecordedResponseLoader(
            context,
            "mbanking",
            serializer
        )
    )

    /**
     * Declared with no members.
     */
    companion object
}
