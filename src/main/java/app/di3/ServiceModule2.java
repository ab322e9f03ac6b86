/*
 * Creates image helpers from an Android Context. It builds an ImagePackager backed by a
 * FileStorage in the app's external "temp" files directory, a RenderScript context, and a
 * TextOnImageConfigLoader. Only createRenderScript is marked @Singleton; the other two build a new
 * object on each call.
 */
package app.di3;

import android.content.Context;
import android.renderscript.RenderScript;

import au.com.valrevan.attachment.model.ImagePackager;

import app.resources2.FileStorage;
import app.textoverlay.TextOnImageConfigLoader;
import app.textoverlay.TextOnImageConfigSource;
import fu.u_2;
import serialization2.Serializer;
import Xu.a_2;

import javax.inject.Singleton;

public class ServiceModule2 {
    ImagePackager createImagePackager(Context context) {
        // The temp directory path is resolved lazily, when the storage first needs it
        FileStorage fileStorage = new FileStorage(new a_2<String>() {
            @Override
            public String invoke() {
                // Android creates the "temp" directory under the app's external files area if it
                // does not exist yet.
                return context.getExternalFilesDir("temp").getAbsolutePath();
            }
        });
        return new ImagePackager(fileStorage);
    }

    @Singleton
    RenderScript createRenderScript(Context context) {
        // @Singleton asks the injector to reuse one RenderScript per component rather than
        // creating a native context per request.
        return RenderScript.create(context);
    }

    TextOnImageConfigSource createTextOnImageConfigSource(Context context, Serializer serializers, u_2 scheduler) {
        // The loader receives the Context, the Serializer and the u_2 value as given.
        return new TextOnImageConfigLoader(context, serializers, scheduler);
    }
}
