/*
 * Turns the account_selector layout into typed view fields, using plain findViewById calls right
 * after inflating instead of a bind(View) method. inflate builds the tree detached from any parent
 * and passes six looked-up views to the constructor. The constructor then fetches the two buttons
 * itself from the root, so every field is set by the time inflate returns the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import au.com.valrevan.R;

/**
 * View binding for the account_selector layout: the payment flow's account list with its title,
 * the "nothing to pay to" note, the error text and the progress view.
 */
public final class AccountSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView txtNoPayingTo;

  @NonNull
  public final RecyclerView accountList;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final ProgressBar progressBar;

  /** The clear-search button over the list, and the chat button beside the title. */
  @NonNull
  public final Button firstButton;

  @NonNull
  public final ImageView chatButton;

  private AccountSelectorBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutContent,
      @NonNull TextView titleText, @NonNull TextView txtNoPayingTo, @NonNull RecyclerView accountList,
      @NonNull TextView txtError, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.titleText = titleText;
    this.txtNoPayingTo = txtNoPayingTo;
    this.accountList = accountList;
    this.txtError = txtError;
    this.progressBar = progressBar;
    // These two are looked up from the root inside the constructor rather than passed in, so a
    // view with either id anywhere under the FrameLayout, the root included, is the one stored.
    this.firstButton = rootView.findViewById(R.id.as_first_button);
    this.chatButton = rootView.findViewById(R.id.as_chat_button);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null parent and attachToParent false, so the root gets no layout params from
    // a parent and the caller decides where to add it.
    View root = inflater.inflate(R.layout.account_selector, null, false);
    // The cast to FrameLayout ties this binding to the layout's root type, and each child found by
    // its as_ id is cast to the type its field expects.
    return new AccountSelectorBinding((FrameLayout) root,
        (LinearLayout) root.findViewById(R.id.as_content),
        (TextView) root.findViewById(R.id.as_title),
        (TextView) root.findViewById(R.id.as_no_paying_to),
        (RecyclerView) root.findViewById(R.id.as_list),
        (TextView) root.findViewById(R.id.as_error),
        (ProgressBar) root.findViewById(R.id.as_progress));
  }
}
