/*
 * Binds a title and a subtitle RobotoTextView inside a LinearLayout root, looked up by id in that
 * order; a missing one raises a NullPointerException naming its id, and otherwise the root is cast
 * and stored with both.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources5.ViewIds;
import app.views.ViewLookup;

import au.com.valrevan.view.robotto.RobotoTextView;

public final class TextPairBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RobotoTextView titleView;

  @NonNull
  public final RobotoTextView subtitleView;

  private TextPairBinding(@NonNull LinearLayout rootView, @NonNull RobotoTextView titleView,
      @NonNull RobotoTextView subtitleView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = ViewIds.titleView;
      RobotoTextView titleView = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.subtitleView;
      RobotoTextView subtitleView = (RobotoTextView) ViewLookup.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // Both children share a type, so the constructor call must keep title before subtitle; a
      // swap compiles and binds each field to the other view.
      return new TextPairBinding((LinearLayout) rootView, titleView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
