/*
 * Keeps a list behind an unmodifiable view, so a buffer's contents are fixed once it is built. of
 * copies the array it is given, and join copies both inputs into a fresh list.
 */
package org.albevo.util.iteratee.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.albevo.util.iteratee.api.ImmutableBuffer;

/**
 * An {@link org.albevo.util.iteratee.api.ImmutableBuffer immutable buffer} over its own copy of the elements.
 * Nothing can change it once it is made, and its iterator cannot remove elements.
 *
 * @param <A> The type of the elements in this buffer
 */
public final class ArrayImmutableBuffer<A> implements ImmutableBuffer<A> {

  private final List<A> elements;

  private ArrayImmutableBuffer(List<A> elements) {
    // Calls that would modify the list through this view, including removal through its iterator,
    // throw UnsupportedOperationException.
    this.elements = Collections.unmodifiableList(elements);
  }

  /**
   * Makes a buffer holding a copy of the given elements; {@code of()} is the empty buffer.
   * @param elements The elements of the buffer, in order
   * @return A buffer of the elements
   */
  @SafeVarargs
  public static <A> ArrayImmutableBuffer<A> of(A... elements) {
    // Cloning first means later writes to the caller's array, including an array passed as
    // varargs, are not seen by the buffer.
    return new ArrayImmutableBuffer<>(Arrays.asList(elements.clone()));
  }

  /**
   * Joins two buffers into a new one: the elements of the first, then those of the second.
   * @return A buffer of the elements of both buffers
   */
  public static <A> ArrayImmutableBuffer<A> join(ImmutableBuffer<A> first, ImmutableBuffer<A> second) {
    // Sized to the sum of both lengths so the list need not grow while copying.
    List<A> joined = new ArrayList<>(first.length() + second.length());
    first.forEach(joined::add);
    second.forEach(joined::add);
    return new ArrayImmutableBuffer<>(joined);
  }

  @Override
  public int length() {
    return elements.size();
  }

  @Override
  public A apply(int index) {
    // An index outside 0 to length() - 1 throws IndexOutOfBoundsException.
    return elements.get(index);
  }

  @Override
  public Iterator<A> iterator() {
    return elements.iterator();
  }

}
