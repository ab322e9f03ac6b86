/*
 * Inflates and binds a web screen layout rooted in a LinearLayout with an app bar, a toolbar and a
 * WebView. bind checks the three IDs in order and throws with the first missing one's resource
 * name; the root itself is reused as the content layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import viewbinding.ViewFinder;

public final class WebScreenBinding {
  private final LinearLayout rootLayout;

  public final AppBarLayout appBar;

  public final LinearLayout contentLayout;

  public final Toolbar toolbar;

  public final WebView webView;

  private WebScreenBinding(LinearLayout rootLayout, AppBarLayout appBar, LinearLayout contentLayout,
      Toolbar toolbar, WebView webView) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  /**
   * Returns the LinearLayout root, which is the same object as contentLayout.
   */
  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static WebScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WebScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so inflate returns the root; the parent is added to only when
    // attachToParent is true, and then must be non-null.
    View root = inflater.inflate(LayoutIds.web_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebScreenBinding bind(View rootView) {
    int id;
    id = ViewIds.app_bar;
    AppBarLayout appBar = (AppBarLayout) ViewFinder.findChildViewById(rootView, id);
    if (appBar != null) {
      // The root layout doubles as the content layout.
      LinearLayout contentLayout = (LinearLayout) rootView;
      // By this point the root has been cast, so a root of another type has already failed with
      // ClassCastException before the toolbar is checked.
      id = ViewIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, id);
      if (toolbar != null) {
        id = ViewIds.web_view;
        WebView webView = (WebView) ViewFinder.findChildViewById(rootView, id);
        if (webView != null) {
          return new WebScreenBinding(contentLayout, appBar, contentLayout, toolbar, webView);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
