/*
 * Turns a Status into an Exception by delegating to ApiExceptions.toException.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusExceptionConverter
  implements ExceptionConverter
{
  @Override
  public final Exception toException(Status paramStatus)
  {
    return ApiExceptions.toException(paramStatus);
  }
}
