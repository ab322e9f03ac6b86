/*
 * Builds CdrDrariVoViewModel instances. create stores an f_2<CdrRepository>, and createPresenter
 * pairs a caller's SavedStateHandle with the repository returned by that source's get().
 * newInstance does the construction and can be called directly when a repository is already at
 * hand.
 */
package app.drarivo.singletons;

import androidx.lifecycle.SavedStateHandle;
import app.cdr.CdrRepository;
import eu.f_2;

public final class PresenterFactory {
  private final f_2<CdrRepository> presenterProvider;

  private PresenterFactory(f_2<CdrRepository> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static PresenterFactory create(f_2<CdrRepository> presenterProvider) {
    return new PresenterFactory(presenterProvider);
  }

  public static CdrDrariVoViewModel newInstance(SavedStateHandle savedStateHandle,
      CdrRepository presenter) {
    return new CdrDrariVoViewModel(savedStateHandle, presenter);
  }

  /**
   * get() is called on each createPresenter call rather than at construction, so every view model
   * gets the repository the source gives at that moment.
   */
  public CdrDrariVoViewModel createPresenter(SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, presenterProvider.get());
  }
}
