/*
 * Thirty-eight int resource identifiers in public static fields that are not final, so they are
 * not compile-time constants and cannot serve as switch case labels. Ordered by value they run a
 * to z and then A to L, rising with gaps.
 */
package app.ids;

/**
 * Resource identifiers.
 */
public final class IdGroupB {
  /**
   * Declaration order mixes the cases and does not follow value order: B, declared third, is 35
   * above b, declared fourth, and z sits one below A.
   */
  public static int a = -2046689280;

  public static int A = -2046689248;

  public static int B = -2046689244;

  public static int b = -2046689279;

  public static int C = -2046689243;

  public static int c = -2046689278;

  public static int D = -2046689242;

  public static int d = -2046689277;

  public static int E = -2046689241;

  public static int e = -2046689276;

  public static int F = -2046689240;

  public static int f = -2046689275;

  public static int G = -2046689239;

  public static int g = -2046689273;

  public static int H = -2046689237;

  public static int h = -2046689272;

  public static int I = -2046689236;

  public static int i = -2046689270;

  public static int J = -2046689235;

  public static int j = -2046689269;

  public static int K = -2046689232;

  public static int k = -2046689268;

  public static int L = -2046689231;

  public static int l = -2046689267;

  public static int m = -2046689266;

  public static int n = -2046689265;

  public static int o = -2046689264;

  public static int p = -2046689262;

  public static int q = -2046689261;

  public static int r = -2046689260;

  public static int s = -2046689257;

  public static int t = -2046689255;

  public static int u = -2046689254;

  public static int v = -2046689253;

  public static int w = -2046689252;

  public static int x = -2046689251;

  public static int y = -2046689250;

  public static int z = -2046689249;
}
