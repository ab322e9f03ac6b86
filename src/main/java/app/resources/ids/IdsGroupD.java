/*
 * Holds public int fields, none of them final. Most are literal values. The last four copy values
 * from string fields of another class when IdsGroupD is first initialized. Because no field is
 * final, a reader gets the current value at run time, and any class can reassign one.
 */
package app.resources.ids;

public final class IdsGroupD {
  public static int idUpperA = -1778057186;

  public static int idUpperB = -1778057185;

  public static int idUpperC = -1778057184;

  public static int idUpperD = -1778057183;

  public static int idUpperE = -1778057182;

  public static int idUpperF = -1778057181;

  public static int idUpperG = -1778057180;

  public static int idUpperH = -1778057179;

  public static int idUpperI = -1778057178;

  public static int idUpperJ = -1778057177;

  public static int idUpperK = -1778057176;

  public static int idUpperL = -1778057175;

  public static int idUpperM = -1778057171;

  public static int idUpperN = -1778057170;

  public static int idUpperO = -1778057169;

  public static int idUpperP = -1778057168;

  public static int idUpperQ = -1778057167;

  public static int idUpperR = -1778057166;

  public static int idUpperS = -1778057165;

  public static int idUpperT = -1778057164;

  public static int idUpperU = -1778057163;

  public static int idUpperV = -1778057162;

  public static int idUpperW = -1778057161;

  public static int idUpperX = -1778057159;

  public static int idUpperY = -1778057158;

  public static int idA = -1778057216;

  public static int idB = -1778057215;

  public static int idC = -1778057213;

  public static int idD = -1778057212;

  public static int idE = -1778057211;

  public static int idF = -1778057210;

  public static int idG = -1778057209;

  public static int idH = -1778057208;

  public static int idI = -1778057206;

  public static int idJ = -1778057205;

  public static int idK = -1778057203;

  public static int idL = -1778057202;

  public static int idM = -1778057201;

  public static int idN = -1778057200;

  public static int idO = -1778057199;

  public static int idP = -1778057198;

  public static int idQ = -1778057197;

  public static int idR = -1778057196;

  public static int idS = -1778057195;

  public static int idT = -1778057194;

  public static int idU = -1778057193;

  public static int idV = -1778057192;

  public static int idW = -1778057191;

  public static int idX = -1778057190;

  public static int idY = -1778057189;

  public static int idZ = -1778057187;

  /**
   * Unlike the literal fields above, this value is read from the edit_label string field at class
   * initialization, so it follows that field rather than a number written here.
   */
  public static int editLabel = au.com.valrevan.R.string.edit_label;

  /** The transaction search's filters step (PBSearchNavigation). */
  public static int filtersTitle = au.com.valrevan.R.string.search_filters_keyword_title;

  /**
   * Also copied from a string field, like filtersTitle, rather than written as a literal.
   */
  public static int filtersDescription = au.com.valrevan.R.string.search_filters_keyword_description;

  /**
   * Copied from a string field as well; if that field were removed, this class would no longer
   * compile.
   */
  public static int filtersResetToDefault = au.com.valrevan.R.string.search_filters_reset_to_default;
}
