/*
 * Measures a parallax image view at half its offered width, then calls updateParallax.
 */
package au.com.valrevan.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AspectRatioParallaxImageView extends ParallaxImageView {

    public AspectRatioParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is this fraction of the width: 1080 wide gives 540 high.
        float hw = 0.5f;
        final int height = (int) (width * hw);
        setMeasuredDimension(width, height );
        // Called after setMeasuredDimension, once the new size is in place.
        updateParallax();
    }


}
