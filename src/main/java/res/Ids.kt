package res

import au.com.valrevan.R

/** The view ids that these files look up; each is the app's R.id of the same name. */
object Ids {
    @JvmField val divider: Int = R.id.divider
    @JvmField val imgIcon: Int = R.id.imgIcon
    @JvmField val layoutFab: Int = R.id.layoutFab
    @JvmField val layoutInStoreOnly: Int = R.id.layoutInStoreOnly
    @JvmField val layoutPayee: Int = R.id.layoutPayee
    @JvmField val supplierImage: Int = R.id.supplierImage
    @JvmField val supplierName: Int = R.id.supplierName
    @JvmField val txtDiscount: Int = R.id.txtDiscount
    @JvmField val txtInStoreOnlyDiscount: Int = R.id.txtInStoreOnlyDiscount
    @JvmField val txtPayeeAccount: Int = R.id.txtPayeeAccount
    @JvmField val txtPayeeName: Int = R.id.txtPayeeName
    @JvmField val txtSubTitle: Int = R.id.txtSubTitle
    @JvmField val txtTitle: Int = R.id.txtTitle
    @JvmField val txtTnc: Int = R.id.txtTnc
}
