// Stand-in for the QQ wallet pay SDK (imported under the name qq.open.pay.sdk); no wallet here.
package qq.open.pay.sdk.api;

import qq.open.pay.sdk.data.base.BaseResponse;

public interface OpenApiListener {
    void onOpenResponse(BaseResponse response);
}
