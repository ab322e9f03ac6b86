/*
 * Static helpers for budget screens: a formatted total of budget amount strings, the last day of a
 * month as text, and a ratio that yields zero on zero inputs.
 */
package budget2;

import au.com.valrevan.repository.budget.model.Budget;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.util3.DateUtils;

public class BudgetCalculator {

  public static String sumBudgetAmounts(List<Budget> budgets) {
    BigDecimal result = BigDecimal.ZERO;
    for (Budget b : budgets) {
      // Null budgets and null or empty amounts are skipped; a non-numeric amount string makes the
      // BigDecimal constructor throw NumberFormatException.
      if (b != null && b.getBudgetAmount() != null && !b.getBudgetAmount().isEmpty()) {
        result = result.add(new BigDecimal(b.getBudgetAmount()));
      }
    }
    return DateUtils.formatBalance(result);
  }


  public static String formatEndOfMonth(String lastUpdated) {
    Calendar c;

    if (lastUpdated == null) {
      c = Calendar.getInstance();
      c.setTimeInMillis(System.currentTimeMillis());
    } else {
      c = DateUtils.parseCalendar(lastUpdated, "yyyy-MM-dd");
    }
    // Moves to the month's real last day, so February of a leap year gives 29.
    int i = c.getActualMaximum(Calendar.DAY_OF_MONTH);
    c.set(Calendar.DAY_OF_MONTH, i);

    return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(c.getTime());
  }

  public static float ratio(int actual, int target) {
    // For example 3 and 4 give 0.75; a zero on either side gives 0 rather than dividing.
    return (actual == 0 || target == 0) ? 0F : ((float) actual / target);
  }

}
