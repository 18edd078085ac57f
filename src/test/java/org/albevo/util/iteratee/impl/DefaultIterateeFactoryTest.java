/*
 * Tests the default factory end to end with three small states. Source counts up one number per
 * step, Take passes on a fixed number of elements, and Sum totals its input and emits the total at
 * end of input. Each raises INFO issues whose messages let the tests check both the output and the
 * order of issues, with enumerator issues first in every step. run steps a plan the same way the
 * example does and collects everything it yields.
 */
package org.albevo.util.iteratee.impl;

import static org.albevo.util.iteratee.api.StatusCode.DONE;
import static org.albevo.util.iteratee.api.StatusCode.ERROR;
import static org.albevo.util.iteratee.api.StatusCode.READY;
import static org.albevo.util.iteratee.impl.ArrayImmutableBuffer.of;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.albevo.util.iteratee.api.Enumerator;
import org.albevo.util.iteratee.api.ImmutableBuffer;
import org.albevo.util.iteratee.api.Issue;
import org.albevo.util.iteratee.api.IssueHandlingCode;
import org.albevo.util.iteratee.api.Iteratee;
import org.albevo.util.iteratee.api.IterateeFactory;
import org.albevo.util.iteratee.api.Progress;
import org.albevo.util.iteratee.api.StatusCode;
import org.junit.Test;

public class DefaultIterateeFactoryTest {

  /**
   * STRICT is only reported back by the factory; none of these states read it.
   */
  private final IterateeFactory factory = new DefaultIterateeFactory(IssueHandlingCode.STRICT);

  /** Emits next up to last, one a step with an INFO issue, then is atEnd; stepping at 0 throws. */
  record Source(int next, int last, StatusCode atEnd) implements Enumerator.State<Integer>, Progress {
    public StatusCode statusCode() {
      // Source(1, 2, DONE) is READY for 1 and 2, then DONE. Passing ERROR as atEnd makes it end in
      // ERROR instead.
      return next <= last ? READY : atEnd;
    }

    public Progress progress() {
      return this;
    }

    public Result<Integer> step() {
      // Lets a plan test see an enumerator's IllegalStateException turned into a fatal issue.
      if (next == 0) {
        throw new IllegalStateException("source broke at 0");
      }
      return new DefaultEnumeratorResult<>(new Source(next + 1, last, atEnd), of(next), of(info("source " + next)));
    }
  }

  /** Passes numbers on while it has room, then is DONE with the rest as overflow; a negative number is an error. */
  record Take(int room, StatusCode statusCode) implements Iteratee.State<Integer, Integer> {
    public Result<Integer, Integer> apply(ImmutableBuffer<Integer> buffer) {
      List<Integer> taken = new ArrayList<>();
      List<Integer> rest = new ArrayList<>();
      List<Issue> issues = new ArrayList<>();
      for (int n : buffer) {
        if (n < 0) {
          issues.add(new DefaultIssue(Issue.ImpactCode.FATAL_ERROR, null, "negative"));
          // A negative number ends the call at once: output and overflow are empty, and the issues
          // hold the earlier take messages followed by the fatal one.
          return new DefaultIterateeResult<>(new Take(room, ERROR), of(), of(), of(issues.toArray(new Issue[0])));
        }
        if (taken.size() < room) {
          taken.add(n);
          issues.add(info("take " + n));
        } else {
          rest.add(n);
        }
      }
      // Take(5) given 1, 2 leaves room 3 and stays READY. Take(2) given 1, 2, 3 leaves room 0,
      // becomes DONE and returns 3 as overflow.
      int left = room - taken.size();
      return new DefaultIterateeResult<>(new Take(left, left == 0 ? DONE : READY),
          of(taken.toArray(new Integer[0])), of(rest.toArray(new Integer[0])), of(issues.toArray(new Issue[0])));
    }

    public Result<Integer, Integer> endOfInput() {
      return new DefaultIterateeResult<>(new Take(room, DONE), of(), of(), of());
    }
  }

