package banking.offers.viewmodel;

import androidx.lifecycle.SavedStateHandle;
import app.util3.ViewModelInitializer;
import eu.d_2;
import eu.f_2;

/**
 * Adapts OffersViewModelModule to ViewModelInitializer, the assisted factory that SavedStateFactory
 * calls. Each create call returns a new OfferOpenTxnSuccessViewModel.
 */
public final class OffersViewModelMapFactory implements ViewModelInitializer<OfferOpenTxnSuccessViewModel> {
  private final OffersViewModelModule module;

  OffersViewModelMapFactory(OffersViewModelModule module) {
    this.module = module;
  }

  @Override
  public OfferOpenTxnSuccessViewModel create(SavedStateHandle state) {
    return module.get(state);
  }

  /** The factory as the one instance that the component's provider hands out. */
  public static f_2<Object> create(OffersViewModelModule module) {
    return d_2.a(new OffersViewModelMapFactory(module));
  }
}
