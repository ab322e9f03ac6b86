/*
 * Holds string ids of two kinds. There are ten int literals: stringTitleA to stringTitleI are
 * consecutive, and stringTitleJ lies well apart from them. There are also four fields read from
 * Android's R.string class when the class initializes.
 */
package app.resources4;

/** String resource ids. */
public final class StringIds {
    public static int stringTitleA = 2131952058;
    public static int stringTitleB = 2131952059;
    public static int stringTitleC = 2131952060;
    public static int stringTitleD = 2131952061;
    public static int stringTitleE = 2131952062;
    public static int stringTitleF = 2131952063;
    public static int stringTitleG = 2131952064;
    public static int stringTitleH = 2131952065;
    public static int stringTitleI = 2131952066;
    public static int stringTitleJ = 2131952778;
    /**
     * The field name learnMoreAuthenticatorUrl differs from the resource name
     * authenticatorLearnMoreUrl that it reads.
     */
    public static int learnMoreAuthenticatorUrl = au.com.valrevan.R.string.authenticatorLearnMoreUrl;
    public static int genericErrorMessage = au.com.valrevan.R.string.genericErrorMessage;
    public static int stringsUrlFeedback = au.com.valrevan.R.string.stringsUrlFeedback;
    public static int stringSystemErrorAnErrorHasOccurred = au.com.valrevan.R.string.stringSystemErrorAnErrorHasOccurred;
}
