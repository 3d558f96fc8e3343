/*
 * Number that keeps its text and parses it again on every conversion call, caching no result.
 * equals and hashCode both use the text alone, so numbers built from "1" and "1.0" are not equal.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * Implements a number that is parsed from a String in a lazy manner.
 */
public final class StringBackedNumber extends Number {

  /** The backing text of this number. */
  private final String text;

  public StringBackedNumber(String text) {
    this.text = text;
  }

  @Override
  public double doubleValue() {
    return Double.parseDouble(text);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (other instanceof StringBackedNumber) {
      StringBackedNumber number = (StringBackedNumber) other;
      return (text == number.text) || text.equals(number.text);
    }

    return false;
  }

  @Override
  public float floatValue() {
    return Float.parseFloat(text);
  }

  @Override
  public int hashCode() {
    return text.hashCode();
  }

  @Override
  public int intValue() {
    try {
      return Integer.parseInt(text);
    } catch (NumberFormatException ex) {
      try {
        // Text too large for int, such as 2147483648, parses as a long, and the cast wraps it to
        // -2147483648.
        long longValue = Long.parseLong(text);
        return (int) longValue;
      } catch (NumberFormatException ex2) {
        // Decimals such as 1.9 end here and BigDecimal truncates them to 1; text BigDecimal cannot
        // parse throws NumberFormatException.
        return new BigDecimal(text).intValue();
      }
    }
  }

  @Override
  public long longValue() {
    try {
      return Long.parseLong(text);
    } catch (NumberFormatException ex) {
      return new BigDecimal(text).longValue();
    }
  }

  @Override
  public String toString() {
    return text;
  }
}
