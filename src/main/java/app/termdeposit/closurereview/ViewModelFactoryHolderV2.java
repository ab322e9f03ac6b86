/*
 * Builds a TdClosureReviewInGraceViewModel from three inputs: a SavedStateHandle given per call,
 * and an Analytics value and a TdMaturityInstructionSubmitHandler read from the two stored
 * providers. create() only stores the providers. get() reads both providers on every call and
 * hands the values to newInstance, which callers can also invoke directly with values they already
 * have.
 */
package app.termdeposit.closurereview;

import analytics2.Analytics;

import androidx.lifecycle.SavedStateHandle;

import app.factory.TdMaturityInstructionSubmitHandler;

import dagger.internal.Provider;

public final class ViewModelFactoryHolderV2 {
  private final Provider<Analytics> contextProvider;

  private final Provider<TdMaturityInstructionSubmitHandler> helperProvider;

  private ViewModelFactoryHolderV2(final Provider<Analytics> contextProvider,
      final Provider<TdMaturityInstructionSubmitHandler> helperProvider) {
    this.contextProvider = contextProvider;
    this.helperProvider = helperProvider;
  }

  public static final ViewModelFactoryHolderV2 create(final Provider<Analytics> contextProvider,
      final Provider<TdMaturityInstructionSubmitHandler> helperProvider) {
    return new ViewModelFactoryHolderV2(contextProvider, helperProvider);
  }

  public static final TdClosureReviewInGraceViewModel newInstance(
      final SavedStateHandle savedStateHandle, final Analytics context,
      final TdMaturityInstructionSubmitHandler helper) {
    return new TdClosureReviewInGraceViewModel(savedStateHandle, context, helper);
  }

  /**
   * Each call reads both providers again and returns a new view model. Nothing is kept between
   * calls.
   */
  public final TdClosureReviewInGraceViewModel get(final SavedStateHandle savedStateHandle) {
    return newInstance(savedStateHandle, contextProvider.get(), helperProvider.get());
  }
}
