/*
 * Lets a FlowFactory serve as a ViewModelInitializer. create(SavedStateHandle) calls createFlow,
 * and the static create returns the f_2<Object> that eu.d_2.a yields for a new instance.
 */
package payto.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import app.util3.ViewModelInitializer;

import eu.f_2;

public final class FlowProvider implements ViewModelInitializer {
  private final FlowFactory factory;

  FlowProvider(FlowFactory factory) {
    this.factory = factory;
  }

  @Override
  public PayToAmendFromAccountViewModel create(SavedStateHandle savedState) {
    return factory.createFlow(savedState);
  }

  public static f_2<Object> create(FlowFactory factory) {
    return eu.d_2.a(new FlowProvider(factory));
  }
}
