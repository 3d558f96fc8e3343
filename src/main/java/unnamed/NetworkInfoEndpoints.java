package unnamed;

import android.net.Uri;

public interface NetworkInfoEndpoints {

   /**
    * Fixed endpoint for network info requests.
    */
   Uri networkInfoUri = Uri.parse("https://api.vendor.example/devices/qbx/networkinfo");
}
