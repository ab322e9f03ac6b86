package res

/** The views of a term deposit step screen that these files look up; each is the app's R.id of the same name. */
object TermDepositIds {
    @JvmField val detailsLayout: Int = au.com.valrevan.R.id.detailsLayout
    @JvmField val iconView: Int = au.com.valrevan.R.id.iconView
    @JvmField val topContainer: Int = au.com.valrevan.R.id.topContainer
    @JvmField val bottomContainer: Int = au.com.valrevan.R.id.bottomContainer
    @JvmField val headerView: Int = au.com.valrevan.R.id.headerView
    @JvmField val progressContainer: Int = au.com.valrevan.R.id.progressContainer
    @JvmField val footerView: Int = au.com.valrevan.R.id.footerView
    @JvmField val secondaryLayout: Int = au.com.valrevan.R.id.secondaryLayout
    @JvmField val scrollView: Int = au.com.valrevan.R.id.scrollView
    @JvmField val actionView: Int = au.com.valrevan.R.id.actionView
    @JvmField val titleView: Int = au.com.valrevan.R.id.titleView
}
