/*
 * Divides to two decimal places rounding half up, so 1 by 3 gives 0.33; a null operand or zero
 * divisor gives 0.
 */
package budget2;

import java.math.BigDecimal;

public class DecimalUtils {

  public static float divide(BigDecimal dividend, BigDecimal divisor){
    BigDecimal ZERO = BigDecimal.ZERO;

    BigDecimal result = ZERO;

    if (dividend != null && divisor != null && divisor.compareTo(ZERO) != 0){
      result = dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_UP);
    }

    return  result.floatValue();
  }

}
