/*
 * Holds fourteen int literals, keyA to keyN, followed by ids read at class initialization from
 * Android's R class. The R ids are one drawable for an error image and twenty-seven strings for
 * the customerSearch, howToComplete, intro and macCustomer texts and a primary button label.
 */
package app.resourceids3;

/** Int keys. */
public final class IntKeysC {
    /**
     * None of these is final, so none is a compile-time constant: a switch on them needs if-else
     * comparisons instead, and any code can overwrite them.
     */
    public static int keyA = -1912340170;
    public static int keyB = -1912340169;
    public static int keyC = -1912340167;
    public static int keyD = -1912340159;
    public static int keyE = -1912340157;
    public static int keyF = -1912340154;
    public static int keyG = -1912340151;
    public static int keyH = -1912340150;
    public static int keyI = -1912340146;
    public static int keyJ = -1912340142;
    public static int keyK = -1912340138;
    public static int keyL = -1912340137;
    public static int keyM = -1912340136;
    public static int keyN = -1912340135;
    /**
     * The only drawable in this class. The field name errorImage differs from the resource name
     * error_illustration, so search resources for the latter.
     */
    public static int errorImage = au.com.valrevan.R.drawable.error_illustration;
    /**
     * Each string field below keeps the resource's own name. If a resource is renamed, this file
     * therefore fails to compile rather than failing at runtime.
     */
    public static int customerSearchFirstApplicantContent = au.com.valrevan.R.string.customerSearchFirstApplicantContent;
    public static int customerSearchFirstApplicantSubtitle = au.com.valrevan.R.string.customerSearchFirstApplicantSubtitle;
    public static int customerSearchFirstApplicantTitle = au.com.valrevan.R.string.customerSearchFirstApplicantTitle;
    public static int customerSearchOptionSelectedContent = au.com.valrevan.R.string.customerSearchOptionSelectedContent;
    public static int customerSearchOptionSelectedTitle = au.com.valrevan.R.string.customerSearchOptionSelectedTitle;
    public static int customerSearchSubtitle = au.com.valrevan.R.string.customerSearchSubtitle;
    public static int customerSearchTitle = au.com.valrevan.R.string.customerSearchTitle;
    public static int howToCompleteSubtitle = au.com.valrevan.R.string.howToCompleteSubtitle;
    public static int howToCompleteTitle = au.com.valrevan.R.string.howToCompleteTitle;
    /**
     * The intro block covers a button label, a description, four numbered pairs of info titles and
     * texts, a question, and a selection button label and description.
     */
    public static int introButtonLabel = au.com.valrevan.R.string.introButtonLabel;
    public static int introDescription = au.com.valrevan.R.string.introDescription;
    public static int introInfoFirstText = au.com.valrevan.R.string.introInfoFirstText;
    public static int introInfoFirstTitle = au.com.valrevan.R.string.introInfoFirstTitle;
    /**
     * The fields are listed alphabetically, so Fourth sits between First and Second; look them up
     * by name, not by position.
     */
    public static int introInfoFourthText = au.com.valrevan.R.string.introInfoFourthText;
    public static int introInfoFourthTitle = au.com.valrevan.R.string.introInfoFourthTitle;
    public static int introInfoSecondText = au.com.valrevan.R.string.introInfoSecondText;
    public static int introInfoSecondTitle = au.com.valrevan.R.string.introInfoSecondTitle;
    public static int introInfoThirdText = au.com.valrevan.R.string.introInfoThirdText;
    public static int introInfoThirdTitle = au.com.valrevan.R.string.introInfoThirdTitle;
    public static int introQuestion = au.com.valrevan.R.string.introQuestion;
    public static int introSelectionButtonLabel = au.com.valrevan.R.string.introSelectionButtonLabel;
    public static int introSelectionDescription = au.com.valrevan.R.string.introSelectionDescription;
    public static int macCustomerContent = au.com.valrevan.R.string.macCustomerContent;
    public static int macCustomerFirstApplicantTitle = au.com.valrevan.R.string.macCustomerFirstApplicantTitle;
    public static int macCustomerSubtitle = au.com.valrevan.R.string.macCustomerSubtitle;
    public static int macCustomerTitle = au.com.valrevan.R.string.macCustomerTitle;
    public static int primaryButtonLabel = au.com.valrevan.R.string.primaryButtonLabel;
}
