/*
 * Static setters that each write one dependency straight into a field of an MboPaymentsActivity.
 * The activity lives in another package, so every field assigned here must be public. The class
 * holds no state and checks nothing: a null argument is stored as given, a repeated call
 * overwrites the earlier value, and the setters may be called in any order.
 */
package app.payments.di;

import app.factory2.AuthenticatorMandatoryHelper;

import app.payee4.CrnInputViewModel;
import app.payee4.MboAddPayeeViewModel;
import app.payee4.MboEnterPaymentDetailsViewModel;
import app.payee4.MboPaymentReviewViewModel;
import app.payee4.MboPayableListViewModel;

import mbo.tasks.viewmodel.MboTaskDetailsViewModel;

import app.payments.inject.PaymentDetails;

import app.intents2.IntentNavigator;

import app.phone.PhoneInfoProvider;

import app.util3.ViewModelFactory2;

import app.wallpaper2.WallpaperViewModel;

import au.com.valrevan.mbo.payments.view.activity.MboPaymentsActivity;

import payables.interactors.PayableListSource;

import javax.inject.Named;

import k0.B0_2;

public final class PaymentsActivityInjector {
  @Named("PAY_TO")
  public static void setPayTo(MboPaymentsActivity instance, PayableListSource payTo) {
    instance.payToInteractor = payTo;
  }

  @Named("PAY_FROM")
  public static void setPayFrom(MboPaymentsActivity instance, PayableListSource payFrom) {
    instance.payFromInteractor = payFrom;
  }

  @Named("TRANSFER_TO")
  public static void setTransferTo(MboPaymentsActivity instance, PayableListSource transferTo) {
    instance.transferToInteractor = transferTo;
  }

  @Named("TRANSFER_FROM")
  public static void setTransferFrom(MboPaymentsActivity instance, PayableListSource transferFrom) {
    instance.transferFromInteractor = transferFrom;
  }

  /**
   * The field is named supportRepository but holds a PhoneInfoProvider.
   */
  public static void setSupportRepository(MboPaymentsActivity instance, PhoneInfoProvider supportRepository) {
    instance.supportRepository = supportRepository;
  }

  public static void setPaymentConfirmedViewModelFactory(MboPaymentsActivity instance,
      MboTaskDetailsViewModel.Factory paymentConfirmedViewModelFactory) {
    instance.paymentConfirmedViewModelFactory = paymentConfirmedViewModelFactory;
  }

  public static void setAuthenticatorMandatoryHelper(MboPaymentsActivity instance,
      AuthenticatorMandatoryHelper authenticatorMandatoryHelper) {
    instance.authenticatorMandatoryHelper = authenticatorMandatoryHelper;
  }

  /**
   * This setter and setPaymentDetailsState take the same B0_2<PaymentDetails> type and have no
   * qualifier, so only the choice of setter decides which field a value lands in.
   */
  public static void setPaymentDetails(MboPaymentsActivity instance, B0_2<PaymentDetails> paymentDetails) {
    instance.paymentDetails = paymentDetails;
  }

  public static void setPaymentDetailsState(MboPaymentsActivity instance, B0_2<PaymentDetails> paymentDetailsState) {
    instance.paymentDetailsState = paymentDetailsState;
  }

  public static void setNavigator(MboPaymentsActivity instance, IntentNavigator navigator) {
    instance.navigator = navigator;
  }

  /**
   * This and the later factory setters only store factory objects; no view model is built here.
   */
  public static void setEnterPaymentDetailsViewModelFactory(MboPaymentsActivity instance,
      MboEnterPaymentDetailsViewModel.ViewModelFactory enterPaymentDetailsViewModelFactory) {
    instance.enterPaymentDetailsViewModelFactory = enterPaymentDetailsViewModelFactory;
  }

  public static void setEnterCrnViewModelFactory(MboPaymentsActivity instance,
      CrnInputViewModel.Factory enterCrnViewModelFactory) {
    instance.enterCrnViewModelFactory = enterCrnViewModelFactory;
  }

  public static void setAssistedFactory(MboPaymentsActivity instance,
      MboPayableListViewModel.MboPayableListViewModelFactory assistedFactory) {
    // The field assistedFactory receives the MboPayableListViewModelFactory.
    instance.assistedFactory = assistedFactory;
  }

  public static void setAddPayeeViewModelFactory(MboPaymentsActivity instance,
      MboAddPayeeViewModel.Factory addPayeeViewModelFactory) {
    instance.addPayeeViewModelFactory = addPayeeViewModelFactory;
  }

  public static void setPaymentReviewViewModelFactory(MboPaymentsActivity instance,
      MboPaymentReviewViewModel.ViewModelFactory paymentReviewViewModelFactory) {
    instance.paymentReviewViewModelFactory = paymentReviewViewModelFactory;
  }

  public static void setWallpaperViewModelFactory(MboPaymentsActivity instance,
      ViewModelFactory2<WallpaperViewModel> wallpaperViewModelFactory) {
    instance.wallpaperViewModelFactory = wallpaperViewModelFactory;
  }
}
