/*
 * Holds one animation resource identifier as a public static int that is not final, so any code
 * can reassign it and every later reader sees the new value.
 */
package app.res.ids2;

public final class AnimIds {

    public static int anim1 = 2131427340;
}
