/*
 * Maps names to layout and string resource ids as static, non-final ints: numbered layout ids, the
 * progress dialog layout, help-topic strings and the chat screens' strings. The numbered fields
 * form three ascending runs: bare lower-case letters, upper-case letters, and lower-case letters
 * with a 0 suffix. The named fields take their values from the R class when LayoutIds is first
 * initialized.
 */
package app.res.ids;

public final class LayoutIds {
    /**
     * Upper-case ids pick up right after the lower-case run: layoutLowerZ is 0x8104001F and
     * layoutUpperA is 0x81040020. From there they climb to layoutUpperZ at 0x81040040, skipping
     * some values such as 0x81040021 between A and B.
     */
    public static int layoutUpperA = 0x81040020;
    public static int layoutUpperB = 0x81040022;
    public static int layoutUpperC = 0x81040024;
    public static int layoutUpperD = 0x81040025;
    public static int layoutUpperE = 0x81040027;
    public static int layoutUpperF = 0x81040028;
    public static int layoutUpperG = 0x81040029;
    public static int layoutUpperH = 0x8104002A;
    public static int layoutUpperI = 0x8104002B;
    public static int layoutUpperJ = 0x8104002C;
    public static int layoutUpperK = 0x8104002D;
    /**
     * The step from layoutUpperK at 0x8104002D to layoutUpperL at 0x81040030 is one of several
     * places where the sequence skips values, so no id can be worked out from a letter's position.
     */
    public static int layoutUpperL = 0x81040030;
    public static int layoutUpperM = 0x81040031;
    public static int layoutUpperN = 0x81040032;
    public static int layoutUpperO = 0x81040033;
    public static int layoutUpperP = 0x81040034;
    public static int layoutUpperQ = 0x81040035;
    public static int layoutUpperR = 0x81040036;
    public static int layoutUpperS = 0x81040038;
    public static int layoutUpperT = 0x81040039;
    public static int layoutUpperU = 0x8104003A;
    public static int layoutUpperV = 0x8104003B;
    public static int layoutUpperW = 0x8104003C;
    public static int layoutUpperX = 0x8104003D;
    public static int layoutUpperY = 0x8104003E;
    public static int layoutUpperZ = 0x81040040;

    /**
     * The lower-case fields interleave two runs. The bare letters go from 0x81040001 to 0x8104001F
     * and the 0-suffixed fields from 0x81040046 to 0x8104005B, so layoutLowerA and layoutLowerA0
     * are separate ids that only share a letter.
     */
    public static int layoutLowerA = 0x81040001;
    public static int layoutLowerA0 = 0x81040046;
    public static int layoutLowerB = 0x81040002;
    public static int layoutLowerB0 = 0x81040047;
    public static int layoutLowerC = 0x81040003;
    public static int layoutLowerC0 = 0x81040049;
    public static int layoutLowerD = 0x81040004;
    public static int layoutLowerD0 = 0x8104004A;
    public static int layoutLowerE = 0x81040005;
    public static int layoutLowerE0 = 0x8104004B;
    public static int layoutLowerF = 0x81040006;
    public static int layoutLowerF0 = 0x8104004C;
    public static int layoutLowerG = 0x81040008;
    public static int layoutLowerG0 = 0x8104004D;
    public static int layoutLowerH = 0x8104000A;
    public static int layoutLowerH0 = 0x8104004E;
    public static int layoutLowerI = 0x8104000B;
    public static int layoutLowerI0 = 0x8104004F;
    public static int layoutLowerJ = 0x8104000C;
    public static int layoutLowerJ0 = 0x81040050;
    public static int layoutLowerK = 0x8104000E;
    public static int layoutLowerK0 = 0x81040051;
    public static int layoutLowerL = 0x8104000F;
    public static int layoutLowerL0 = 0x81040053;
    public static int layoutLowerM = 0x81040010;
    public static int layoutLowerM0 = 0x81040054;
    public static int layoutLowerN = 0x81040011;
    public static int layoutLowerN0 = 0x81040055;
    public static int layoutLowerO = 0x81040012;
    public static int layoutLowerO0 = 0x81040056;
    public static int layoutLowerP = 0x81040013;
    public static int layoutLowerP0 = 0x81040057;
    public static int layoutLowerQ = 0x81040014;
    public static int layoutLowerQ0 = 0x81040058;
    public static int layoutLowerR = 0x81040015;
    public static int layoutLowerR0 = 0x81040059;
    public static int layoutLowerS = 0x81040016;
    public static int layoutLowerS0 = 0x8104005A;
    public static int layoutLowerT = 0x81040018;
    public static int layoutLowerT0 = 0x8104005B;
    /**
     * From layoutLowerU onward there are no 0-suffixed fields; that run ends at layoutLowerT0.
     */
    public static int layoutLowerU = 0x8104001A;
    public static int layoutLowerV = 0x8104001B;
    public static int layoutLowerW = 0x8104001C;
    public static int layoutLowerX = 0x8104001D;
    public static int layoutLowerY = 0x8104001E;
    public static int layoutLowerZ = 0x8104001F;

