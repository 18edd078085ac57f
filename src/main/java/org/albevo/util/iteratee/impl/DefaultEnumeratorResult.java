package org.albevo.util.iteratee.impl;

import org.albevo.util.iteratee.api.Enumerator;
import org.albevo.util.iteratee.api.ImmutableBuffer;
import org.albevo.util.iteratee.api.Issue;

/**
 * The outcome of one {@link org.albevo.util.iteratee.api.Enumerator.State enumerator state} step:
 * the next state, the output and the issues raised.
 */
public record DefaultEnumeratorResult<O>(Enumerator.State<O> next, ImmutableBuffer<O> output,
    ImmutableBuffer<Issue> issues) implements Enumerator.State.Result<O> {
}
