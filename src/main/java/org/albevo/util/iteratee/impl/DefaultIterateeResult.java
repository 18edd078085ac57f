package org.albevo.util.iteratee.impl;

import org.albevo.util.iteratee.api.ImmutableBuffer;
import org.albevo.util.iteratee.api.Issue;
import org.albevo.util.iteratee.api.Iteratee;

/**
 * The outcome of one {@link org.albevo.util.iteratee.api.Iteratee.State iteratee state} step:
 * the next state, the output, the input left over and the issues raised.
 */
public record DefaultIterateeResult<I, O>(Iteratee.State<I, O> next, ImmutableBuffer<O> output,
    ImmutableBuffer<I> overflow, ImmutableBuffer<Issue> issues) implements Iteratee.State.Result<I, O> {
}
