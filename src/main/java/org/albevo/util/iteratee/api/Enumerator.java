package org.albevo.util.iteratee.api;

/**
 * <p>
 *     An enumerator is a generator of data that represents the first stage in an iteratee {@link org.albevo.util.iteratee.api.Plan2 plan}.
 * </p>
 * <p>
 *     An enumerator is needed to kick off an {@link org.albevo.util.iteratee.api.Iteratee iteratee} plan.
 * </p>
 * <p>
 *     You can compose multiple iteratees with other iteratees to apply fine-grained transformations
 *     but you generally cannot compose Enumerators or {@link org.albevo.util.iteratee.api.Plan2 Plans} together.
 * </p>
 *
 * @param <O>
 */
public interface Enumerator<O> {

  /**
   * An immutable, referentially transparent, and fully thread-safe state for an enumerator.
   * @param <O>
   */
  public interface State<O> {

    /**
     * Returns a code showing the status of this enumerator. Must immediately reflect the result returned by
     * {@link #step()}. If not, something has gone very wrong in the implementation of this
     * State (most likely a cache is not being cleared).
     *
     * @return The {@link org.albevo.util.iteratee.api.StatusCode status} of this
     * {@link org.albevo.util.iteratee.api.Enumerator.State state}: ready if it has data waiting
     * to be returned via {@link #step()}, done if this enumerator is finished processing,
     * or error if this enumerator encountered a fatal error.
     */
    StatusCode statusCode();

    /**
     * Returns a representation of the progress of processing in this Enumerator. In some cases,
     * this may return the number of elements produced. In other cases, the percentage of the length
     * of a file processed. Not every enumerator can report its progress so this value should be treated as best-effort.
     * @return A {@link org.albevo.util.iteratee.api.Progress progress descriptor} so some progress may be made
     */
    Progress progress();

    /**
     * This advances the enumerator to the next {@link org.albevo.util.iteratee.api.Enumerator.State state}.
     * Implementations should ensure that the return result of {@link #statusCode()} immediately precedes the calling
     * of this method (performing invalid operations on a state will throw an {@link java.lang.IllegalStateException})
     *
     * <p>The implementation of this method must ensure that the condition returned by the call to {@link #statusCode()} is reflected
     * in the {@link org.albevo.util.iteratee.api.Enumerator.State state} that is returned by the call. If not, something has gone
     * very wrong in the implementation of these objects.</p>
     *
     * <p><strong>IMPORTANT NOTE: </strong>
     * For sake of sanity, on an invocation of this method,
     * this enumerator's will return the output buffer DIRECTLY and the state object that this method returns will be the
     * state that will be set to produce NO OUTPUT. The producer of values for this Iteratee should always advance on the
     * returned state from this method (which technically is the same <strong>object</strong>, but with its
     * referentially transparent <strong>state</strong> advanced to the next value)
     *
     * </p>
     * @return An {@link org.albevo.util.iteratee.api.Enumerator.State.Result result} showing the next state of the
     * enumerator in case more data should be produced.
     *
     * @throws java.lang.IllegalStateException if there is an attempt to advance this enumerator (or return the {@link #statusCode() status code}) one
     * of its pre-existing states. In other words, this enumerator CANNOT return to ANY previous state. Execution of this invalid operation should
     * be reported as a fatal issue back to downstream Iteratees.
     */
    Result<O> step();

    /**
     * Outcome of one step: the state to continue from, the elements produced, and any issues
     * raised. Callers must advance only from next() and never step the state that produced this
     * result again, since enumerator states cannot go back to an earlier one. A single step may
     * put several elements in output, and issues come alongside output rather than in place of it,
     * so read both buffers on every step. Check next().statusCode() to decide whether to keep
     * stepping. Both buffers are immutable, so downstream iteratees may keep or split them after
     * later steps run.
     */
    public interface Result<O> {

      /**
       * This is the state that will be advanced to in order to get the next sequence of data.
       * Like all states, it is immutable and referentially transparent. To reference a previous state of this enumerator
       * would potentially produce very strange—if not unstable—behavior.
       * @return The state to advance to for future processing.
       */
      State<O> next();

      /**
       * This is a buffer of information returned in a particular processing step. Each step can output multiple elements.
       * An {@link org.albevo.util.iteratee.api.ImmutableBuffer} will allow an Iteratee
       * attached to this Enumerator to efficiently sub-divide this buffer if necessary (i.e., "overflowing" if the
       * Iteratee needs quite a bit less or more than what exactly this enumerator is producing.
       * @return A buffer of information for further processing.
       */
      ImmutableBuffer<O> output();

      /**
       * These are any issues that this enumerator encountered during a processing step. This type is an
       * {@link org.albevo.util.iteratee.api.ImmutableBuffer immutable buffer} so that it can be efficiently processed by other
       * iteratees in the event that multiple iteratees are chained downstream.
       * @return A buffer of issues that occurred during the processing step.
       * @see org.albevo.util.iteratee.api.Issue for more information
       */
      ImmutableBuffer<Issue> issues();

    }


  }

  /**
   * Returns the first state for the enumerator. No exceptions are thrown if the enumerator is in the error state
   * or if, for some reason, it can't even produce data. All maintenance or error handling is done in the Iteratee.
   * Enumerators exist merely to produce data to be processed orchestrated and reported on.
   * @return The initial state for this enumerator.
   * @see org.albevo.util.iteratee.api.Enumerator.State for more information about how to work with enumerator states.
   */
  State<O> initialState();

}
