/*
 * Holds the app's R.id values as static fields of one object, so callers reach views through
 * ViewIds instead of through R. Each field copies the R.id of the same name when the object is
 * first loaded and does not change after that. The detail, form, header and list prefixes match
 * the screen layouts named in this package's LayoutIds. The object shares its simple name with
 * app.resourceids3.ViewIds, so the import decides which set a caller sees.
 */
package app.res.values

import au.com.valrevan.R

/** The view ids that these files look up; each is the app's R.id of the same name. */
object ViewIds {
    @JvmField val actionButtonId: Int = R.id.actionButtonId
    @JvmField val backButtonId: Int = R.id.backButtonId
    @JvmField val contentBindingId: Int = R.id.contentBindingId
    /**
     * The detail entries run from here to detailTitleTextId. Ids with the same ending under
     * another prefix, such as detailProgressBarId and headerProgressBarId, are separate resources
     * and find different views.
     */
    @JvmField val detailBarChartId: Int = R.id.detailBarChartId
    @JvmField val detailBodyTextId: Int = R.id.detailBodyTextId
    @JvmField val detailCaptionTextId: Int = R.id.detailCaptionTextId
    @JvmField val detailCloseImageId: Int = R.id.detailCloseImageId
    @JvmField val detailContentLayoutId: Int = R.id.detailContentLayoutId
    @JvmField val detailContentRootId: Int = R.id.detailContentRootId
    @JvmField val detailErrorViewId: Int = R.id.detailErrorViewId
    @JvmField val detailFirstCardId: Int = R.id.detailFirstCardId
    @JvmField val detailFooterLayoutId: Int = R.id.detailFooterLayoutId
    @JvmField val detailFooterTextId: Int = R.id.detailFooterTextId
    @JvmField val detailHeaderIconId: Int = R.id.detailHeaderIconId
    @JvmField val detailHeaderLayoutId: Int = R.id.detailHeaderLayoutId
    @JvmField val detailIconImageId: Int = R.id.detailIconImageId
    @JvmField val detailListViewId: Int = R.id.detailListViewId
    @JvmField val detailMessageTextId: Int = R.id.detailMessageTextId
    @JvmField val detailPrimaryButtonId: Int = R.id.detailPrimaryButtonId
    @JvmField val detailProgressBarId: Int = R.id.detailProgressBarId
    @JvmField val detailSecondCardId: Int = R.id.detailSecondCardId
    @JvmField val detailSecondaryButtonId: Int = R.id.detailSecondaryButtonId
    @JvmField val detailSubtitleTextId: Int = R.id.detailSubtitleTextId
    @JvmField val detailTitleTextId: Int = R.id.detailTitleTextId
    @JvmField val dividerId: Int = R.id.dividerId
    @JvmField val firstTileId: Int = R.id.firstTileId
    /**
     * The form entries run to formValueTextId. formDividerId is its own id, apart from the
     * unprefixed dividerId above.
     */
    @JvmField val formActionIconId: Int = R.id.formActionIconId
    @JvmField val formBodyTextId: Int = R.id.formBodyTextId
    @JvmField val formCaptionTextId: Int = R.id.formCaptionTextId
    @JvmField val formContentLayoutId: Int = R.id.formContentLayoutId
    @JvmField val formDetailTextId: Int = R.id.formDetailTextId
    @JvmField val formDividerId: Int = R.id.formDividerId
    @JvmField val formFirstRowId: Int = R.id.formFirstRowId
    @JvmField val formFooterTextId: Int = R.id.formFooterTextId
    @JvmField val formHintTextId: Int = R.id.formHintTextId
    @JvmField val formLeadingIconId: Int = R.id.formLeadingIconId
    @JvmField val formLinkTextId: Int = R.id.formLinkTextId
    @JvmField val formPrimaryIconId: Int = R.id.formPrimaryIconId
    @JvmField val formScrollViewId: Int = R.id.formScrollViewId
    @JvmField val formSecondRowId: Int = R.id.formSecondRowId
    @JvmField val formSubtitleTextId: Int = R.id.formSubtitleTextId
    @JvmField val formTitleTextId: Int = R.id.formTitleTextId
    @JvmField val formTrailingIconId: Int = R.id.formTrailingIconId
    @JvmField val formValueTextId: Int = R.id.formValueTextId
    /**
     * fragmentContainer and fragmentContainerId are two distinct R.id names, so each matches only
     * a view declared with that exact id.
     */
    @JvmField val fragmentContainer: Int = R.id.fragmentContainer
    @JvmField val fragmentContainerId: Int = R.id.fragmentContainerId
    @JvmField val headerAppBarId: Int = R.id.headerAppBarId
    @JvmField val headerErrorViewId: Int = R.id.headerErrorViewId
    @JvmField val headerProgressBarId: Int = R.id.headerProgressBarId
    @JvmField val headerTitleTextId: Int = R.id.headerTitleTextId
    @JvmField val listAppBarId: Int = R.id.listAppBarId
    @JvmField val listRecyclerViewId: Int = R.id.listRecyclerViewId
    @JvmField val listSubtitleTextId: Int = R.id.listSubtitleTextId
    @JvmField val listTitleTextId: Int = R.id.listTitleTextId
    @JvmField val scrollViewId: Int = R.id.scrollViewId
    @JvmField val secondTileId: Int = R.id.secondTileId
    @JvmField val thirdRowId: Int = R.id.thirdRowId
}
