package org.albevo.util.iteratee.api;

/**
 * A factory for producing
 * {@link org.albevo.util.iteratee.api.Iteratee
 * iteratees} and {@link org.albevo.util.iteratee.api.Enumerator
 * enumerators}. This is also the primary way in which {@link org.albevo.util.iteratee.api.Plan2 "Plans"}
 * for iteratee processing are constructed.
 *
 * <p>
 *   It can be important for situations where iteratee(s) (and enumerators) have to be created with a particular policy
 *   in how to handle fixable issues and strictness in adherence to standards.
 * </p>
 */
public interface IterateeFactory {

  /**
   * The issue policy this factory reports. NORMAL, LAX or STRICT decides whether bad input is
   * kept, fixed or dropped, or ends processing with an error. It is only a guideline, so the
   * iteratees this factory creates may not follow it exactly.
   */
  IssueHandlingCode issueHandlingCode();

  <A> Enumerator<A> createEnumerator(Enumerator.State<A> root);

  <I,O> Iteratee<I,O> createIteratee(Iteratee.State<I,O> root);

  <I,O> Plan2<I,O> createPlan(Enumerator<I> enumerator, Iteratee<I,O> iteratee);

  <I1,I2,O> Plan3<I1,I2,O> createPlan(Enumerator<I1> enumerator, Iteratee<I1,I2> iteratee1, Iteratee<I2,O> iteratee2);

  <A,B,C>       Iteratee<A,C> compose(Iteratee<A,B> a, Iteratee<B,C> b);
  <A,B,C,D>     Iteratee<A,D> compose(Iteratee<A,B> a, Iteratee<B,C> b, Iteratee<C,D> c);
  <A,B,C,D,E>   Iteratee<A,E> compose(Iteratee<A,B> a, Iteratee<B,C> b, Iteratee<C,D> c, Iteratee<D,E> d);
  <A,B,C,D,E,F> Iteratee<A,F> compose(Iteratee<A,B> a, Iteratee<B,C> b, Iteratee<C,D> c, Iteratee<D,E> d, Iteratee<E,F> e);

}
