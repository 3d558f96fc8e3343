package unnamed;

import android.net.Uri;

public interface NetworkInfoEndpoints {

   /**
    * The network info endpoint, under the cloud API's base URL (the api.base.url setting).
    */
   Uri networkInfoUri = Uri.parse("devices/qbx/networkinfo");
}
