package pending.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;

import eu.d_2;
import eu.f_2;

/**
 * Adapts PendingPresenterModule to ViewModelInitializer, so the pending account screen's
 * SavedStateFactory builds its PendingAccountViewModel from a SavedStateHandle.
 */
public final class PendingViewModelModule implements ViewModelInitializer {
  private final PendingPresenterModule module;

  private PendingViewModelModule(PendingPresenterModule module) {
    this.module = module;
  }

  public static f_2<Object> create(PendingPresenterModule module) {
    return d_2.a(new PendingViewModelModule(module));
  }

  @Override
  public PendingAccountViewModel create(SavedStateHandle handle) {
    return module.createViewModel(handle);
  }
}
