// Stand-in for the QQ wallet pay SDK (imported under the name qq.open.pay.sdk); no wallet here.
package qq.open.pay.sdk.api;

import android.content.Intent;

import qq.open.pay.sdk.data.pay.PayApi;

public interface OpenApi {
    /**
     * Sends the request to the wallet; false when it can't be sent.
     */
    boolean execApi(PayApi api);

    /**
     * Reads the wallet's answer from an intent that reached the callback activity.
     */
    boolean handleIntent(Intent intent, OpenApiListener listener);
}
