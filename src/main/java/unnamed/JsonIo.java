/*
 * Reads and writes JSON element trees through Gson's element adapter, maps read failures onto this
 * program's own exception types, and adapts any Appendable to a Writer.
 */
package unnamed;

import com.google.gson.internal.bind.TypeAdapters;

import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;

public final class JsonIo {

  public static FieldValue parseJsonElement(TokenReader reader) throws ParseFailureException {
    // z stays true only if peek itself throws, so an EOFException with z true means the input held
    // no tokens at all.
    boolean z = true;
    try {
      reader.peek();
      z = false;
      return TypeAdapters.V.b(reader);
    } catch (EOFException e) {
      // An empty document reads as null; running out of input after the first token is an error.
      if (z) {
        return NullValue.INSTANCE;
      }
      throw new SyntaxFailureException(e);
    } catch (MalformedTokenException e2) {
      throw new SyntaxFailureException((Throwable) e2);
    } catch (IOException e3) {
      throw new IoFailureException((Throwable) e3);
    } catch (NumberFormatException e4) {
      throw new SyntaxFailureException(e4);
    }
  }

  public static void writeJsonElement(FieldValue element, TokenWriter writer) throws IOException {
    TypeAdapters.V.d(writer, element);
  }

  public static Writer toWriter(Appendable appendable) {
    // A Writer is returned as is; any other Appendable gets an adapter whose flush and close do
    // nothing.
    return appendable instanceof Writer ? (Writer) appendable : new AppendableWriter(appendable);
  }

  private static final class AppendableWriter extends Writer {
    private final CharSequenceBuffer buffer;
    private final Appendable target;

    static class CharSequenceBuffer implements CharSequence {
      char[] chars;

      CharSequenceBuffer() {
      }

      public char charAt(int i) {
        return this.chars[i];
      }

      public int length() {
        return this.chars.length;
      }

      public CharSequence subSequence(int i, int i2) {
        return new String(this.chars, i, i2 - i);
      }
    }

    AppendableWriter(Appendable appendable) {
      this.buffer = new CharSequenceBuffer();
      this.target = appendable;
    }

    /**
     * Points the shared buffer at the caller's array without copying it, then appends from i up to
     * i + i2, because i2 is a count and append takes an end index.
     */
    public void write(char[] cArr, int i, int i2) throws IOException {
      CharSequenceBuffer charSequenceBuffer = this.buffer;
      charSequenceBuffer.chars = cArr;
      this.target.append(charSequenceBuffer, i, i2 + i);
    }

    public void flush() {
    }

    public void close() {
    }

    public void write(int i) throws IOException {
      this.target.append((char) i);
    }
  }
}
