/*
 * Supplies a CdrRepository made by AppModule4.cdrRepository from a CdrService and a
 * SchedulerProvider, with the result passed through e_2.e. create captures the module and both f_2
 * holders. Each get() reads both holders and delegates to the static provideCdr, so callers
 * holding concrete objects can skip the holders.
 */
package app.di3;

import app.cdr.CdrRepository;

import com.valrevan.service.api.cdr.CdrService;

import eu.c_2;
import eu.e_2;
import eu.f_2;

import app.core.SchedulerProvider;

public final class CdrFactory implements c_2<CdrRepository> {
    private final AppModule4 module;
    private final f_2<CdrService> cdrServiceProvider;
    private final f_2<SchedulerProvider> termsProvider;

    private CdrFactory(AppModule4 module, f_2<CdrService> cdrServiceProvider, f_2<SchedulerProvider> termsProvider) {
        this.module = module;
        this.cdrServiceProvider = cdrServiceProvider;
        this.termsProvider = termsProvider;
    }

    public static CdrFactory create(AppModule4 module, f_2<CdrService> cdrServiceProvider, f_2<SchedulerProvider> termsProvider) {
        return new CdrFactory(module, cdrServiceProvider, termsProvider);
    }

    public static CdrRepository provideCdr(AppModule4 instance, CdrService cdrService, SchedulerProvider terms) {
        return e_2.e(instance.cdrRepository(cdrService, terms));
    }

    @Override
    public CdrRepository get() {
        return provideCdr(module, cdrServiceProvider.get(), termsProvider.get());
    }
}
