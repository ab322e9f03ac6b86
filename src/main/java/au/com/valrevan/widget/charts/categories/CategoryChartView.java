package au.com.valrevan.widget.charts.categories;

import app.torrimex.ViewUtils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import tracing.ClickTracer;

import text.TextSizeFitter;

import res.Dimens;
import res.Styleables;

public class CategoryChartView extends View {
  private float progressStrokeWidth = getResources().getDimension(Dimens.progressStrokeWidth);
  private float trackStrokeWidth = getResources().getDimension(Dimens.trackStrokeWidth);

  private int progressColor= Color.WHITE;
  private int trackColor = Color.YELLOW;
  private int unselectedTextColor= Color.BLACK;
  private int selectedTextColor= Color.WHITE;
  private int textY;
  private int textX;
  private float startAngle= 270;
  private float sweepAngle = 0;
  private float percentage;

  private float maxRadius;
  private float currentRadius;

  private int viewSize;

  private RectF trackBounds;
  private RectF circleBounds;
  private RectF progressBounds;

  private Paint trackPaint;
  private Paint selectedFillPaint;
  private Paint progressPaint;
  private Paint unselectedTextPaint;
  private Paint selectedTextPaint;

  private String selectedText;
  private String unselectedText;

  private OnChartClickListener listener;
  private boolean loadWithAnimation = true;

  private static OnChartClickListener getListener(CategoryChartView chartView) {
    return chartView.listener;
  }

  private void applyTypeface(Paint textPaint) {
    ViewUtils.applyFont(getContext(), textPaint, 6);
  }

