package org.albevo.util.iteratee.api;

/**
 * The status of an {@link org.albevo.util.iteratee.api.Enumerator.State enumerator state} or an
 * {@link org.albevo.util.iteratee.api.Iteratee.State iteratee state}. Only a state that is {@link #READY}
 * should be stepped, applied or ended.
 */
public enum StatusCode {

  /**
   * An enumerator has data waiting to be returned via {@link org.albevo.util.iteratee.api.Enumerator.State#step()},
   * or an iteratee is ready to take more input.
   */
  READY,

  /**
   * The enumerator or iteratee is finished processing.
   */
  DONE,

  /**
   * The enumerator or iteratee encountered a fatal error (usually reported alongside a
   * {@link org.albevo.util.iteratee.api.Issue.ImpactCode#FATAL_ERROR FATAL_ERROR} issue) and can no longer be trusted.
   */
  ERROR

}
