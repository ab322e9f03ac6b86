/*
 * Builds OffsetApplicationViewModel instances from seven stored f_2 holders. create stores the
 * holders. Each get call reads every holder through its own get and forwards the values, in
 * constructor order, to provideInstance. Callers can also use provideInstance directly with ready
 * values. Nothing is cached, so each get yields a new view model.
 */
package app.offset3;

import analytics2.Analytics;

import app.offset.navigation.OffsetFlowNavigator;

import app.offset2.OffsetApplicationService;

import eu.c_2;
import eu.f_2;

import fu.u_2;

public final class FormFactory implements c_2<OffsetApplicationViewModel> {
  /**
   * Holds the Analytics source despite its name; its value becomes the first argument of the view
   * model.
   */
  private final f_2<Analytics> finalizerProvider;

  private final f_2<u_2> schedulerProvider;

  /**
   * The three String holders are read in first, second, third order and passed by position.
   * Swapping two of them swaps the view model's String arguments, and the compiler does not catch
   * it.
   */
  private final f_2<String> firstStringProvider;

  private final f_2<String> secondStringProvider;

  private final f_2<String> thirdStringProvider;

  private final f_2<OffsetApplicationService> applicationServiceProvider;

  private final f_2<OffsetFlowNavigator> flowNavigatorProvider;

  private FormFactory(f_2<Analytics> finalizerProvider,
      f_2<u_2> schedulerProvider, f_2<String> firstStringProvider, f_2<String> secondStringProvider,
      f_2<String> thirdStringProvider, f_2<OffsetApplicationService> applicationServiceProvider,
      f_2<OffsetFlowNavigator> flowNavigatorProvider) {
    this.finalizerProvider = finalizerProvider;
    this.schedulerProvider = schedulerProvider;
    this.firstStringProvider = firstStringProvider;
    this.secondStringProvider = secondStringProvider;
    this.thirdStringProvider = thirdStringProvider;
    this.applicationServiceProvider = applicationServiceProvider;
    this.flowNavigatorProvider = flowNavigatorProvider;
  }

  @Override
  public OffsetApplicationViewModel get() {
    return provideInstance(finalizerProvider.get(), schedulerProvider.get(), firstStringProvider.get(), secondStringProvider.get(), thirdStringProvider.get(), applicationServiceProvider.get(), flowNavigatorProvider.get());
  }

  public static OffsetApplicationViewModel provideInstance(
      Analytics analytics, u_2 scheduler,
      String firstString, String secondString, String thirdString,
      OffsetApplicationService applicationService,
      OffsetFlowNavigator flowNavigator) {
    // Unlike the sibling factories, this one passes the scheduler through u_2.of before it reaches
    // the constructor.
    return new OffsetApplicationViewModel(analytics, u_2.of(scheduler), firstString, secondString, thirdString, applicationService, flowNavigator);
  }

  public static FormFactory create(f_2<Analytics> finalizerProvider,
      f_2<u_2> schedulerProvider, f_2<String> firstStringProvider, f_2<String> secondStringProvider,
      f_2<String> thirdStringProvider, f_2<OffsetApplicationService> applicationServiceProvider,
      f_2<OffsetFlowNavigator> flowNavigatorProvider) {
    return new FormFactory(finalizerProvider, schedulerProvider, firstStringProvider, secondStringProvider, thirdStringProvider, applicationServiceProvider, flowNavigatorProvider);
  }
}
