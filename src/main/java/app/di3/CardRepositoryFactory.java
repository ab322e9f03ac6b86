/*
 * Assembles an InAppCardService through AppModule4.androidPayRepository, which takes ten
 * collaborators ranging from a Context and card services to caches, feature flags and payment
 * services. Each collaborator sits behind its own f_2 field. get reads all ten and hands them to
 * the static provide, which forwards them unchanged and passes the result through e_2.e. The
 * constructor is private, so instances come only from create, and the argument order of create,
 * the constructor, provide and the module call must stay aligned.
 */
package app.di3;

import android.content.Context;
import rallaro.CardService;
import app.cache2.Cache;
import app.core.FeatureFlags;
import app.core.RequestDeduplicator;
import app.core.SchedulerProvider;
import app.data.EncryptedRepository;
import app.inapp.InAppCardService;
import com.valrevan.service.api.androidpay.AndroidPayService;
import com.valrevan.service.api.card.CardsService;
import com.valrevan.service.api.twofa.GalveLiaService;
import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class CardRepositoryFactory implements c_2<InAppCardService> {
    private final AppModule4 module;
    private final f_2<Context> contextProvider;
    /**
     * Holds the RequestDeduplicator source. Match it by position, not by field name: it is the
     * second value given to the module.
     */
    private final f_2<RequestDeduplicator> cardsProviderFactory;
    private final f_2<CardsService> cardsServiceProvider;
    /**
     * This field carries rallaro.CardService, a different type from the CardsService held just
     * above. CardsService is passed third and this one fourth.
     */
    private final f_2<CardService> settingsProvider;
    /**
     * Yields the SchedulerProvider, the fifth module argument.
     */
    private final f_2<SchedulerProvider> tokenProvider;
    private final f_2<EncryptedRepository> configProvider;
    private final f_2<Cache> dataSourceProvider;
    private final f_2<FeatureFlags> clientProvider;
    private final f_2<GalveLiaService> galveLiaProvider;
    /**
     * Last module argument; dropping or moving it breaks the match with the parameter list of
     * androidPayRepository.
     */
    private final f_2<AndroidPayService> androidPayProvider;

    private CardRepositoryFactory(AppModule4 module,
                                  f_2<Context> contextProvider,
                                  f_2<RequestDeduplicator> cardsProviderFactory,
                                  f_2<CardsService> cardsServiceProvider,
                                  f_2<CardService> settingsProvider,
                                  f_2<SchedulerProvider> tokenProvider,
                                  f_2<EncryptedRepository> configProvider,
                                  f_2<Cache> dataSourceProvider,
                                  f_2<FeatureFlags> clientProvider,
                                  f_2<GalveLiaService> galveLiaProvider,
                                  f_2<AndroidPayService> androidPayProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.cardsProviderFactory = cardsProviderFactory;
        this.cardsServiceProvider = cardsServiceProvider;
        this.settingsProvider = settingsProvider;
        this.tokenProvider = tokenProvider;
        this.configProvider = configProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.clientProvider = clientProvider;
        this.galveLiaProvider = galveLiaProvider;
        this.androidPayProvider = androidPayProvider;
    }

    /**
     * Stores each f_2 without reading it, so building the factory creates no collaborator; nothing
     * is fetched until get runs.
     */
    public static CardRepositoryFactory create(AppModule4 module,
                                               f_2<Context> contextProvider,
                                               f_2<RequestDeduplicator> cardsProviderFactory,
                                               f_2<CardsService> cardsServiceProvider,
                                               f_2<CardService> settingsProvider,
                                               f_2<SchedulerProvider> tokenProvider,
                                               f_2<EncryptedRepository> configProvider,
                                               f_2<Cache> dataSourceProvider,
                                               f_2<FeatureFlags> clientProvider,
                                               f_2<GalveLiaService> galveLiaProvider,
                                               f_2<AndroidPayService> androidPayProvider) {
        return new CardRepositoryFactory(
                module,
                contextProvider,
                cardsProviderFactory,
                cardsServiceProvider,
                settingsProvider,
                tokenProvider,
                configProvider,
                dataSourceProvider,
                clientProvider,
                galveLiaProvider,
                androidPayProvider);
    }

    /**
     * Callers that already hold the ten values can call this directly and skip the f_2 fields.
     * Values are forwarded in the order received, and because all ten parameter types differ, the
     * compiler rejects a misordered call.
     */
    public static InAppCardService provide(AppModule4 module,
                                         Context context,
                                         RequestDeduplicator cardsProviderFactory,
                                         CardsService cardsService,
                                         CardService settingsProvider,
                                         SchedulerProvider tokenProvider,
                                         EncryptedRepository configProvider,
                                         Cache dataSourceProvider,
                                         FeatureFlags clientProvider,
                                         GalveLiaService galveLiaProvider,
                                         AndroidPayService androidPayProvider) {
        return e_2.e(module.androidPayRepository(
                context,
                cardsProviderFactory,
                cardsService,
                settingsProvider,
                tokenProvider,
                configProvider,
                dataSourceProvider,
                clientProvider,
                galveLiaProvider,
                androidPayProvider));
    }

    @Override
    public InAppCardService get() {
        // Arguments are evaluated left to right, so the providers are read in field order from
        // contextProvider to androidPayProvider. If one get throws, the rest are not read and no
        // service is built.
        return provide(module,
                contextProvider.get(),
                cardsProviderFactory.get(),
                cardsServiceProvider.get(),
                settingsProvider.get(),
                tokenProvider.get(),
                configProvider.get(),
                dataSourceProvider.get(),
                clientProvider.get(),
                galveLiaProvider.get(),
                androidPayProvider.get());
    }
}
