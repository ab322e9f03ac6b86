/*
 * Gathers view IDs for the wealth, asset details and SMA screens into static int fields that other
 * code reads. The first block holds literal values, each equal to entry0x00's value plus the index
 * in the field's hex suffix. The second block copies, when the class is first initialised, the
 * value of the au.com.valrevan.R.id field with the same name. Every field is public, static and
 * not final, so it is read at run time. Any code can reassign a field for all later readers, and
 * no field can serve as a switch case label.
 */
package app.codes;

/**
 * Resource IDs of type 0x8D02; each field is named after its entry index within that type.
 */
public final class Id {

  /**
   * Worked check of the naming rule: entry0x24 is 36, or 0x24, above entry0x00 (-1929248768 + 36 =
   * -1929248732), and entry0x3E is 62 above it. This run climbs by one per field, except that it
   * steps from 0x24 straight to 0x26.
   */
  static public int entry0x24 = -1929248732;
  static public int entry0x26 = -1929248730;
  static public int entry0x27 = -1929248729;
  static public int entry0x28 = -1929248728;
  static public int entry0x29 = -1929248727;
  static public int entry0x2A = -1929248726;
  static public int entry0x2B = -1929248725;
  static public int entry0x2C = -1929248724;
  static public int entry0x2D = -1929248723;
  static public int entry0x2E = -1929248722;
  static public int entry0x2F = -1929248721;
  static public int entry0x30 = -1929248720;
  static public int entry0x31 = -1929248719;
  static public int entry0x32 = -1929248718;
  static public int entry0x33 = -1929248717;
  static public int entry0x34 = -1929248716;
  static public int entry0x35 = -1929248715;
  static public int entry0x36 = -1929248714;
  static public int entry0x37 = -1929248713;
  static public int entry0x38 = -1929248712;
  static public int entry0x39 = -1929248711;
  static public int entry0x3A = -1929248710;
  static public int entry0x3B = -1929248709;
  static public int entry0x3C = -1929248708;
  static public int entry0x3D = -1929248707;
  static public int entry0x3E = -1929248706;

  /**
   * Past this point, low indexes from 0x00 to 0x23 alternate with 0x3F to 0x46, and several
   * indexes in between have no field. Look a field up by its name, not by its position or by
   * counting.
   */
  static public int entry0x00 = -1929248768;
  static public int entry0x3F = -1929248705;
  static public int entry0x02 = -1929248766;
  static public int entry0x40 = -1929248704;
  static public int entry0x03 = -1929248765;
  static public int entry0x41 = -1929248703;
  static public int entry0x04 = -1929248764;
  static public int entry0x42 = -1929248702;
  static public int entry0x05 = -1929248763;
  static public int entry0x43 = -1929248701;
  static public int entry0x06 = -1929248762;
  static public int entry0x44 = -1929248700;
  static public int entry0x07 = -1929248761;
  static public int entry0x45 = -1929248699;
  static public int entry0x0A = -1929248758;
  static public int entry0x46 = -1929248698;
  static public int entry0x0D = -1929248755;
  static public int entry0x0E = -1929248754;
  static public int entry0x0F = -1929248753;
  static public int entry0x11 = -1929248751;
  static public int entry0x12 = -1929248750;
  static public int entry0x13 = -1929248749;
  static public int entry0x14 = -1929248748;
  static public int entry0x15 = -1929248747;
  static public int entry0x16 = -1929248746;
  static public int entry0x19 = -1929248743;
  static public int entry0x1A = -1929248742;
  static public int entry0x1B = -1929248741;
  static public int entry0x1C = -1929248740;
  static public int entry0x1D = -1929248739;
  static public int entry0x1F = -1929248737;
  static public int entry0x20 = -1929248736;
  static public int entry0x21 = -1929248735;
  static public int entry0x23 = -1929248733;

  /** The two choices of the wealth transaction type row. */
  static public int btnCash = au.com.valrevan.R.id.btnCash;
  /**
   * Like every field from here down, this copies the R.id field of the same name. A view ID
   * renamed in a layout must therefore be renamed in that R reference as well, while the Id field
   * name can stay as it is.
   */
  static public int btnInvestment = au.com.valrevan.R.id.btnInvestment;

