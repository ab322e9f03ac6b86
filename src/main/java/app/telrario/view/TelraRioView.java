/*
 * Screen contract for a view that shows BaseItem content, a net position and an available-funds
 * label, plus progress, error, success and plain messages. Extending ItemListDiffer.UpdateCallback
 * lets the same view be passed to ItemListDiffer as its callback for BaseItem lists.
 */
package app.telrario.view;

import app.diff.ItemListDiffer;

import au.com.valrevan.telrario.item.BaseItem;
import au.com.valrevan.mvp.MvpView;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface TelraRioView extends MvpView, ItemListDiffer.UpdateCallback<BaseItem<?, ?>> {

  void clearItems();

  void hideProgressDialog();

  void showProgressDialog(String message, Disposable... actions);

  void showError(String message);

  void showSuccess(String message);

  void showMessage(String message);

  void updateContent(List<BaseItem<?, ?>> items);

  void showNetPosition(String netPosition);

  void showAvailableFundsLabel(String label);

  void goBack();

  /**
   * Offers to load again after a failed load.
   */
  void showRetry();

}
