/*
 * Exposes one shared Play services Status, created once with code 5007.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class FailedStatusHolder
  implements StatusHolder
{
  public static final Status FAILED_STATUS = new Status(5007);
}
