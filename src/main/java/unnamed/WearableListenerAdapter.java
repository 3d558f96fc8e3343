/*
 * Forwards wearable events to whichever listener holder is set for that kind of event. Capability,
 * channel, data and message events are wrapped in a callback object and passed to the matching
 * holder's notifyListener. When that holder is null the event is dropped, except a data event,
 * whose DataHolder is closed. Channel-closed, node, peer and request events are ignored. The
 * adapter also exposes its intent filters and an optional node id.
 */
package unnamed;

import android.content.IntentFilter;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.ChannelApi;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.MessageApi;

import java.util.List;

import javax.annotation.Nullable;

public final class WearableListenerAdapter<T>
  extends BaseWearableListener
{
  /**
   * getIntentFilters returns this array as it is, not a copy.
   */
  private IntentFilter[] intentFilters;
  private ListenerHolder<? extends MessageApi.MessageListener> messageListener;
  private ListenerHolder<? extends ChannelApi.ChannelListener> channelListener;
  private ListenerHolder<? extends DataApi.DataListener> dataListener;
  private ListenerHolder<? extends CapabilityApi.CapabilityListener> capabilityListener;
  /**
   * May be null, and getNodeId returns that null unchanged.
   */
  @Nullable
  private String nodeId;
  
  @Override
  public final void onCapabilityChanged(CapabilityInfo paramCapabilityInfo)
  {
    // The field is read once into a local, so the null check and the notify call use the same
    // holder.
    ListenerHolder<? extends CapabilityApi.CapabilityListener> locald = capabilityListener;
    if (locald != null) {
      locald.notifyListener(new CapabilityCallback(paramCapabilityInfo));
    }
  }
  
  @Override
  public final void onChannelClosed(Channel paramChannel) {}
  
  @Override
  public final void onChannelEvent(ChannelEvent paramChannelEvent)
  {
    ListenerHolder<? extends ChannelApi.ChannelListener> locald = channelListener;
    if (locald != null) {
      locald.notifyListener(new ChannelCallback(paramChannelEvent));
    }
  }
  
  @Override
  public final void onConnectedNodeChanged(Node paramNode) {}
  
  @Override
  public final void onDataChanged(DataHolder paramDataHolder)
  {
    ListenerHolder<? extends DataApi.DataListener> locald = dataListener;
    if (locald != null)
    {
      // This path leaves the DataHolder open, since it travels inside the callback.
      locald.notifyListener(new DataCallback(paramDataHolder));
    }
    else
    {
      // Nobody takes ownership of the holder, so release it here
      paramDataHolder.close();
      return;
    }
  }
  
  @Override
  public final void onMessageReceived(MessageEvent paramMessageEvent)
  {
    ListenerHolder<? extends MessageApi.MessageListener> locald = messageListener;
    if (locald != null) {
      locald.notifyListener(new MessageCallback(paramMessageEvent));
    }
  }
  
  @Override
  public final void onNodesChanged(List<Node> paramList) {}
  
  @Override
  public final void onPeerEvent(MessageEvent paramMessageEvent, PeerEvent paramPeerEvent) {}
  
  @Override
  public final void onPeerRemoved(Node paramNode) {}
  
  @Override
  public final void onRequestEvent(RequestEvent paramRequestEvent) {}
  
  
  public final IntentFilter[] getIntentFilters()
  {
    return intentFilters;
  }
  
  @Nullable
  public final String getNodeId()
  {
    return nodeId;
  }
}
