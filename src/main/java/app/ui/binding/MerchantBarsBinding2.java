package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import au.com.valrevan.widget.MerchantBar;

/**
 * Typed references to the merchant_bars layout, plus a nested binding for its included header
 * section.
 */
public final class MerchantBarsBinding2 {
  private final LinearLayout rootView;

  public final IncludedBarBinding headerSection;

  public final MerchantBar firstBar;

  public final MerchantBar secondBar;

  public final MerchantBar thirdBar;

  public final MerchantBar fourthBar;

  public final MerchantBar fifthBar;

  private MerchantBarsBinding2(@NonNull LinearLayout rootView,
      @NonNull IncludedBarBinding headerSection, @NonNull MerchantBar firstBar,
      @NonNull MerchantBar secondBar, @NonNull MerchantBar thirdBar,
      @NonNull MerchantBar fourthBar, @NonNull MerchantBar fifthBar) {
    this.rootView = rootView;
    this.headerSection = headerSection;
    this.firstBar = firstBar;
    this.secondBar = secondBar;
    this.thirdBar = thirdBar;
    this.fourthBar = fourthBar;
    this.fifthBar = fifthBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantBarsBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerchantBarsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below, and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.merchant_bars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantBarsBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.headerSection;
      // The header is found as a plain View because it is the root of an included layout. Its own
      // children are bound by IncludedBarBinding.bind below.
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // This call runs before any of the five bars is looked up, so it sees the header before the
      // rest of the layout has been checked.
      IncludedBarBinding binding_headerSection = IncludedBarBinding.bind(headerSection);

      id = ViewIds.firstBar;
      MerchantBar firstBar = ViewBindings.findChildViewById(rootView, id);
      if (firstBar == null) {
        break missingId;
      }

      id = ViewIds.secondBar;
      MerchantBar secondBar = ViewBindings.findChildViewById(rootView, id);
      if (secondBar == null) {
        break missingId;
      }

      id = ViewIds.thirdBar;
      MerchantBar thirdBar = ViewBindings.findChildViewById(rootView, id);
      if (thirdBar == null) {
        break missingId;
      }

      id = ViewIds.fourthBar;
      MerchantBar fourthBar = ViewBindings.findChildViewById(rootView, id);
      if (fourthBar == null) {
        break missingId;
      }

      id = ViewIds.fifthBar;
      MerchantBar fifthBar = ViewBindings.findChildViewById(rootView, id);
      if (fifthBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast happens only after every lookup has succeeded.
      return new MerchantBarsBinding2((LinearLayout) rootView, binding_headerSection, firstBar,
          secondBar, thirdBar, fourthBar, fifthBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
