/*
 * Copies the assistant title view id from R into a static field at class load.
 */
package app.resourceids;

public final class ResourceIds
{
    public static int assistantTitleId;

    static
    {
        assistantTitleId = R.id.assistantTitle;
    }

}