  /** Adds up its input and gives the total at end of input. */
  record Sum(int total, StatusCode statusCode) implements Iteratee.State<Integer, Integer> {
    public Result<Integer, Integer> apply(ImmutableBuffer<Integer> buffer) {
      int sum = total;
      for (int n : buffer) {
        sum += n;
      }
      return new DefaultIterateeResult<>(new Sum(sum, READY), of(), of(), of());
    }

    public Result<Integer, Integer> endOfInput() {
      return new DefaultIterateeResult<>(new Sum(total, DONE), of(total), of(), of(info("sum " + total)));
    }
  }

  static Issue info(String message) {
    return new DefaultIssue(Issue.ImpactCode.INFO, null, message);
  }

  private Iteratee<Integer, Integer> take(int room) {
    return factory.createIteratee(new Take(room, READY));
  }

  private Iteratee<Integer, Integer> sum() {
    return factory.createIteratee(new Sum(0, READY));
  }

  private Enumerator<Integer> source(int next, int last, StatusCode atEnd) {
    return factory.createEnumerator(new Source(next, last, atEnd));
  }

  /** Runs a plan while it is READY, gathering its output and issue messages; returns the last status. */
  private static StatusCode run(Enumerator<Integer> plan, List<Integer> output, List<String> messages) {
    Enumerator.State<Integer> state = plan.initialState();
    while (state.statusCode() == READY) {
      Enumerator.State.Result<Integer> result = state.step();
      result.output().forEach(output::add);
      result.issues().forEach(issue -> messages.add(issue.message()));
      state = result.next();
    }
    return state.statusCode();
  }

  private static <A> List<A> list(ImmutableBuffer<A> buffer) {
    List<A> list = new ArrayList<>();
    buffer.forEach(list::add);
    return list;
  }

  @Test
  public void factoryReportsItsPolicyAndWrapsTheCallersRoots() {
    Source source = new Source(1, 1, DONE);
    Take take = new Take(1, READY);
    assertEquals(IssueHandlingCode.STRICT, factory.issueHandlingCode());
    // createEnumerator and createIteratee hand back the very root they were given.
    assertSame(source, factory.createEnumerator(source).initialState());
    assertSame(take, factory.createIteratee(take).initialState());
  }

  @Test
  public void composePassesDataThroughAndFlushesWhenTheFirstIsDone() {
    // Take(2) keeps 1 and 2 and becomes DONE, so the composition flushes Sum in the same call. The
    // result is output 3, overflow 3, and the sum issue last.
    Iteratee.State.Result<Integer, Integer> result = factory.compose(take(2), sum()).initialState().apply(of(1, 2, 3));
    assertEquals(List.of(3), list(result.output()));
    assertEquals(List.of(3), list(result.overflow()));
    assertEquals(List.of("take 1", "take 2", "sum 3"), list(result.issues()).stream().map(Issue::message).toList());
    assertEquals(DONE, result.next().statusCode());
  }

  @Test
  public void composeOfFiveFlushesAtEndOfInput() {
    Iteratee.State<Integer, Integer> state = factory.compose(take(5), take(5), take(5), take(5), sum()).initialState();
    // No stage fills up on 1, 2, so none ends, and Sum holds 3 without any output.
    state = state.apply(of(1, 2)).next();
    assertEquals(READY, state.statusCode());
    // Ending the outer composition ends the innermost Take first. Each outer level then flushes
    // its next stage, until Sum emits 3.
    Iteratee.State.Result<Integer, Integer> ended = state.endOfInput();
    assertEquals(List.of(3), list(ended.output()));
    assertEquals(DONE, ended.next().statusCode());
  }

