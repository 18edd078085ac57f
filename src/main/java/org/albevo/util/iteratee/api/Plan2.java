package org.albevo.util.iteratee.api;

/**
 * A plan that runs one {@link org.albevo.util.iteratee.api.Enumerator enumerator} through one
 * {@link org.albevo.util.iteratee.api.Iteratee iteratee}. Plans are created by an
 * {@link org.albevo.util.iteratee.api.IterateeFactory iteratee factory}.
 *
 * <p>
 *   A plan is run the way any enumerator is: start from {@link #initialState()}, keep calling
 *   {@link org.albevo.util.iteratee.api.Enumerator.State#step()} while the state's
 *   {@link org.albevo.util.iteratee.api.Enumerator.State#statusCode() status} is
 *   {@link org.albevo.util.iteratee.api.StatusCode#READY READY}, and read both the output and the issues of every result.
 * </p>
 *
 * @param <I> The type of data produced by the enumerator and taken in by the iteratee
 * @param <O> The type of data the iteratee outputs
 */
public interface Plan2<I, O> extends Enumerator<O> {
}
