/*
 * Builds the ServiceErrorMapper for the challenge activity's presenter by forwarding context,
 * serializer, app environment and resources to MfaActionFactory.createErrorHandler, then through
 * eu.e_2.e.
 */
package app.inject;

import android.content.Context;
import app.errors.ServiceErrorMapper;
import app.session.AppEnvironment;
import app.util3.ResourceProvider;
import serialization2.Serializer;

public final class FlowConfigFactory implements eu.c_2<ServiceErrorMapper> {
  public static ServiceErrorMapper provideFlowConfig(MfaActionFactory module, Context p2,
      Serializer p3, AppEnvironment p4, ResourceProvider p5) {
    return eu.e_2.e(
        module.createErrorHandler(p2, p3, p4, p5));
  }
}
