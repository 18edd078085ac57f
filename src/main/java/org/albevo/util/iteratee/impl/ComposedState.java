/*
 * Chains two iteratee states so each input buffer flows through the first and its output into the
 * second, and each call returns a new composed state. The status combines both: any ERROR wins,
 * otherwise any DONE makes the whole DONE. When the first stage finishes, whether by filling up
 * during apply or at endOfInput, feed ends the second stage in the same call so its final output
 * is not lost.
 */
package org.albevo.util.iteratee.impl;

import static org.albevo.util.iteratee.impl.ArrayImmutableBuffer.join;

import org.albevo.util.iteratee.api.ImmutableBuffer;
import org.albevo.util.iteratee.api.Issue;
import org.albevo.util.iteratee.api.Iteratee;
import org.albevo.util.iteratee.api.StatusCode;

/**
 * The immutable state of two composed iteratees: the output of the first is the input of the second.
 * Each step returns a new composed state of both next states.
 */
final class ComposedState<A, B, C> implements Iteratee.State<A, C> {

  private final Iteratee.State<A, B> first;
  private final Iteratee.State<B, C> second;

  ComposedState(Iteratee.State<A, B> first, Iteratee.State<B, C> second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public StatusCode statusCode() {
    StatusCode a = first.statusCode();
    StatusCode b = second.statusCode();
    if (a == StatusCode.ERROR || b == StatusCode.ERROR) {
      return StatusCode.ERROR;
    }
    // For example, first DONE and second READY gives DONE, so the composition refuses further
    // calls once either stage is finished.
    return a == StatusCode.DONE || b == StatusCode.DONE ? StatusCode.DONE : StatusCode.READY;
  }

  @Override
  public Result<A, C> apply(ImmutableBuffer<A> buffer) {
    requireReady();
    Result<A, B> fromFirst = first.apply(buffer);
    // Take(2) given 1, 2, 3 is DONE after this call, so ended is true and the second stage is
    // flushed right away.
    return feed(fromFirst, fromFirst.next().statusCode() == StatusCode.DONE);
  }

  @Override
  public Result<A, C> endOfInput() {
    requireReady();
    return feed(first.endOfInput(), true);
  }

  /**
   * Applies the first iteratee's output to the second and, when the first has ended, lets the second flush.
   */
  private Result<A, C> feed(Result<A, B> fromFirst, boolean ended) {
    // The second stage is applied even when the first gave no output, so at end of input it sees
    // an empty buffer before its own endOfInput.
    Result<B, C> fromSecond = second.apply(fromFirst.output());
    Iteratee.State<B, C> next = fromSecond.next();
    ImmutableBuffer<C> output = fromSecond.output();
    // Issues keep stage order: the first stage's, then the second's, then those from the flush.
    ImmutableBuffer<Issue> issues = join(fromFirst.issues(), fromSecond.issues());
    if (ended && next.statusCode() == StatusCode.READY) {
      Result<B, C> flushed = next.endOfInput();
      next = flushed.next();
      output = join(output, flushed.output());
      issues = join(issues, flushed.issues());
    }
    return new DefaultIterateeResult<>(new ComposedState<>(fromFirst.next(), next), output, fromFirst.overflow(), issues);
  }

  private void requireReady() {
    if (statusCode() != StatusCode.READY) {
      throw new IllegalStateException("composed iteratee state is " + statusCode());
    }
  }

}
