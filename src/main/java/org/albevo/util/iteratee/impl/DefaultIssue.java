/*
 * Holds an issue's impact, optional locator and message, together with the call stack captured
 * when the issue was built.
 */
package org.albevo.util.iteratee.impl;

import org.albevo.util.iteratee.api.ImmutableDiagnosticLocator;
import org.albevo.util.iteratee.api.Issue;

/**
 * An immutable {@link org.albevo.util.iteratee.api.Issue issue} whose stack trace is the call stack
 * at the place where it was made.
 */
public final class DefaultIssue implements Issue {

  private final ImpactCode impactCode;
  private final ImmutableDiagnosticLocator locator;
  private final String message;
  /**
   * Captured by the field initializer during construction, so the trace starts in this constructor
   * and continues with the code that made the issue.
   */
  private final StackTraceElement[] stackTrace = new Throwable().getStackTrace();

  /**
   * @param impactCode The impact this issue has on the plan
   * @param locator Where the issue occurred; may be null if there is nothing to offer
   * @param message A human-readable description of the issue
   */
  public DefaultIssue(ImpactCode impactCode, ImmutableDiagnosticLocator locator, String message) {
    this.impactCode = impactCode;
    this.locator = locator;
    this.message = message;
  }

  @Override
  public ImmutableDiagnosticLocator locator() {
    // Null when the maker had no locator; every issue made in this code passes null.
    return locator;
  }

  @Override
  public ImpactCode impactCode() {
    return impactCode;
  }

  @Override
  public String message() {
    return message;
  }

  @Override
  public StackTraceElement[] stackTrace() {
    // Returns a copy so callers cannot change the stored trace.
    return stackTrace.clone();
  }

}
