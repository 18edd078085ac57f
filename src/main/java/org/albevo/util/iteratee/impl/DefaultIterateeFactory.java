/*
 * Builds enumerators and iteratees as lambdas over caller-supplied root states, so every
 * initialState call on such a wrapper returns the same root object. Compositions nest from the
 * left into ComposedState. A plan builds a fresh PlanState from an enumerator state and an
 * iteratee state each time initialState is called. The issue policy is only stored and returned.
 */
package org.albevo.util.iteratee.impl;

import org.albevo.util.iteratee.api.Enumerator;
import org.albevo.util.iteratee.api.IssueHandlingCode;
import org.albevo.util.iteratee.api.Iteratee;
import org.albevo.util.iteratee.api.IterateeFactory;
import org.albevo.util.iteratee.api.Plan2;
import org.albevo.util.iteratee.api.Plan3;

/**
 * The library's {@link org.albevo.util.iteratee.api.IterateeFactory iteratee factory}. It wraps the caller's
 * enumerator and iteratee states, composes iteratees and builds plans over them.
 *
 * <p>
 *   The {@link org.albevo.util.iteratee.api.IssueHandlingCode issue policy} it is made with is only reported;
 *   the caller's iteratees read it and decide how to follow it.
 * </p>
 */
public class DefaultIterateeFactory implements IterateeFactory {

  private final IssueHandlingCode issueHandlingCode;

  /**
   * @param issueHandlingCode The issue policy this factory reports
   */
  public DefaultIterateeFactory(IssueHandlingCode issueHandlingCode) {
    this.issueHandlingCode = issueHandlingCode;
  }

  @Override
  public IssueHandlingCode issueHandlingCode() {
    return issueHandlingCode;
  }

  @Override
  public <A> Enumerator<A> createEnumerator(Enumerator.State<A> root) {
    return () -> root;
  }

  @Override
  public <I, O> Iteratee<I, O> createIteratee(Iteratee.State<I, O> root) {
    return () -> root;
  }

  @Override
  public <I, O> Plan2<I, O> createPlan(Enumerator<I> enumerator, Iteratee<I, O> iteratee) {
    // Each call builds a new PlanState from the two current initial states, with failed set to
    // false.
    return () -> new PlanState<>(enumerator.initialState(), iteratee.initialState(), false);
  }

  @Override
  public <I1, I2, O> Plan3<I1, I2, O> createPlan(Enumerator<I1> enumerator, Iteratee<I1, I2> iteratee1, Iteratee<I2, O> iteratee2) {
    // A three-stage plan is a two-stage plan over the composed iteratees; the method reference
    // makes that plan's initialState the Plan3's.
    return createPlan(enumerator, compose(iteratee1, iteratee2))::initialState;
  }

  @Override
  public <A, B, C> Iteratee<A, C> compose(Iteratee<A, B> a, Iteratee<B, C> b) {
    return () -> new ComposedState<>(a.initialState(), b.initialState());
  }

  @Override
  public <A, B, C, D> Iteratee<A, D> compose(Iteratee<A, B> a, Iteratee<B, C> b, Iteratee<C, D> c) {
    // Nests to the left: compose(a, b, c) is ComposedState(ComposedState(a, b), c), and the four-
    // and five-stage forms build on this one.
    return compose(compose(a, b), c);
  }

  @Override
  public <A, B, C, D, E> Iteratee<A, E> compose(Iteratee<A, B> a, Iteratee<B, C> b, Iteratee<C, D> c, Iteratee<D, E> d) {
    return compose(compose(a, b, c), d);
  }

  @Override
  public <A, B, C, D, E, F> Iteratee<A, F> compose(Iteratee<A, B> a, Iteratee<B, C> b, Iteratee<C, D> c, Iteratee<D, E> d, Iteratee<E, F> e) {
    return compose(compose(a, b, c, d), e);
  }

}
