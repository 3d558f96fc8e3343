package unnamed;

import android.content.Context;

import javax.annotation.Nullable;

/** Interface for providing context and session. */
abstract class ContextSessionProvider {

  /** Return an instance of Context. */
  abstract Context getContext();

  /** Return an instance of HermeticOverrides */
  @Nullable
  abstract HermeticOverrides getSession();
}
