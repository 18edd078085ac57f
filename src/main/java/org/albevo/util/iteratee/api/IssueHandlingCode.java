package org.albevo.util.iteratee.api;

/**
 * Represents a policy for handling issues that are produced during the processing of an Iteratee "Plan."
 * This won't be followed to the letter for all Iteratee plans, but, in general, these are just simple guidelines
 * one can use to understand how data might be handled in a situation where the input data has a low or high tolerance
 * for modification.
 */
public enum IssueHandlingCode {
  
  /**
   * Normal handling of all issues. This enables default configuration for all processors and generates all informational
   * and debug type issues.
   */
  NORMAL,
  
  /**
   * Lax and forgiving handling of issues where data is invalid and input resiliency is highly desired. Bad data would be
   * dropped or modified to form valid (processable) data.
   */
  LAX,
  
  /**
   * Strict handling of issues where data must be valid in order to continue processing. No data fixes are performed and
   * any invalid data would result in an {@link org.albevo.util.iteratee.api.StatusCode#ERROR} {@link Issue.ImpactCode}
   * situation and processing would be terminated.
   */
  STRICT
  
}
