package unnamed;

import android.os.RemoteException;

/** Task that reports the end of an ad unit exposure to the service. */
final class AdExposureEndTask extends ServiceTask {
  final AdOwner owner;
  final String adUnitId;

  AdExposureEndTask(AdOwner adOwner, String adUnitId) {
    super(adOwner, true);
    this.owner = adOwner;
    this.adUnitId = adUnitId;
  }

  @Override
  final void execute() throws RemoteException {
    // timestamp is inherited from ServiceTask; the unit id and that time go to the owner's
    // service.
    NullChecks.checkNotNull(AdOwner.getService(owner)).endAdUnitExposure(adUnitId, timestamp);
  }
}
