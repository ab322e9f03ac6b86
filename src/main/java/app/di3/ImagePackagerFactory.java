/*
 * Supplies an ImagePackager from ServiceModule2.createImagePackager, whose only input is a
 * Context. get() fetches the Context on each call, so every call makes createImagePackager build a
 * new ImagePackager with its own FileStorage. provideImagePackager takes the Context directly.
 */
package app.di3;

import android.content.Context;

import au.com.valrevan.attachment.model.ImagePackager;

import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class ImagePackagerFactory implements c_2<ImagePackager> {
    private final ServiceModule2 module;
    private final f_2<Context> contextProvider;

    private ImagePackagerFactory(ServiceModule2 module, f_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ImagePackagerFactory create(ServiceModule2 module, f_2<Context> contextProvider) {
        return new ImagePackagerFactory(module, contextProvider);
    }

    @Override
    public ImagePackager get() {
        return e_2.e(this.module.createImagePackager(this.contextProvider.get()));
    }

    public static ImagePackager provideImagePackager(ServiceModule2 instance, Context context) {
        return e_2.e(instance.createImagePackager(context));
    }
}
