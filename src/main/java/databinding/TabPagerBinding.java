/*
 * Binds a direct_debit_tab_pager tree to its ViewPager2 and TabLayout. Only the three-argument
 * inflate exists, so callers always state a parent, which may be null, and whether to attach. bind
 * checks the pager first and then the tab strip. It returns the pair only when both are found,
 * otherwise it throws, naming the first id missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import au.com.valrevan.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for the direct_debit_tab_pager layout: the repayment tiles' pager with the tab
 * strip under it, as the direct debit and car loan repayment carousels look them up.
 */
public final class TabPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 directDebitConfigViewPager;

  @NonNull
  public final TabLayout directDebitTabLayout;

  private TabPagerBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 directDebitConfigViewPager, @NonNull TabLayout directDebitTabLayout) {
    this.rootView = rootView;
    this.directDebitConfigViewPager = directDebitConfigViewPager;
    this.directDebitTabLayout = directDebitTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the root without attaching it. An explicit addView
    // follows, so passing true with a null parent fails there.
    View root = inflater.inflate(R.layout.direct_debit_tab_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The pager is looked up before the tab layout. If both are missing, only the pager's id
      // appears in the exception.
      id = R.id.directDebitConfigViewPager;
      ViewPager2 directDebitConfigViewPager = ViewBindings.findChildViewById(rootView, id);
      if (directDebitConfigViewPager == null) {
        break missingId;
      }
      id = R.id.directDebitTabLayout;
      TabLayout directDebitTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (directDebitTabLayout == null) {
        break missingId;
      }
      // Both widgets are present here. The root must be a LinearLayout for this cast to succeed.
      return new TabPagerBinding((LinearLayout) rootView, directDebitConfigViewPager,
          directDebitTabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
