// Stand-in for the QQ wallet pay SDK (imported under the name qq.open.pay.sdk); no wallet here.
package qq.open.pay.sdk.data.pay;

import qq.open.pay.sdk.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
    public String transactionId;
    public String payTime;
    public String callbackUrl;
    public String totalFee;
    public String spData;

    /**
     * The transaction details are only filled in for a paid order.
     */
    public boolean isDetailHidden() {
        return transactionId == null;
    }
}