  /** The wealth screens' fragment container. */
  static public int fragment_container = au.com.valrevan.R.id.fragment_container;
  /** The Vision trading summary row's texts. */
  static public int txtCostPrice = au.com.valrevan.R.id.txtCostPrice;
  static public int txtTotalChange = au.com.valrevan.R.id.txtTotalChange;
  /** A wealth corporate action row's views. */
  static public int txtType = au.com.valrevan.R.id.txtType;
  static public int txtStatus = au.com.valrevan.R.id.txtStatus;
  static public int txtCompanyDetails = au.com.valrevan.R.id.txtCompanyDetails;
  static public int layoutDate = au.com.valrevan.R.id.layoutDate;
  static public int layoutRoot = au.com.valrevan.R.id.layoutRoot;
  static public int txtMonth = au.com.valrevan.R.id.txtMonth;
  static public int txtDay = au.com.valrevan.R.id.txtDay;
  /** A wealth investment transaction row's views. */
  static public int txtSecurityCode = au.com.valrevan.R.id.txtSecurityCode;
  static public int txtSecurityName = au.com.valrevan.R.id.txtSecurityName;
  static public int txtUnits = au.com.valrevan.R.id.txtUnits;
  static public int txtProceeds = au.com.valrevan.R.id.txtProceeds;
  static public int txtCost = au.com.valrevan.R.id.txtCost;
  static public int txtDate = au.com.valrevan.R.id.txtDate;
  /** A wealth asset class row's views. */
  static public int layout = au.com.valrevan.R.id.layout;
  static public int txtAssetClassName = au.com.valrevan.R.id.txtAssetClassName;
  static public int txtAssetAmount = au.com.valrevan.R.id.txtAssetAmount;
  static public int txtDailyChange = au.com.valrevan.R.id.txtDailyChange;
  static public int txtInitials = au.com.valrevan.R.id.txtInitials;
  static public int txtNumOfHoldings = au.com.valrevan.R.id.txtNumOfHoldings;
  static public int categoryChartView = au.com.valrevan.R.id.categoryChartView;
  static public int layoutInitials = au.com.valrevan.R.id.layoutInitials;
  /** The wealth asset allocation row's views. */
  static public int pie_chart_group_view = au.com.valrevan.R.id.pie_chart_group_view;
  static public int disclaimer = au.com.valrevan.R.id.disclaimer;
  /** The wealth portfolio balance history row's views. */
  static public int historyGraph = au.com.valrevan.R.id.historyGraph;
  static public int txtTitle = au.com.valrevan.R.id.txtTitle;
  static public int group = au.com.valrevan.R.id.group;
  static public int txtSubTitle = au.com.valrevan.R.id.txtSubTitle;
  static public int btnShowHide = au.com.valrevan.R.id.btnShowHide;
  /**
   * wealthHeaderBackground, moreOptionsPill and alertCard come after the balance history row's
   * comment in the list, but nothing in this class ties them to that row.
   */
  static public int wealthHeaderBackground = au.com.valrevan.R.id.wealthHeaderBackground;
  static public int moreOptionsPill = au.com.valrevan.R.id.moreOptionsPill;
  static public int alertCard = au.com.valrevan.R.id.alertCard;
  /** The wealth screens' toolbar and chat button, and their list fragment's views. */
  static public int toolbar = au.com.valrevan.R.id.toolbar;
  static public int chat_button = au.com.valrevan.R.id.chat_button;
  /**
   * recyclerView, assetRecyclerView and recycler_view copy three separate R.id entries and are not
   * interchangeable.
   */
  static public int recyclerView = au.com.valrevan.R.id.recyclerView;
  static public int progressBar = au.com.valrevan.R.id.progressBar;
  /**
   * swipeRefreshLayout here, swipeRefresh in the asset details block and swipe_refresh_layout in
   * the SMA block come from three different R.id names. If one screen's field is used against
   * another screen's layout, findViewById returns null.
   */
  static public int swipeRefreshLayout = au.com.valrevan.R.id.swipeRefreshLayout;
  /** The asset details screen's views. */
  static public int assetRecyclerView = au.com.valrevan.R.id.assetRecyclerView;
  static public int swipeRefresh = au.com.valrevan.R.id.swipeRefresh;
  static public int assetValue = au.com.valrevan.R.id.assetValue;
  static public int assetSubtitle = au.com.valrevan.R.id.assetSubtitle;
  static public int assetGrowth = au.com.valrevan.R.id.assetGrowth;
  static public int assetAcronym = au.com.valrevan.R.id.assetAcronym;
  static public int assetName = au.com.valrevan.R.id.assetName;
  static public int subtitleContainer = au.com.valrevan.R.id.subtitleContainer;
  static public int assetCard = au.com.valrevan.R.id.assetCard;
  static public int assetBackground = au.com.valrevan.R.id.assetBackground;
  static public int backgroundImage = au.com.valrevan.R.id.backgroundImage;
  static public int headerTitle = au.com.valrevan.R.id.headerTitle;
  static public int toolbarTitle = au.com.valrevan.R.id.toolbarTitle;
  static public int rootLayout = au.com.valrevan.R.id.rootLayout;
  static public int backButton = au.com.valrevan.R.id.backButton;
  /** The SMA screen's views. */
  static public int swipe_refresh_layout = au.com.valrevan.R.id.swipe_refresh_layout;
  static public int recycler_view = au.com.valrevan.R.id.recycler_view;
  /**
   * root, rootLayout and layoutRoot are separate R.id entries despite their similar names, so pick
   * the one declared in the layout being inflated.
   */
  static public int root = au.com.valrevan.R.id.root;
}
