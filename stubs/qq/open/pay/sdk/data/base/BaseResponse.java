// Stand-in for the QQ wallet pay SDK (imported under the name qq.open.pay.sdk); no wallet here.
package qq.open.pay.sdk.data.base;

public class BaseResponse {
    public String apiName;
    public String serialNumber;
    /** 0 is success, -1 cancelled by the user, anything else a failure. */
    public int retCode = -1;
    public String retMsg;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
