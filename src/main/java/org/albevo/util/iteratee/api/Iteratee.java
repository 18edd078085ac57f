/*
 * Declares a stepwise consumer: a State takes input buffers through apply or endOfInput, and each
 * returns a Result holding the next State.
 */
package org.albevo.util.iteratee.api;

public interface Iteratee<I, O> {

  public interface State<I,O> {

    StatusCode statusCode();
    Result<I, O> apply(ImmutableBuffer<I> buffer);
    Result<I,O> endOfInput();

    public interface Result<I, O> {

      State<I,O> next();

      ImmutableBuffer<O> output();

      /**
       * Overflow is typed by the input element type I, not the output type O.
       */
      ImmutableBuffer<I> overflow();

      ImmutableBuffer<Issue> issues();

    }

  }

  Iteratee.State<I, O> initialState();

}
