/*
 * A combined chart whose marker drawing handles each highlighted point in turn. It looks up the
 * entry in the combined data and skips it when the animation has not yet reached it or it lies
 * outside the viewport. Otherwise it refreshes the marker and draws it at that point.
 */
package au.com.valrevan.dashboard.view.custom

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.DataSet

class CashFlowCombineChart(context: Context, attrs: AttributeSet) :
	CombinedChart(context, attrs) {

	override fun drawMarkers(canvas: Canvas) {
		if (mMarker == null || !isDrawMarkersEnabled || !valuesToHighlight()) return

		for (i in mIndicesToHighlight.indices) {
			val high = mIndicesToHighlight[i]
			val set = (mData as CombinedData).getDataSetByIndex(high.dataSetIndex)
			val e = set.getEntryForXValue(high.x, high.y)

			if (e == null) continue
			// An entry is drawn only once the animation reaches it. With 10 entries and phaseX
			// 0.5, index 4 gives 4.5, which is not above 5, so it is drawn. Index 5 gives 5.5 and
			// is skipped.
			if (set.getEntryIndex(
					e.x, e.y, DataSet.Rounding.CLOSEST
				) + 0.5f > set.entryCount * mAnimator.phaseX

			) continue
			val pos = getMarkerPosition(high)

			// check bounds
			if (!mViewPortHandler.isInBounds(pos[0], pos[1])) {
				continue
			}

			// callbacks to update the content
			mMarker.refreshContent(e, high)

			// draw the marker
			mMarker.draw(canvas, pos[0], pos[1])
		}
	}
}
