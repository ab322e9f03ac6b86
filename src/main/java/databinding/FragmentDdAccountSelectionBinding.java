/*
 * Binds the direct debit account selection screen: inflate builds the layout and passes its root
 * to bind, which resolves the top bar, search field, progress bar, account list and submit button
 * by id into one holder. The lookups run top to bottom and stop at the first missing view, whose
 * id is then reported in a NullPointerException. The root must be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;
import au.com.valrevan.ui.directdebit.widget.AppTopBar;
import mqui.customview.MqButton;

/**
 * View binding for the fragment_dd_account_selection layout: the home loan direct debit's account
 * list with its search field, progress spinner, top bar and add-account button.
 */
public final class FragmentDdAccountSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppTopBar topBar;

  @NonNull
  public final EditText searchAccountEditText;

  @NonNull
  public final ProgressBar accountsProgress;

  @NonNull
  public final RecyclerView accountListRecyclerView;

  @NonNull
  public final MqButton submitButton;

  /**
   * Called only from bind after every lookup succeeded, so no field is left null.
   */
  private FragmentDdAccountSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull AppTopBar topBar, @NonNull EditText searchAccountEditText,
      @NonNull ProgressBar accountsProgress, @NonNull RecyclerView accountListRecyclerView,
      @NonNull MqButton submitButton) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.searchAccountEditText = searchAccountEditText;
    this.accountsProgress = accountsProgress;
    this.accountListRecyclerView = accountListRecyclerView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDdAccountSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDdAccountSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching is done by addView so that bind
    // always receives this layout's root, and a true attachToParent with a null parent fails on
    // addView.
    View root = inflater.inflate(R.layout.fragment_dd_account_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDdAccountSelectionBinding bind(@NonNull View rootView) {
    // After a break, id is still the id whose lookup returned null, which is what the message
    // reports.
    int id;
    missingId: {
      id = R.id.topBar;
      AppTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      id = R.id.searchAccountEditText;
      EditText searchAccountEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchAccountEditText == null) {
        break missingId;
      }
      id = R.id.accountsProgress;
      ProgressBar accountsProgress = ViewBindings.findChildViewById(rootView, id);
      if (accountsProgress == null) {
        break missingId;
      }
      // This binding sets no adapter on the list; it only hands back the view.
      id = R.id.accountListRecyclerView;
      RecyclerView accountListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (accountListRecyclerView == null) {
        break missingId;
      }
      id = R.id.submitButton;
      MqButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      return new FragmentDdAccountSelectionBinding((LinearLayout) rootView, topBar,
          searchAccountEditText, accountsProgress, accountListRecyclerView, submitButton);
    }
    // getResourceName turns the int id into its package:id/name form. For example, a missing
    // search field gives a message ending in id/searchAccountEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
