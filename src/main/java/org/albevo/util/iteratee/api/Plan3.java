package org.albevo.util.iteratee.api;

/**
 * A plan that runs one {@link org.albevo.util.iteratee.api.Enumerator enumerator} through two
 * {@link org.albevo.util.iteratee.api.Iteratee iteratees}, the output of the first being the input of the second.
 * It is run the same way as a {@link org.albevo.util.iteratee.api.Plan2 Plan2}.
 *
 * @param <I1> The type of data produced by the enumerator and taken in by the first iteratee
 * @param <I2> The type of data the first iteratee outputs and the second takes in
 * @param <O> The type of data the second iteratee outputs
 */
public interface Plan3<I1, I2, O> extends Enumerator<O> {
}
