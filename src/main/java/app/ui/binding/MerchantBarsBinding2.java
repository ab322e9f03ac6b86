/*
 * Binds a LinearLayout-rooted layout holding a header section and five MerchantBar views. The
 * header section is an included layout, so it is exposed as a nested IncludedBarBinding rather
 * than as a raw view. inflate inflates the merchant bars resource, optionally attaches it, and
 * calls bind. bind resolves the header first, binds it, then requires each bar in order. The first
 * missing id is reported by resource name in a NullPointerException.
 */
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

public final class MerchantBarsBinding2 {
  private final LinearLayout rootView;

  /**
   * A nested binding built from the header view. Its own child views are reached through it, not
   * through fields here.
   */
  public final IncludedBarBinding headerSection;

  /**
   * merchantChart1 through merchantChart5 are filled from ids firstBar through fifthBar, in that
   * order.
   */
  public final MerchantBar merchantChart1;

  public final MerchantBar merchantChart2;

  public final MerchantBar merchantChart3;

  public final MerchantBar merchantChart4;

  public final MerchantBar merchantChart5;

  private MerchantBarsBinding2(@NonNull LinearLayout rootView,
      @NonNull IncludedBarBinding headerSection, @NonNull MerchantBar merchantChart1,
      @NonNull MerchantBar merchantChart2, @NonNull MerchantBar merchantChart3,
      @NonNull MerchantBar merchantChart4, @NonNull MerchantBar merchantChart5) {
    this.rootView = rootView;
    this.headerSection = headerSection;
    this.merchantChart1 = merchantChart1;
    this.merchantChart2 = merchantChart2;
    this.merchantChart3 = merchantChart3;
    this.merchantChart4 = merchantChart4;
    this.merchantChart5 = merchantChart5;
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
    // attachToRoot is false so the returned view is the LinearLayout root that bind casts. With
    // attachToParent true, parent must be non-null.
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
      // Looked up as a plain View, with no cast, because only its presence is checked here. Its
      // contents are handled by IncludedBarBinding.
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // Runs before any bar is looked up. Any exception thrown by the nested bind propagates
      // unchanged instead of going through the missing-view path below.
      IncludedBarBinding binding_headerSection = IncludedBarBinding.bind(headerSection);

      id = ViewIds.firstBar;
      MerchantBar merchantChart1 = ViewBindings.findChildViewById(rootView, id);
      if (merchantChart1 == null) {
        break missingId;
      }

      id = ViewIds.secondBar;
      MerchantBar merchantChart2 = ViewBindings.findChildViewById(rootView, id);
      if (merchantChart2 == null) {
        break missingId;
      }

      id = ViewIds.thirdBar;
      MerchantBar merchantChart3 = ViewBindings.findChildViewById(rootView, id);
      if (merchantChart3 == null) {
        break missingId;
      }

      id = ViewIds.fourthBar;
      MerchantBar merchantChart4 = ViewBindings.findChildViewById(rootView, id);
      if (merchantChart4 == null) {
        break missingId;
      }

      id = ViewIds.fifthBar;
      MerchantBar merchantChart5 = ViewBindings.findChildViewById(rootView, id);
      if (merchantChart5 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the header and all five bars are resolved.
      return new MerchantBarsBinding2((LinearLayout) rootView, binding_headerSection, merchantChart1,
          merchantChart2, merchantChart3, merchantChart4, merchantChart5);
    }
    // The name comes from whichever id was assigned last, for example ViewIds.thirdBar if the
    // first two bars exist and the third does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
