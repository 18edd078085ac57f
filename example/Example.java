/*
 * Runs a text through a three-stage plan: characters come four at a time, are grouped into
 * whitespace-separated words, and each word is parsed as an integer. main builds the stages
 * through the factory and steps the plan while it is READY, printing numbers, issues and progress
 * after each step. Under NORMAL, "12 7 x 30" prints 12, then 7 with a warning for x, and prints 30
 * only at end of input, because "30" stays a partial word until then.
 */
package org.albevo.util.iteratee.example;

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
import org.albevo.util.iteratee.impl.ArrayImmutableBuffer;
import org.albevo.util.iteratee.impl.DefaultEnumeratorResult;
import org.albevo.util.iteratee.impl.DefaultIssue;
import org.albevo.util.iteratee.impl.DefaultIterateeFactory;
import org.albevo.util.iteratee.impl.DefaultIterateeResult;

/**
 * Runs a text through a plan that splits it into words and parses each word as an integer.
 * Usage: {@code java -cp target/classes example/Example.java "12 7 x 30" [NORMAL|LAX|STRICT]}
 */
public class Example {

  /** Gives the characters of a text a few at a time; its progress is the characters read of all. */
  record Characters(String text, int read) implements Enumerator.State<Character>, Progress {

    /**
     * Once read reaches the length, this state is DONE and the plan's next step ends the iteratee
     * instead of stepping here.
     */
    public StatusCode statusCode() {
      return read < text.length() ? StatusCode.READY : StatusCode.DONE;
    }

    public Progress progress() {
      return this;
    }

    public Result<Character> step() {
      // Takes at most four characters. For "12 7 x 30" (length 9) read runs 0, 4, 8, 9, which
      // gives the chunks "12 7", " x 3" and "0".
      int end = Math.min(read + 4, text.length());
      Character[] chunk = text.substring(read, end).chars().mapToObj(c -> (char) c).toArray(Character[]::new);
      return new DefaultEnumeratorResult<>(new Characters(text, end), ArrayImmutableBuffer.of(chunk), ArrayImmutableBuffer.of());
    }

    public String toString() {
      return read + " of " + text.length() + " characters read";
    }
  }

  /** Splits characters into words, holding a word cut between chunks until the rest arrives. */
  record Words(String partial, StatusCode statusCode) implements Iteratee.State<Character, String> {

    public Result<Character, String> apply(ImmutableBuffer<Character> buffer) {
      List<String> words = new ArrayList<>();
      // Starts from the word left unfinished by the last chunk. With partial "7" and chunk " x 3",
      // the first space completes "7", the next completes "x", and "3" is carried forward.
      StringBuilder word = new StringBuilder(partial);
      for (char c : buffer) {
        if (!Character.isWhitespace(c)) {
          word.append(c);
        } else if (word.length() > 0) {
          words.add(word.toString());
          word.setLength(0);
        }
      }
      // The next state is always READY after apply, so only endOfInput releases the last partial
      // word and makes Words DONE.
      return new DefaultIterateeResult<>(new Words(word.toString(), StatusCode.READY),
          ArrayImmutableBuffer.of(words.toArray(new String[0])), ArrayImmutableBuffer.of(), ArrayImmutableBuffer.of());
    }

    public Result<Character, String> endOfInput() {
      // An empty partial gives no output, so a text that ends in whitespace adds no empty word.
      String[] last = partial.isEmpty() ? new String[0] : new String[] { partial };
      return new DefaultIterateeResult<>(new Words("", StatusCode.DONE), ArrayImmutableBuffer.of(last), ArrayImmutableBuffer.of(), ArrayImmutableBuffer.of());
    }
  }

  /** Parses words as integers; a word that is not a number is dropped with a warning, or under STRICT ends in an error. */
  record Numbers(IssueHandlingCode policy, StatusCode statusCode) implements Iteratee.State<String, Integer> {

    public Result<String, Integer> apply(ImmutableBuffer<String> buffer) {
      List<Integer> numbers = new ArrayList<>();
      List<Issue> issues = new ArrayList<>();
      StatusCode next = StatusCode.READY;
      for (String word : buffer) {
        try {
          numbers.add(Integer.parseInt(word));
        } catch (NumberFormatException e) {
          boolean strict = policy == IssueHandlingCode.STRICT;
          // Any policy other than STRICT drops the word with a WARNING and keeps parsing.
          issues.add(new DefaultIssue(strict ? Issue.ImpactCode.FATAL_ERROR : Issue.ImpactCode.WARNING, null, "not a number: " + word));
          // Under STRICT the first bad word stops the loop. Numbers parsed before it are still
          // output, later words in the buffer are not parsed, and the ERROR state then stops the
          // composed iteratee and the plan.
          if (strict) {
            next = StatusCode.ERROR;
            break;
          }
        }
      }
      return new DefaultIterateeResult<>(new Numbers(policy, next), ArrayImmutableBuffer.of(numbers.toArray(new Integer[0])),
          ArrayImmutableBuffer.of(), ArrayImmutableBuffer.of(issues.toArray(new Issue[0])));
    }

    public Result<String, Integer> endOfInput() {
      return new DefaultIterateeResult<>(new Numbers(policy, StatusCode.DONE), ArrayImmutableBuffer.of(), ArrayImmutableBuffer.of(), ArrayImmutableBuffer.of());
    }
  }

  public static void main(String[] args) {
    // The second argument must match a constant name exactly, because valueOf throws
    // IllegalArgumentException otherwise. Without it the policy is NORMAL, and args[0] is always
    // required.
    IterateeFactory factory = new DefaultIterateeFactory(args.length > 1 ? IssueHandlingCode.valueOf(args[1]) : IssueHandlingCode.NORMAL);
    Enumerator<Character> characters = factory.createEnumerator(new Characters(args[0], 0));
    Iteratee<Character, String> words = factory.createIteratee(new Words("", StatusCode.READY));
    Iteratee<String, Integer> numbers = factory.createIteratee(new Numbers(factory.issueHandlingCode(), StatusCode.READY));
    Enumerator.State<Integer> state = factory.createPlan(characters, words, numbers).initialState();
    while (state.statusCode() == StatusCode.READY) {
      Enumerator.State.Result<Integer> result = state.step();
      for (Integer number : result.output()) {
        System.out.println(number);
      }
      for (Issue issue : result.issues()) {
        System.out.println(issue.impactCode() + ": " + issue.message());
      }
      state = result.next();
      // Progress is the enumerator's, so after the end-of-input step it still shows 9 of 9 for the
      // sample text.
      System.out.println("progress: " + state.progress());
    }
    System.out.println("status: " + state.statusCode());
  }

}
