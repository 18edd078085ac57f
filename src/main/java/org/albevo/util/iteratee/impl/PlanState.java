/*
 * Runs one plan step: it pulls a chunk from the enumerator state, feeds it to the iteratee state
 * and returns both next states in a new PlanState, along with the iteratee's output and both sets
 * of issues. The status is the iteratee's unless the enumerator is in ERROR or an earlier step
 * failed. So once the enumerator is DONE, the plan stays READY for one more step, which ends the
 * iteratee.
 */
package org.albevo.util.iteratee.impl;

import org.albevo.util.iteratee.api.Enumerator;
import org.albevo.util.iteratee.api.Issue;
import org.albevo.util.iteratee.api.Iteratee;
import org.albevo.util.iteratee.api.Progress;
import org.albevo.util.iteratee.api.StatusCode;

/**
 * The immutable state of a plan: a state of its enumerator paired with a state of its iteratee.
 * Each step returns a new plan state of both next states.
 */
final class PlanState<I, O> implements Enumerator.State<O> {

  private final Enumerator.State<I> enumerator;
  private final Iteratee.State<I, O> iteratee;
  /**
   * Set only when the enumerator's step threw IllegalStateException; it forces ERROR whatever the
   * iteratee's status.
   */
  private final boolean failed;

  PlanState(Enumerator.State<I> enumerator, Iteratee.State<I, O> iteratee, boolean failed) {
    this.enumerator = enumerator;
    this.iteratee = iteratee;
    this.failed = failed;
  }

  @Override
  public StatusCode statusCode() {
    if (failed || enumerator.statusCode() == StatusCode.ERROR) {
      return StatusCode.ERROR;
    }
    return iteratee.statusCode();
  }

  @Override
  public Progress progress() {
    return enumerator.progress();
  }

  @Override
  public Result<O> step() {
    if (statusCode() != StatusCode.READY) {
      throw new IllegalStateException("plan state is " + statusCode());
    }
    // Reached only when the enumerator is DONE, since ERROR was refused above.
    if (enumerator.statusCode() != StatusCode.READY) {
      Iteratee.State.Result<I, O> ended = iteratee.endOfInput();
      return new DefaultEnumeratorResult<>(new PlanState<>(enumerator, ended.next(), false), ended.output(), ended.issues());
    }
    Result<I> produced;
    try {
      produced = enumerator.step();
    } catch (IllegalStateException e) {
      Issue fatal = new DefaultIssue(Issue.ImpactCode.FATAL_ERROR, null, e.getMessage());
      return new DefaultEnumeratorResult<>(new PlanState<>(enumerator, iteratee, true), ArrayImmutableBuffer.of(), ArrayImmutableBuffer.of(fatal));
    }
    Iteratee.State.Result<I, O> consumed = iteratee.apply(produced.output());
    return new DefaultEnumeratorResult<>(new PlanState<>(produced.next(), consumed.next(), false),
        consumed.output(), ArrayImmutableBuffer.join(produced.issues(), consumed.issues()));
  }

}
