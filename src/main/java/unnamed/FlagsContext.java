/*
 * Holds an Android Context together with optional hermetic overrides, and exposes them through the
 * ContextSessionProvider getters getContext and getSession. equals accepts any
 * ContextSessionProvider whose context is equal and whose session is equal or, on both sides,
 * null. hashCode mixes the same two fields, so equal instances hash alike.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

import javax.annotation.Nullable;

final class FlagsContext extends ContextSessionProvider {

  private final Context context;
  private final HermeticOverrides hermeticFileOverrides;

  FlagsContext(Context context, @Nullable HermeticOverrides hermeticFileOverrides) {
    // The context is required; the overrides may be null.
    Objects.requireNonNull(context, "Null context");
    this.context = context;
    this.hermeticFileOverrides = hermeticFileOverrides;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ContextSessionProvider) {
      ContextSessionProvider other = (ContextSessionProvider) o;
      if (context.equals(other.getContext())) {
        HermeticOverrides overrides = this.hermeticFileOverrides;
        if (overrides == null ? other.getSession() == null : overrides.equals(other.getSession())) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The context hash is XORed with a constant and multiplied by 1000003. The overrides hash, or
    // 0 when they are null, is then XORed in.
    int hash = (context.hashCode() ^ 0xf4243) * 1000003;
    HermeticOverrides overrides = this.hermeticFileOverrides;
    return hash ^ (overrides == null ? 0 : overrides.hashCode());
  }

  @Override
  public final String toString() {
    return "FlagsContext{context=" + context.toString() + ", hermeticFileOverrides=" + hermeticFileOverrides + "}";
  }

  /** The {@link Context} used to read flags */
  @Override
  final Context getContext() {
    return context;
  }

  @Override
  @Nullable
  final HermeticOverrides getSession() {
    return hermeticFileOverrides;
  }
}