    /**
     * Unlike the numbered fields above, this value is a layout id read from R.layout when the
     * class is initialized.
     */
    public static int progress_dialog = au.com.valrevan.R.layout.progress_dialog;

    /**
     * The help_ fields hold R.string ids rather than layouts, each under the same name as its
     * string resource.
     */
    public static int help_home_loans = au.com.valrevan.R.string.help_home_loans;

    public static int help_transaction_and_savings = au.com.valrevan.R.string.help_transaction_and_savings;

    public static int help_term_deposits = au.com.valrevan.R.string.help_term_deposits;

    public static int help_cash_management_account = au.com.valrevan.R.string.help_cash_management_account;

    public static int help_credit_cards = au.com.valrevan.R.string.help_credit_cards;

    public static int help_fraud_disputes_security = au.com.valrevan.R.string.help_fraud_disputes_security;

    public static int help_payments_transfers_deposits = au.com.valrevan.R.string.help_payments_transfers_deposits;

    /**
     * This is the last of the eight help-topic string ids, and all eight keep their resource names
     * unchanged.
     */
    public static int help_account_info_profile = au.com.valrevan.R.string.help_account_info_profile;

    // The chat screens' strings, under the names those screens read them by.
    public static int chatIconLabel = au.com.valrevan.R.string.chat_icon_label;
    /**
     * From here the Java names drop the chat_ prefix of the resource names; for example,
     * feedbackTitle holds chat_feedback_title and next holds chat_next.
     */
    public static int feedbackTitle = au.com.valrevan.R.string.chat_feedback_title;
    public static int feedbackSubtitle = au.com.valrevan.R.string.chat_feedback_subtitle;
    public static int feedbackBody = au.com.valrevan.R.string.chat_feedback_body;
    public static int feedbackPositiveHint = au.com.valrevan.R.string.chat_feedback_positive_hint;
    public static int feedbackNegativeHint = au.com.valrevan.R.string.chat_feedback_negative_hint;
    public static int feedbackSubmit = au.com.valrevan.R.string.chat_feedback_submit;
    public static int helpCenter = au.com.valrevan.R.string.chat_help_center;
    public static int next = au.com.valrevan.R.string.chat_next;
    /**
     * reviewTopicsTitle and selectChatTopicsTitle point at two different strings,
     * chat_review_topics_title and chat_select_topics_title.
     */
    public static int reviewTopicsTitle = au.com.valrevan.R.string.chat_review_topics_title;
    public static int selectChatTopicsTitle = au.com.valrevan.R.string.chat_select_topics_title;
    /**
     * selectTopicsDescription holds chat_select_topics_description, while the title above keeps
     * the word Chat in its Java name.
     */
    public static int selectTopicsDescription = au.com.valrevan.R.string.chat_select_topics_description;
    /** The two lines that fade in over the chat assistant's intro video. */
    public static int INTRO_FIRST_LINE = au.com.valrevan.R.string.chat_intro_first_line;
    /**
     * Like INTRO_FIRST_LINE, this upper-case field is an ordinary R.string id read at class
     * initialization.
     */
    public static int INTRO_SECOND_LINE = au.com.valrevan.R.string.chat_intro_second_line;
}