  @Test
  public void plansRunToDoneWithAllOutputAndIssues() {
    List<Integer> output = new ArrayList<>();
    List<String> messages = new ArrayList<>();
    // After 1 and 2 the source is DONE but Take(5) still has room. A third step therefore ends
    // Take with no output, and the plan is DONE.
    assertEquals(DONE, run(factory.createPlan(source(1, 2, DONE), take(5)), output, messages));
    assertEquals(List.of(1, 2), output);
    assertEquals(List.of("source 1", "take 1", "source 2", "take 2"), messages);

    output.clear();
    messages.clear();
    // Take(2) fills on 2, which flushes Sum and makes the plan DONE, so the source's 3 is never
    // produced.
    assertEquals(DONE, run(factory.createPlan(source(1, 3, DONE), take(2), sum()), output, messages));
    assertEquals(List.of(3), output);
    assertEquals(List.of("source 1", "take 1", "source 2", "take 2", "sum 3"), messages);
  }

  @Test
  public void planProgressIsTheEnumerators() {
    Source source = new Source(1, 1, DONE);
    assertSame(source, factory.createPlan(factory.createEnumerator(source), take(1)).initialState().progress());
  }

  @Test
  public void anErrorInEitherStageStopsACompositionAndAPlan() {
    // Take reports take 1 and then the fatal issue at index 1; Sum gets an empty buffer and adds
    // no issues.
    Iteratee.State.Result<Integer, Integer> failed = factory.compose(take(5), sum()).initialState().apply(of(1, -1));
    assertEquals(ERROR, failed.next().statusCode());
    assertEquals(Issue.ImpactCode.FATAL_ERROR, failed.issues().apply(1).impactCode());
    // An ERROR stage makes the composition ERROR even before any input.
    assertEquals(ERROR, factory.compose(take(5), factory.createIteratee(new Sum(0, ERROR))).initialState().statusCode());

    List<Integer> output = new ArrayList<>();
    // The source yields -1, Take rejects it, and nothing reaches the output list.
    assertEquals(ERROR, run(factory.createPlan(source(-1, 1, DONE), take(5)), output, new ArrayList<>()));
    // The source gives 1, then its ERROR end makes the plan ERROR without ending Take, so the
    // output is only 1.
    assertEquals(ERROR, run(factory.createPlan(source(1, 1, ERROR), take(5)), output, new ArrayList<>()));
    assertEquals(List.of(1), output);
  }

  @Test
  public void anEnumeratorsIllegalStateExceptionIsAFatalIssueAndAnError() {
    // Source 0 throws on its first step, and the plan turns that into one fatal issue carrying the
    // exception message.
    Enumerator.State.Result<Integer> result = factory.createPlan(source(0, 1, DONE), take(5)).initialState().step();
    assertEquals(Issue.ImpactCode.FATAL_ERROR, result.issues().apply(0).impactCode());
    assertEquals("source broke at 0", result.issues().apply(0).message());
    assertEquals(ERROR, result.next().statusCode());
  }

  @Test
  public void aStateThatIsNotReadyRefusesAStep() {
    // Take(1) becomes DONE on 1, so the composition is DONE and refuses both apply and endOfInput.
    Iteratee.State<Integer, Integer> done = factory.compose(take(5), take(1)).initialState().apply(of(1)).next();
    assertThrows(IllegalStateException.class, () -> done.apply(of(2)));
    assertThrows(IllegalStateException.class, done::endOfInput);
    // A plan over an ERROR iteratee is ERROR at once, so its step throws.
    Enumerator.State<Integer> failed = factory.createPlan(source(1, 1, DONE), factory.createIteratee(new Take(5, ERROR))).initialState();
    assertThrows(IllegalStateException.class, failed::step);
  }

  @Test
  public void aBufferKeepsItsOwnCopyAndItsIteratorDoesNotRemove() {
    Integer[] elements = {1, 2};
    ImmutableBuffer<Integer> buffer = of(elements);
    // Writing to the caller's array after of must not change the buffer, because of copies the
    // array.
    elements[0] = 9;
    assertEquals(List.of(1, 2), list(buffer));
    assertThrows(UnsupportedOperationException.class, () -> {
      var iterator = buffer.iterator();
      iterator.next();
      iterator.remove();
    });
  }

}
