package org.albevo.util.iteratee.api;

import java.util.Iterator;

/**
 * A representation of an immutable buffer of data elements (defined by class A) that can be efficiently
 * sub-divided in constant or near-constant time.
 *
 * <p>
 *   The significance of an {@link org.albevo.util.iteratee.api.ImmutableBuffer immutable buffer} is that it is immutable.
 *   Iteratee "plans" often produce temporary artifacts—say a buffer of data that spills over into another message block like a GPS or NMEA sentence.
 *   The buffer that is used to hold this data (and the instance that originated the overflow) should not be dependent on this buffer only
 *   staying valid until the next processing step. Instead, buffers are assumed to be valid going forward indefinitely. Further, you are guaranteed
 *   that, if these buffer objects are passed from processing step to processing step thay they will not be modified. This makes it much easier to debug
 *   iteratee plans when it's certain that buffers will not be changed out from underneath various processing steps.
 * </p>
 *
 * @param <A>
 */
public interface ImmutableBuffer<A> extends Iterable<A> {

  /**
   * This returns the number of elements in this buffer
   * @return The number of elements in this buffer
   */
  int length();

  /**
   * This returns the given element of the buffer
   * @param index The position of the element
   * @return The element at that position
   */
  A apply(int index);

  /**
   * This returns an iterator for this buffer, so that the contents of this buffer can be scanned in a for-each
   * or for-loop construction. This iterator cannot be used to modify the contents of the buffer. Buffers are immutable
   * and referentially transparent.
   * @return An iterator over the elements of this buffer
   */
  @Override
  Iterator<A> iterator();

}
