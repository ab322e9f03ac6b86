/*
 * Static setter storing an IdentityVerificationPresenter in a VerifyIdentityFragment's
 * verifyIdentityPresenter field.
 */
package app.ntb.view2;

import app.ntb.presenter.IdentityVerificationPresenter;

public final class ResourceFieldInjector {
  public static void injectResource(VerifyIdentityFragment instance, IdentityVerificationPresenter resource) {
    instance.verifyIdentityPresenter = resource;
  }
}
