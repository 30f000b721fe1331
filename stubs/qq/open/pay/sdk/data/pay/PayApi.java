// Stand-in for the QQ wallet pay SDK (imported under the name qq.open.pay.sdk); no wallet here.
package qq.open.pay.sdk.data.pay;

import android.text.TextUtils;

/**
 * One pay request: the server-signed order and the scheme the answer goes back to.
 */
public class PayApi {
    public static final String API_NAME = "pay";

    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String tokenId;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType;

    public boolean checkParams() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(serialNumber)
                && !TextUtils.isEmpty(callbackScheme);
    }
}
