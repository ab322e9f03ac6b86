/*
 * Binds an image item whose image and caption views live inside a given parent instead of under a
 * root of their own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.valrevan.widget.ColorFilterImageView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import viewbinding.ViewFinder;

public final class ImageItemBinding {
  private final View rootView;

  public final ColorFilterImageView imageView;

  public final TextView captionText;

  private ImageItemBinding(View rootView, ColorFilterImageView imageView, TextView captionText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.captionText = captionText;
  }

  /**
   * The two-argument inflate attaches the layout to parent, and bind then searches the whole
   * parent and stores parent as rootView; parent is required, hence the explicit check.
   */
  public static ImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.image_item, parent);
    return bind(parent);
  }

  /**
   * Keeps the root as a plain View, so no type is required of it; only the two child IDs are
   * checked.
   */
  public static ImageItemBinding bind(View rootView) {
    int id;
    id = ViewIds.image_view;
    ColorFilterImageView imageView = (ColorFilterImageView) ViewFinder.findChildViewById(rootView, id);
    if (imageView != null) {
      id = ViewIds.item_caption_text;
      TextView captionText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (captionText != null) {
        return new ImageItemBinding(rootView, imageView, captionText);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