  public CategoryChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initFromAttributes(context,attrs);
  }

  private void initFromAttributes(Context context, AttributeSet attrs){
    setWillNotDraw(false);

    TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.CategoryChartView);
    trackColor = ta.getColor(Styleables.CategoryChartView_trackColor, trackColor);
    progressColor = ta.getColor(Styleables.CategoryChartView_progressColor, progressColor);
    unselectedTextColor = ta.getColor(Styleables.CategoryChartView_unselectedTextColor, unselectedTextColor);
    selectedTextColor = ta.getColor(Styleables.CategoryChartView_selectedTextColor,selectedTextColor);

    trackPaint= new Paint();
    trackPaint.setAntiAlias(true);

    trackPaint.setStrokeWidth(trackStrokeWidth);
    trackPaint.setColor(trackColor);
    trackPaint.setStyle(Paint.Style.STROKE);
    trackBounds = new RectF();

    selectedFillPaint = new Paint();
    selectedFillPaint.setAntiAlias(true);
    selectedFillPaint.setColor(progressColor);
    selectedFillPaint.setStyle(Paint.Style.FILL);
    selectedFillPaint.setAlpha(0);

    circleBounds = new RectF();

    progressPaint = new Paint();
    progressPaint.setAntiAlias(true);
    progressPaint.setStrokeWidth(progressStrokeWidth);
    progressPaint.setColor(progressColor);
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setStrokeCap(Paint.Cap.ROUND);

    progressBounds = new RectF();

    unselectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

    unselectedTextPaint.setColor(unselectedTextColor);
    unselectedTextPaint.setTextAlign(Paint.Align.CENTER);
    applyTypeface(unselectedTextPaint);

    selectedTextPaint.setColor(selectedTextColor);
    selectedTextPaint.setTextAlign(Paint.Align.CENTER);
    applyTypeface(selectedTextPaint);

    setSelected(false);
    setSelectable(ta.getBoolean(Styleables.CategoryChartView_selectable, true));
    ta.recycle();
  }

  private String getSelectedText() {
    return selectedText;
  }

  private String getUnselectedText() {
    return unselectedText;
  }

  private void startSelectionAnimation(){
    Animator expandCircleAnimation = ObjectAnimator.ofFloat(this, "animateSelection", 0, 1);
    expandCircleAnimation.setDuration(700);
    expandCircleAnimation.setInterpolator(new DecelerateInterpolator());
    expandCircleAnimation.start();
  }

  private void startSweepAnimation(long duration){
    Animator progressAnimation = ObjectAnimator.ofFloat(this, "sweepAngle", 0, percentage);
    progressAnimation.setDuration(duration);
    progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    progressAnimation.setStartDelay(100);
    progressAnimation.start();
  }

  // Driven by ObjectAnimator through the "animateSelection" property.
  public void setAnimateSelection(float percentage) {
    currentRadius = maxRadius * percentage;
    selectedFillPaint.setAlpha((int)(255 * percentage));
    selectedTextPaint.setAlpha((int)(255 * percentage));
    invalidate();
  }

  // Driven by ObjectAnimator through the "sweepAngle" property; takes a percentage.
  public void setSweepAngle(float sweepAngle) {
    this.sweepAngle = 360 * sweepAngle / 100;
    invalidate();
  }

  public void reset(){
    startAngle = 270;
    sweepAngle = 0;
  }

  public void updateWithDuration(float percentage, String unselectedText,
                                 String selectedText, float offsetAngle, boolean isSelected, long duration, OnChartClickListener listener) {
    reset();
    this.percentage = percentage;
    this.selectedText = selectedText;
    this.unselectedText = unselectedText;
    setSelected(isSelected);
    startAngle=startAngle+offsetAngle;
    this.listener = listener;
    if (percentage<=100 || percentage>=0){
      if(loadWithAnimation) {
        startSweepAnimation(duration);
        if (isSelected) {
          startSelectionAnimation();
        }
      }else {
        sweepAngle = 360 * percentage / 100;
        invalidate();
      }
    }
  }

  public void update(float percentage, String unselectedText,
                     String selectedText, float offsetAngle, boolean isSelected, OnChartClickListener listener) {
    updateWithDuration(percentage, unselectedText, selectedText, offsetAngle, isSelected, 700, listener);
  }

  public int getProgressColor() {
    return progressColor;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawArc(trackBounds, 0, 360, false, trackPaint);
    canvas.drawArc(progressBounds, startAngle, sweepAngle, false, progressPaint);
    if (isSelected()) {
      canvas.drawCircle(viewSize / 2, viewSize / 2, currentRadius, selectedFillPaint);
      String selected = getSelectedText();
      if (selected == null){
        selected = "";
      }
      canvas.drawText(selected, textX, textY, selectedTextPaint);
    } else {
      String text = getUnselectedText();
      if (text == null){
        text = "";
      }
      canvas.drawText(text, textX, textY, unselectedTextPaint);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    int size = Math.min(widthSize,heightSize);
    setMeasuredDimension(size, size);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh){
    super.onSizeChanged(w, h, oldw, oldh);

    int size = Math.min(w,h);
    float edgePadding = progressStrokeWidth / 2;
    trackBounds.set(edgePadding,
        edgePadding,
        size - edgePadding,
        size - edgePadding);
    circleBounds.set(edgePadding,
        edgePadding,
        size - edgePadding,
        size - edgePadding);

    float contentSize = Math.min(size - (5 * edgePadding), size - (5 * edgePadding));
    maxRadius = contentSize / 2;
    currentRadius = maxRadius;

    viewSize = size;
    progressBounds.set(edgePadding, edgePadding, size - edgePadding, size -edgePadding);

    float textSize = TextSizeFitter.getFittingTextSize(
        "",
        selectedTextPaint,
        w,
        getResources().getDimensionPixelSize(Dimens.chartTextSize));
    selectedTextPaint.setTextSize(textSize);

    textSize = TextSizeFitter.getFittingTextSize(
        "",
        unselectedTextPaint,
        w,
        getResources().getDimensionPixelSize(Dimens.chartTextSize));
    unselectedTextPaint.setTextSize(textSize);

    int descent = (int)(selectedTextPaint.descent() + selectedTextPaint.ascent());

    textX = w /2;
    textY = (h - descent)/2;
  }

  public void setLoadWithAnimation(boolean loadWithAnimation) {
    this.loadWithAnimation = loadWithAnimation;
  }

  public void setProgressColor(int progressColor) {
    this.progressColor = progressColor;
    progressPaint.setColor(progressColor);
    selectedFillPaint.setColor(progressColor);
  }

  public void setSelectable(boolean selectable) {
    if (selectable) {
      setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          ClickTracer.onClickEnter(v);
          try {
            if (!v.isSelected()) {
              setSelected(true);
              startSelectionAnimation();
            } else {
              setSelected(false);
            }
            if (getListener(CategoryChartView.this) != null) {
              getListener(CategoryChartView.this).onChartClicked(getId());
            }
          } finally {
            ClickTracer.onClickExit();
          }
        }
      });
    } else {
      setOnClickListener(null);
    }
  }

  public interface OnChartClickListener {
    void onChartClicked(int id);
  }
}
