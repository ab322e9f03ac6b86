/*
 * Supplies a view outline as a rounded rectangle from the top-left corner, with a size fixed when
 * it is built.
 */
package au.com.valrevan.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class RoundRectOutlineProvider
    extends ViewOutlineProvider
{
  int height;
  int radius;
  int width;

  public RoundRectOutlineProvider(int width, int height)
  {
    this.width = width;
    this.height = height;
    // The radius is the shorter side, so 400 by 20 gives a radius of 20.
    this.radius = Math.min(width, height);
  }



  @Override
  public void getOutline(View view, Outline outline)
  {
    // The view's current size is ignored, so a resized view needs a new provider, as
    // ValrevanSeekBar creates one in onSizeChanged.
    outline.setRoundRect(0, 0, width, height, radius);
  }
}
