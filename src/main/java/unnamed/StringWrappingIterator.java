/*
 * Wraps each String from the delegate iterator in a StringValue; an element that is not a String
 * fails the cast in next.
 */
package unnamed;

import java.util.Iterator;

final class StringWrappingIterator implements Iterator {

  final Iterator delegate;

  StringWrappingIterator(Iterator it) {
    this.delegate = it;
  }

  public final boolean hasNext() {
    return this.delegate.hasNext();
  }

  public final Object next() {
    return new StringValue((String) this.delegate.next());
  }
}
