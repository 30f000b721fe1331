// Stand-in for the client of a cloud image-processing service (selfie-to-anime), an outside SDK
// no registry serves. There is no service behind it: request() answers with the service's error
// form (error_code/error_msg, no "image"), so callers take their error path.
package sdk.vision.api.client;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    private final String appId;
    private int connectTimeout;
    private int readTimeout;

    public ApiClient(String appId, String apiKey, String secretKey) {
        this.appId = appId;
    }

    public void setConnectTimeout(int timeoutMillis) {
        connectTimeout = timeoutMillis;
    }

    public void setReadTimeout(int timeoutMillis) {
        readTimeout = timeoutMillis;
    }

    /**
     * Returns an error answer for the image at imagePath: the service is not available.
     */
    public JSONObject request(String imagePath, HashMap<String, String> options) {
        JSONObject result = new JSONObject();
        try {
            result.put("error_code", "SDK108");
            result.put("error_msg", "image service not available (app " + appId + ")");
        } catch (JSONException e) {
            // put only fails for non-finite numbers
        }
        return result;
    }
}
