package res

import au.com.valrevan.R

/** The styleable attributes that these files name; each is the app's styleable of the same name. */
object Styleables {
    @JvmField val CategoryChartView: IntArray = R.styleable.CategoryChartView
    @JvmField val CategoryChartView_trackColor: Int = R.styleable.CategoryChartView_trackColor
    @JvmField val CategoryChartView_progressColor: Int = R.styleable.CategoryChartView_progressColor
    @JvmField val CategoryChartView_unselectedTextColor: Int = R.styleable.CategoryChartView_unselectedTextColor
    @JvmField val CategoryChartView_selectedTextColor: Int = R.styleable.CategoryChartView_selectedTextColor
    @JvmField val CategoryChartView_selectable: Int = R.styleable.CategoryChartView_selectable
}
