package org.albevo.util.iteratee.api;

/**
 * A best-effort description of how far an {@link org.albevo.util.iteratee.api.Enumerator enumerator} has come,
 * such as the number of elements produced so far or the share of a file read.
 * Not every enumerator can report its progress.
 */
public interface Progress {

  /**
   * Redeclaring toString does not force implementers to override it, because Object supplies one.
   */
  @Override
  public String toString();

}
