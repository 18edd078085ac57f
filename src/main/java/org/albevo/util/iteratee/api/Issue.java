package org.albevo.util.iteratee.api;

/**
 * <p>
 *   An {@link org.albevo.util.iteratee.api.Issue} represents a warning, informational message, non-fatal error, or fatal error that occurred during a processing step.
 *   In nearly all cases, you can and should treat this basically like an exception object.
 * </p>
 *
 * <p>
 *   An {@link org.albevo.util.iteratee.api.Issue issue} has only three mandatory pieces of data. A {@link #impactCode() code} representing how much of an impact it has on the flow
 *   of data in your iteratee {@link org.albevo.util.iteratee.api.Plan2 "Plan"}, an
 *   {@link org.albevo.util.iteratee.api.Issue#locator() immutable diagnostic locator} which
 *   is a fully thread-safe and referentially transparent form of diagnostic information that can be attached to an issue. Finally, the issue must have a
 *   unique message string.
 * </p>
 *
 * <p>
 *   Given that issues are immutable, two issues can be easily composed in situations where a possible transformation
 *   or set of transformations produce different issues that may apply. For instance, a Regular Expression Iteratee
 *   will have a regular expression meant to extract more than if necessary regardless of whether the input text matches. The
 *   groups that are not meant to be extracted could fail against the input if they don't appear at the beginning of it.
 *   It doesn't at all invalidate any matches that were made, but would definitely be of interest to diagnose. The
 *   issue(s) can have a diagnostic locator referencing position information of the data expected to be ingested by an
 *   iteratee. This is done to make it far easier to do a top-down
 *   and bottom-up analysis of any issues that occur in an iteratee Plan (giving root cause and giving impact) all at the same time.
 * </p>
 */
public interface Issue {

  /**
   * Code representing the impact of the message. The issue impact code has several escalating levels
   * that it can exist at. You can make inferences about a particular "issue," from its impact.
   */
  public enum ImpactCode {

    /**
     * <p>This represents a fatal error. It doesn't necessary mean that the application can't continue to run, it simply means
     * that a given iteratee "state machine" model can no longer be trusted to work after a
     * {@link org.albevo.util.iteratee.api.Iteratee.State#apply(org.albevo.util.iteratee.api.ImmutableBuffer)} or
     * {@link org.albevo.util.iteratee.api.Iteratee.State#endOfInput()} method has been called. For instance, on a fatal error,
     * it is assumed that the iteratee that produced it is in the {@link org.albevo.util.iteratee.api.StatusCode#ERROR ERROR} state
     * and that the Plan in which this iteratee was used has been terminated.</p>
     *
     * <p>In cases where an iteratee needs to die in order to continue the flow of the application, it's best to produce the FATAL_ERROR
     * in context or just before the {@link org.albevo.util.iteratee.api.StatusCode#ERROR ERROR} is produced.</p>
     */
    FATAL_ERROR,

    /**
     * <p>
     * This represents an error that may have gotten stripped or corrected and therefore didn't result in a termination of a
     * processing {@link org.albevo.util.iteratee.api.Plan2 plan}.
     * </p>
     * <p>
     * Here's an example. The c1g1.o1 iteratee chokes on one of its data elements, but that's not a showstopper
     * as c1g1.o1, as an iteratee, is not and does not plan to be used as a reusable component. c1g1.r1 downstream
     * performs layers of repositioning iteratees (for groups fixed to beginning and end of a buffer) and sees it.
     * c1g1.r1 takes in some new chunks of data—only 8 bytes before the maximum buffer length—and since c1g1.o1
     * could operate with up to 16 bytes in max length, this could potentially throw an exception or {@link org.albevo.util.iteratee.api.StatusCode#ERROR ERROR}
     * in the iteratee processing "state machine."
     * </p>
     * <p>
     * Repositioning iteratees and the final regular expression iteratee that extracts data from the text block determines
     * that, yes, the the positioning data for this message was invalid. But, in this case, we can safely ignore it. Data parsers
     * are resilient in general where the data that they are processing is completely open ended. It's impossible
     * to guarantee that bad data will not be coming down the pipe and one quality of GPS data is that it is often contaminated
     * with data from competing manufacturers and chipsets that are shipping very non-conforming forms of GPS data. The parsers
     * and iteratees that handle the the "tactical layer" of iteratee pipelines are therefore built to lax GPS data at the moment.
     * c1g1.r1 performs this type of work, but nevertheless is given feedback to the issues that it encounters in processing here.
     * </p>
     * <p>
     * c1g1.r1 wants to warn the top-down diagnostic process that this issue occurred in ON ITS INPUT instead of possibly subverting the iteratee rail-road
     * with a {@link org.albevo.util.iteratee.api.StatusCode#ERROR} and resetting its state (or some other fickery to achieve this in the
     * application logic instead of the model provided by this framework). This results in a recoverable error giving us
     * the tools we need to diagnose the data.
     * </p>
     */
    RECOVERABLE_ERROR,

    /**
     * This represents an issue that SHOULD come to the attention of someone but nevertheless can be dealt with by a downstream
     * iteratee or after-the-rail-road report.
     */
    WARNING,

    /**
     * This is just some status information that countless enumerator, iteratee, and especially {@link org.albevo.util.iteratee.api.Plan2 plans} would want to generate.
     * This can be just a nice progress report, announcement or sign of life. Those type of information are useful in various different contexts to make a proper assessment
     * on just what data an iteratee may be producing, consuming, or about to do. That said, it's generally not mentioned in most iteratee {@link org.albevo.util.iteratee.api.Plan2 Plans}.
     */
    INFO,

    /**
     * This type of issue provides detailed information that to understand what iteratees are doing in detail.
     */
    DEBUG

  }

  /**
   * This is a representation of where in "the file" the issue occurred that matches the definition of "the file" in
   * the {@link org.albevo.util.iteratee.api.ImmutableDiagnosticLocator definition} of this object. Again, the definition
   * of "the file" is not something as simple as that. Also see {@link org.albevo.util.iteratee.api.ImmutableDiagnosticLocator}.
   *
   * @return A representation that this issue occurred at. Reserved passing to other iteratees. Can be nothing if the iteratee produces the issue that has nothing to offer.
   */
  ImmutableDiagnosticLocator locator();

  /**
   * A representation of the impact that this issue ultimately has on the "Plan" as a result of its ultimate creation.
   *
   * @return The impact code of this issue.
   */
  ImpactCode impactCode();

  /**
   * This is a human-readable string. A very standard way of placing information about the issue in an issue string is to prepend
   * the issue string with information pertaining to the diagnostic location passed to this iteratee that began to produce
   * the issue in the format...
   * <p>
   * <code>[${diagnosticDocumentId},${startOffset},${endOffset}] -- ${message}</code>
   * <p>
   * Of course, these iteratees work on deriviative values and large bodies of immutable data thorough the entire stack
   * of issues and tranlsations so that you can determine what happened to each substring down to every byte offset.
   * Having the issue message capture those offsets in general is a good thing as it would be easier to have an issue
   * caught in a garbled up logfile floating around in the middle of a spies network.
   *
   * @return A human-readable string that best describes the issue.
   */
  public String message();

  /**
   * Issues on the call stack of particular iteratees.
   *
   * @return The stack trace associated with this issue.
   */
  public StackTraceElement[] stackTrace();

}
