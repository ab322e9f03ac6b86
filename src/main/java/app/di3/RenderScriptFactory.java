/*
 * Yields a RenderScript from ServiceModule2.createRenderScript, which needs a Context. create
 * stores the module and the Context source; get resolves the Context and delegates to the static
 * provideRenderScript, which callers holding a Context can use directly.
 */
package app.di3;

import android.content.Context;
import android.renderscript.RenderScript;

import eu.c_2;
import eu.e_2;
import eu.f_2;

public final class RenderScriptFactory implements c_2<RenderScript> {
  private final ServiceModule2 module;

  private final f_2<Context> contextProvider;

  private RenderScriptFactory(ServiceModule2 module, f_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static RenderScriptFactory create(ServiceModule2 module,
      f_2<Context> contextProvider) {
    return new RenderScriptFactory(module, contextProvider);
  }

  public static RenderScript provideRenderScript(ServiceModule2 module, Context context) {
    return e_2.e(module.createRenderScript(context));
  }

  @Override
  public RenderScript get() {
    // The Context is resolved afresh on every call.
    return provideRenderScript(module, contextProvider.get());
  }
}
