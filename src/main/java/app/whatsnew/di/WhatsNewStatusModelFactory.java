/*
 * Produces a WhatsNewUIStatusModel by reading a Context from its provider on each get and passing
 * it, through the static provideWhatsNewStatusModel, to the module's provideWhatsNewUIStatusModel.
 * WhatsNewComponent builds one of these with its context provider.
 */
package app.whatsnew.di;

import android.content.Context;

import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel;

import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class WhatsNewStatusModelFactory implements c_2<WhatsNewUIStatusModel> {
    private final f_2<Context> contextProvider;

    private final WhatsNewModule module;

    private WhatsNewStatusModelFactory(WhatsNewModule module, f_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static WhatsNewStatusModelFactory create(WhatsNewModule module,
            f_2<Context> contextProvider) {
        return new WhatsNewStatusModelFactory(module, contextProvider);
    }

    @Override
    public WhatsNewUIStatusModel get() {
        return provideWhatsNewStatusModel(module, contextProvider.get());
    }

    /**
     * Usable without a factory when a Context is already at hand; the module's result goes through
     * e_2.e before it is returned.
     */
    public static WhatsNewUIStatusModel provideWhatsNewStatusModel(WhatsNewModule module,
            Context context) {
        return e_2.e(module.provideWhatsNewUIStatusModel(context));
    }
}
