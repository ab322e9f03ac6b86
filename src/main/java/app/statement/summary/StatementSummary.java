package app.statement.summary;

import au.com.valrevan.repository.statement.model.AccountStatementList;
import au.com.valrevan.repository.statement.model.Statement;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exposes the balance, payment due date and minimum payment of the statement whose billing cycle
 * is "01". Each call scans the list again. When no such statement exists, the amounts come back as
 * 0.00 and the date as null.
 */
public class StatementSummary {
  private final AccountStatementList statements;

  public StatementSummary(AccountStatementList statements) {
    this.statements = statements;
  }

  /**
   * Linear scan in which the first match wins; returns null when nothing matches, including when
   * the list is empty.
   */
  private Statement findStatement(String billingCycle) {
    for (Statement statement : statements.get()) {
      if(statement.getBillingCycle().equals(billingCycle)) {
        return statement;
      }
    }
    return null;
  }

  private Statement currentStatement() {
    return findStatement("01");
  }

  public BigDecimal getCurrentBalance() {
    BigDecimal currentBalance = BigDecimal.ZERO;
    Statement statement = currentStatement();
    if(statement != null) {
      currentBalance = currentBalance.add(statement.getClosingBalance());
    }
    // CEILING rounds toward positive infinity, so 12.341 becomes 12.35 and -12.349 becomes -12.34;
    // with no statement the result is 0.00.
    return currentBalance.setScale(2, RoundingMode.CEILING);
  }

  public String getPaymentDueDate2() {
    Statement statement = currentStatement();
    return statement != null ? statement.getPaymentDueDate() : null;
  }

  public BigDecimal getMinimumPayment() {
    BigDecimal minPayment = BigDecimal.ZERO;
    Statement statement = currentStatement();
    if(statement != null) {
      minPayment = minPayment.add(statement.getMinimumPayment());
    }
    // Rounded the same way as the balance; with no statement the result is 0.00.
    return minPayment.setScale(2, RoundingMode.CEILING);
  }
}
