/*
 * Two static setters for a BaseApplicationFragment: the Analytics instance is stored in analytics
 * and a ResumeOverlayViewModel factory in stepResourcesViewModelFactory, whatever the parameter
 * names suggest.
 */
package app.ntb.view2;

import analytics2.Analytics;
import app.customersearch.ResumeOverlayViewModel;
import app.util3.ViewModelFactory;

public final class ViewModelFieldInjector {
  public static void injectViewModelProvider(BaseApplicationFragment instance, Analytics viewModelProvider) {
    instance.analytics = viewModelProvider;
  }

  public static void injectViewModelLazy(BaseApplicationFragment instance,
      ViewModelFactory<ResumeOverlayViewModel> viewModelLazy) {
    instance.stepResourcesViewModelFactory = viewModelLazy;
  }
}
