// Stand-in for the codec helper of the cloud image-processing SDK (outside code no registry
// serves): images travel as Base64 text, decode turns such text back into the image bytes.
package sdk.vision.api.codec;

import android.util.Base64;

public class ImageCodec {

    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
