// Stand-in for the QQ wallet pay SDK (imported under the name qq.open.pay.sdk). There is no QQ
// wallet: a pay request is answered at once, on the callback scheme, as "cancelled by the user"
// (retCode -1). Only tests may change that answer, through setPayRetCodeForTests.
package qq.open.pay.sdk.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import qq.open.pay.sdk.data.pay.PayApi;
import qq.open.pay.sdk.data.pay.PayResponse;

public class OpenApiFactory {

    static final String EXTRA_API_NAME = "qqwallet_stub_api_name";
    static final String EXTRA_SERIAL = "qqwallet_stub_serial";
    static final String EXTRA_RET_CODE = "qqwallet_stub_ret_code";
    static final String EXTRA_RET_MSG = "qqwallet_stub_ret_msg";

    /** Answer to every pay request: -1 (cancelled) unless a test sets another. */
    private static int payRetCode = -1;

    /**
     * For tests only: the retCode the stand-in wallet answers with (0 is paid, -1 cancelled).
     */
    public static void setPayRetCodeForTests(int retCode) {
        payRetCode = retCode;
    }

    public static OpenApi getInstance(Context context, String appId) {
        return new StubOpenApi(context.getApplicationContext(), appId);
    }

    private static class StubOpenApi implements OpenApi {
        private final Context context;
        private final String appId;

        StubOpenApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean execApi(PayApi api) {
            if (api == null || TextUtils.isEmpty(api.callbackScheme)) {
                return false;
            }
            Intent answer = new Intent(Intent.ACTION_VIEW, Uri.parse(api.callbackScheme + "://pay"));
            answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            answer.putExtra(EXTRA_API_NAME, PayApi.API_NAME);
            answer.putExtra(EXTRA_SERIAL, api.serialNumber);
            answer.putExtra(EXTRA_RET_CODE, payRetCode);
            answer.putExtra(EXTRA_RET_MSG, payRetCode == 0 ? "success" : "no QQ wallet: not paid");
            if (answer.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            try {
                context.startActivity(answer);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, OpenApiListener listener) {
            if (listener == null) {
                return false;
            }
            if (intent == null || !intent.hasExtra(EXTRA_RET_CODE)) {
                listener.onOpenResponse(null);
                return false;
            }
            PayResponse response = new PayResponse();
            response.apiName = intent.getStringExtra(EXTRA_API_NAME);
            response.serialNumber = intent.getStringExtra(EXTRA_SERIAL);
            response.retCode = intent.getIntExtra(EXTRA_RET_CODE, -1);
            response.retMsg = intent.getStringExtra(EXTRA_RET_MSG);
            listener.onOpenResponse(response);
            return true;
        }
    }
}
