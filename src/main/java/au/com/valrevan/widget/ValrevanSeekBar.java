/*
 * Draws a horizontal bar inside a layout. It paints a background, a progress fill whose width is
 * the progress fraction times the view width, and an optional marker at the edge of the fill, all
 * clipped to a rounded rectangle barHeight tall. The attribute constructor reads colours, marker
 * flag, height and radius before initView fills in default colours and the marker paint. onMeasure
 * fixes the height to barHeight, and onLayout rebuilds bounds and clipPath, which drawBar then
 * needs. onSizeChanged installs an outline matching the new size.
 */
package au.com.valrevan.widget;

import colors.ColorRes;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.util3.ViewUtils;

import app.res.ids2.DimenIds;
import app.res.ids2.StyleableIds;

public class ValrevanSeekBar
    extends RelativeLayout
{
  /**
   * The full-width, barHeight-tall rectangle set in onLayout, from which clipPath is built.
   */
  private final RectF bounds = new RectF();

  private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * A fraction from 0 to 1 of the width that is filled.
   */
  private float progress;

  private float barHeight;

  private float radius;
  private boolean showMarker;
  private int markerWidth;
  /**
   * Zero means unset: initView replaces it with the default colour, so a colour of 0 from
   * attributes also ends up as the default.
   */
  private int backgroundColor = 0;
  private int progressColor = 0;

  /**
   * Stays null until the first onLayout, so drawBar relies on layout having run before drawing.
   */
  private Path clipPath;

  public ValrevanSeekBar(Context context)
  {
    super(context);
    // With no attributes, barHeight and radius stay 0, so the bar measures 0 high until
    // setProgressBarHeight is called and a layout pass runs.
    initView();
  }

  public ValrevanSeekBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // Attributes are read before initView, so the colours read here are kept and not replaced by
    // defaults.
    readAttributes(attrs);
    initView();
  }

  void setPaintColor(int color, Paint paint)
  {
    paint.setColor(color);
    paint.setStrokeWidth(radius);
    paint.setStyle(Paint.Style.FILL);
  }

  public static final int defaultProgressColor = ColorRes.seekBarProgress;
  public static final int defaultBackgroundColor = ColorRes.seekBarBackground;

  protected void readAttributes(AttributeSet attrs)
  {
    final TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.ValrevanSeekBar);
    Resources res = getResources();
    float defaultHeight = res.getDimension(DimenIds.seekBarHeight);
    float defaultRadius = res.getDimension(DimenIds.seekBarRadius);

    // If there is no array, the colours stay 0 for initView to fill in.
    if (a != null) {
      backgroundColor = a.getColor(StyleableIds.ValrevanSeekBar_colorBackground, ContextCompat.getColor(getContext(), defaultBackgroundColor));
      progressColor = a.getColor(StyleableIds.ValrevanSeekBar_colorProgress, ContextCompat.getColor(getContext(), defaultProgressColor));

      showMarker = a.getBoolean(StyleableIds.ValrevanSeekBar_showMarker, false);

      barHeight = a.getDimension(StyleableIds.ValrevanSeekBar_barHeight, defaultHeight);

      radius = a.getDimension(StyleableIds.ValrevanSeekBar_radius, defaultRadius);

      // The TypedArray goes back to the pool here and must not be read afterwards.
      a.recycle();
    } else {
      barHeight = defaultHeight;
      radius = defaultRadius;
    }

  }

  void drawBar(android.graphics.Canvas canvas)
  {
    canvas.save();
    // The bar rectangle and the rounded path are intersected, so every rectangle drawn below is
    // limited to the rounded bar in the top barHeight pixels.
    Path localPath = new Path();
    localPath.addRect(bounds, Path.Direction.CW);
    canvas.clipPath(localPath);
    canvas.clipPath(clipPath, Region.Op.INTERSECT);
    canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
    // A width of 300 and progress of 0.4 fill 0 to 120.
    float f = getWidth() * progress;
    canvas.drawRect(0, 0, f, getHeight(), progressPaint);
    if (showMarker) {
      // The marker is centred on the fill edge: a markerWidth of 6 draws from 117 to 123. Integer
      // halving makes an odd width one pixel narrower.
      int off = markerWidth / 2;
      canvas.drawRect(f - off, 0, f + off, getHeight(), markerPaint);
    }
    canvas.restore();
  }

  protected void initView()
  {
    // A ViewGroup skips onDraw by default, and drawBar runs only from onDraw.
    setWillNotDraw(false);
    if(progressColor == 0) {
      progressColor = ContextCompat.getColor(getContext(), defaultProgressColor);
    }
    setColorProgress(progressColor);

    if(backgroundColor == 0) {
      backgroundColor = ContextCompat.getColor(getContext(), defaultBackgroundColor);
    }
    setColorBackground(backgroundColor);

    markerPaint.setColor(ContextCompat.getColor(getContext(), ColorRes.seekBarMarker));
    markerPaint.setStyle(Paint.Style.FILL);
    // The dimension is truncated to whole pixels.
    markerWidth = getResources().getDimensionPixelOffset(DimenIds.seekBarMarkerWidth);
  }

  public boolean setProgress(float value)
  {
    // Values outside 0 to 1 are ignored, yet the method returns true either way.
    if (!(value < 0.0F) && !(value > 1.0F)) {
      progress = value;
      // postInvalidate lets this be called from a non-UI thread.
      postInvalidate();
    }
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    drawBar(canvas);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    bounds.set(0.0F, 0.0F, right - left, barHeight);
    // Rebuilt from bounds and radius on each layout, so changes to barHeight or radius show in the
    // clip only after the next layout pass.
    clipPath = ViewUtils.INSTANCE.roundedRectPathFromRect(bounds, radius);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The width is taken from the spec whatever its mode, and the height is barHeight truncated to
    // an int.
    setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), (int) barHeight);
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    // Built with the new size because the provider keeps the size it was given.
    setOutlineProvider(new RoundRectOutlineProvider(width, height));
  }

  public void setColorBackground(int value)
  {
    backgroundColor = value;
    setPaintColor(value, backgroundPaint);
    invalidate();
  }

  public void setColorProgress(int value)
  {
    this.progressColor = value;
    setPaintColor(value, progressPaint);
    invalidate();
  }

  public void setProgressBarHeight(int value)
  {
    // Only onMeasure and onLayout read barHeight, so the size and clip follow after the next
    // layout pass.
    barHeight = value;
    invalidate();
  }

  public void setRadius(int value)
  {
    radius = value;
    invalidate();
  }

  /**
   * Takes a colour resource id, not a colour int, and changes progressPaint without updating
   * progressColor.
   */
  public void setSecondaryProgressColor(int cvtColor)
  {
    progressPaint.setColor(ContextCompat.getColor(getContext(), cvtColor));
    postInvalidate();
  }

}
