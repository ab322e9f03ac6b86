/*
 * Turns the scheduled payments layout into typed fields, either by inflating it without a parent
 * or by binding an existing root. bind checks each required child in turn. For the chat entry
 * include, it immediately binds the nested ChatEntryBinding against the include's own root, so the
 * outer binding holds the nested binding rather than the raw view. A missing view anywhere, in the
 * fragment or inside the include, ends in a NullPointerException naming its id, and no partial
 * binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import au.com.valrevan.R;
import au.com.valrevan.view.robotto.RobotoTextView;

/**
 * View binding for the fragment_scheduled_payments_list layout: the wallpaper image, the back
 * button, the chat entry point with its unread badge, the list of scheduled payments with its
 * empty state, and the new payment button.
 */
public final class FragmentScheduledPaymentsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dashboardIcon;

  /**
   * A different view from contentBinding.searchIcon: this one is looked up under R.id.searchIcon
   * in the fragment root.
   */
  @NonNull
  public final View searchIcon;

  /**
   * Bound from the view under R.id.contentBinding; reach that view through
   * contentBinding.getRoot().
   */
  @NonNull
  public final ChatEntryBinding contentBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View contentNoScheduledPayment;

  @NonNull
  public final View btnNewPayment;

  private FragmentScheduledPaymentsListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView dashboardIcon, @NonNull View searchIcon,
      @NonNull ChatEntryBinding contentBinding, @NonNull RecyclerView recyclerView,
      @NonNull View contentNoScheduledPayment, @NonNull View btnNewPayment) {
    this.rootView = rootView;
    this.dashboardIcon = dashboardIcon;
    this.searchIcon = searchIcon;
    this.contentBinding = contentBinding;
    this.recyclerView = recyclerView;
    this.contentNoScheduledPayment = contentNoScheduledPayment;
    this.btnNewPayment = btnNewPayment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduledPaymentsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root carries no LayoutParams until a caller adds it to a
    // container.
    View root = inflater.inflate(R.layout.fragment_scheduled_payments_list, null, false);
    return bind(root);
  }

  @NonNull
  public static FragmentScheduledPaymentsListBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the message after the block names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.dashboardIcon;
      ImageView dashboardIcon = ViewBindings.findChildViewById(rootView, id);
      if (dashboardIcon == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      View searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.contentBinding;
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      // Runs before recyclerView and the later views are checked. A missing chatBadge inside the
      // include therefore throws from the nested bind, with chatBadge's name, even if later views
      // are missing too.
      ChatEntryBinding binding_contentBinding = ChatEntryBinding.bind(contentBinding);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.contentNoScheduledPayment;
      View contentNoScheduledPayment = ViewBindings.findChildViewById(rootView, id);
      if (contentNoScheduledPayment == null) {
        break missingId;
      }

      id = R.id.btnNewPayment;
      View btnNewPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnNewPayment == null) {
        break missingId;
      }

      return new FragmentScheduledPaymentsListBinding((FrameLayout) rootView, dashboardIcon,
          searchIcon, binding_contentBinding, recyclerView, contentNoScheduledPayment,
          btnNewPayment);
    }
    // Only reached by a break. The message uses the full resource name of id, such as
    // package:id/recyclerView when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The included chat entry point (scheduled_payments_chat_entry): its root opens the chat and
   * searchIcon is the unread badge on it.
   */
  public static final class ChatEntryBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RobotoTextView searchIcon;

    private ChatEntryBinding(@NonNull View rootView, @NonNull RobotoTextView searchIcon) {
      this.rootView = rootView;
      this.searchIcon = searchIcon;
    }

    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static ChatEntryBinding bind(@NonNull View rootView) {
      // The nested lookup is scoped to the include's root, so a chatBadge elsewhere in the
      // fragment does not satisfy it.
      RobotoTextView searchIcon = ViewBindings.findChildViewById(rootView, R.id.chatBadge);
      if (searchIcon == null) {
        String missingId = rootView.getResources().getResourceName(R.id.chatBadge);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      return new ChatEntryBinding(rootView, searchIcon);
    }
  }
}
