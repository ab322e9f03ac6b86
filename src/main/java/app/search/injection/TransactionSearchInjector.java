/*
 * Two setters fill the transaction search activity's factories; both take
 * SavedStateFactory.Factory<Object>, so the compiler cannot catch a caller passing a factory to
 * the wrong setter.
 */
package app.search.injection;

import au.com.valrevan.mbo.search.view.activity.MboTransactionSearchActivity;

import app.util3.SavedStateFactory;

public final class TransactionSearchInjector {
  public static void setManageAttachmentViewModelFactory(MboTransactionSearchActivity target,
      SavedStateFactory.Factory<Object> manageAttachmentViewModelFactory) {
    target.manageAttachmentViewModelFactory = manageAttachmentViewModelFactory;
  }

  public static void setViewModelFactory(MboTransactionSearchActivity target,
      SavedStateFactory.Factory<Object> viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
