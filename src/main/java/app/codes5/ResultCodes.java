/*
 * Holds eleven negative int codes, each set to the number its own name spells out, and five
 * Android string resource ids for the term deposit closure messages; the class has no methods.
 */
package app.codes5;

public final class ResultCodes {

    /**
     * These codes are static but not final, so any code can reassign them, and readers see the
     * current value rather than one inlined by the compiler.
     */
    public static int codeMinus1761542141  = -1761542141;
    public static int codeMinus1761542140  = -1761542140;
    public static int codeMinus1761542138  = -1761542138;
    public static int codeMinus1761542121  = -1761542121;
    public static int codeMinus1761542118    = -1761542118;
    public static int codeMinus1761542117   = -1761542117;

    public static int codeMinus1761542077     = -1761542077;
    public static int codeMinus1761542076      = -1761542076;

    public static int codeMinus1761542073   = -1761542073;
    public static int codeMinus1761542072 = -1761542072;
    public static int codeMinus1761542066  = -1761542066;


    /** The texts of the term deposit closure's eligibility errors (not authorised, pending closure). */
    public static final int notAuthorisedTitle = au.com.valrevan.R.string.td_not_authorised_title;
    public static final int notAuthorisedBody = au.com.valrevan.R.string.td_not_authorised_body;
    public static final int pendingClosureTitle = au.com.valrevan.R.string.td_pending_closure_title;
    public static final int pendingClosureTick = au.com.valrevan.R.string.td_pending_closure_tick;
    public static final int pendingClosureFeedback = au.com.valrevan.R.string.td_pending_closure_feedback;
}
