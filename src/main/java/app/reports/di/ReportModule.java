/*
 * An empty final class that declares no fields or methods.
 */
package app.reports.di;

public final class ReportModule {}
