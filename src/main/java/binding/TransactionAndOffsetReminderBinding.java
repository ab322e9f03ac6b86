/*
 * Inflates or binds the closure reminders layout, which needs all three reminder views under a
 * LinearLayout root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the account closure reminder tiles (layout transaction_and_offset_reminder).
 */
public final class TransactionAndOffsetReminderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final View offsetReminderDirectDebit;

  public final View reminderMarketplace;

  public final View reminderPayid;

  private TransactionAndOffsetReminderBinding(LinearLayout rootView, View offsetReminderDirectDebit,
      View reminderMarketplace, View reminderPayid) {
    this.rootView = rootView;
    this.offsetReminderDirectDebit = offsetReminderDirectDebit;
    this.reminderMarketplace = reminderMarketplace;
    this.reminderPayid = reminderPayid;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static TransactionAndOffsetReminderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the parent's layout params apply, then attached only on request; both
    // paths end in bind.
    View root = inflater.inflate(R.layout.transaction_and_offset_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TransactionAndOffsetReminderBinding bind(View rootView) {
    // Views are checked in order, and id is moved on before each lookup, so the exception names
    // the first view missing. For example, with the direct debit view present but
    // reminder_marketplace absent, the message names reminder_marketplace, and reminder_payid is
    // never looked up.
    int id = R.id.offset_reminder_direct_debit;
    View offsetReminderDirectDebit = ViewBindings.findChildViewById(rootView, id);
    if (offsetReminderDirectDebit != null) {
      id = R.id.reminder_marketplace;
      View reminderMarketplace = ViewBindings.findChildViewById(rootView, id);
      if (reminderMarketplace != null) {
        id = R.id.reminder_payid;
        View reminderPayid = ViewBindings.findChildViewById(rootView, id);
        if (reminderPayid != null) {
          // Reached only when all three views were found; the root must be a LinearLayout or the
          // cast throws.
          return new TransactionAndOffsetReminderBinding((LinearLayout) rootView,
              offsetReminderDirectDebit, reminderMarketplace, reminderPayid);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
