/*
 * Declares a locator type whose only member re-declares toString for implementations.
 */
package org.albevo.util.iteratee.api;

public interface ImmutableDiagnosticLocator {

  @Override
  public String toString();

}
