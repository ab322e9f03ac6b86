package app.resources;

/** The layouts that these bindings look up; each is the app's R value of the same name. */
public final class Layouts {
    public static int detailScreen = au.com.valrevan.R.layout.resume_application;
    public static int flipperForm = au.com.valrevan.R.layout.flipper_form;
    public static int paymentForm = au.com.valrevan.R.layout.payment_form;
    public static int simpleText = au.com.valrevan.R.layout.simple_text;
    public static int smsVerification = au.com.valrevan.R.layout.sms_verification;
    public static int titleText = au.com.valrevan.R.layout.title_text;
}
