package app.telrario.view;

import au.com.valrevan.mvp.MvpView;

/**
 * The name input of a dialog that names an account group: the save action, the entered name and
 * its error, and the confirmed name handed back with the group's position in the list.
 */
public interface AccountSelectionView extends MvpView {

  void enableSave();

  void disableSave();

  void shakeError();

  void hideError();

  void showName(String nickName);

  boolean isErrorShown();

  void closeDialog();

  void setMaxNameLength(int max);

  void onNameConfirmed(String groupName, int positionInList);

  void showError(int error);

  String getEnteredName();
}
