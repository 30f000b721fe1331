/*
 * Describes one selectable media item, either from the device media store or from a remote image,
 * with its selection state, order, crop rectangle and attached image tags. Two items are equal
 * when their _id matches. getUri resolves a content URI from either a stored uri string or the
 * _id. A bean with isAddPic set stands for an add-picture entry rather than real media.
 */
package sources.selector.bean;

import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.sina.anime.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaBean implements Serializable {
    public String _id;
    private int _count;
    private String path = "";
    private String uri;
    public String displayName;
    public String title;
    public String image_url;
    public String type;
    private int width;
    private int height;
    private int size;
    private int duration;
    private boolean isChecked;
    public boolean isGif = false;
    /**
     * Starts at -1 until setSort assigns an order.
     */
    private int sort = -1;
    private int index;
    private boolean isDel = false;

    public String upload_id = "";

    public boolean isAddPic = false;

    public ArrayList<ImageTagBean> imageTagList = new ArrayList<>();

    /**
     * Returns a bean with only isAddPic set; its _id stays null, so it equals any other bean whose
     * _id is null.
     */
    public static MediaBean createAddPic() {
        MediaBean bean = new MediaBean();
        bean.isAddPic = true;
        return bean;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MediaBean) {
            MediaBean temp = (MediaBean) obj;
            // Only _id is compared, and TextUtils.equals treats two null ids as equal.
            return TextUtils.equals(temp._id, this._id);
        }
        return false;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isChecked() {
        return isChecked;
    }
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public boolean isDel() {
        return isDel;
    }

    public String getPath() {
        // On Android Q and above, reading the file path throws a RuntimeException; getUri gives a
        // content URI that does not depend on the path.
        if (AppUtils.isAboveAndroidQ()) {
            throw new RuntimeException("Android Q中不允许使用");
        } else {
            return path;
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    // crop rectangle stored as left/top/right/bottom
    public int cropX;
    public int cropY;
    public int cropWidth;
    public int cropHeight;

    /**
     * Builds the Rect straight from the four stored fields, so cropWidth and cropHeight are passed
     * as right and bottom.
     */
    public Rect getCropInfo() {
        return new Rect(cropX, cropY, cropWidth, cropHeight);
    }


    public void setCropInfo(Rect rect) {
        // A null rect leaves the previous crop values unchanged.
        if (rect != null) {
            cropX = rect.left;
            cropY = rect.top;
            cropWidth = rect.right;
            cropHeight = rect.bottom;
        }
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        if (!TextUtils.isEmpty(uri)) {
            return Uri.parse(uri);
        } else {
            return Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + _id);
        }
    }

    public MediaBean setAddPic(boolean addPic) {
        isAddPic = addPic;
        return this;
    }

    public MediaBean setImage_url(String image_url) {
        this.image_url = image_url;
        return this;
    }

    /**
     * Compares the four crop edges of both beans; an argument that is not a MediaBean gives false.
     */
    public boolean hasSameCropInfo(Object obj) {
        if (obj != null && obj instanceof MediaBean) {
            MediaBean temp = (MediaBean) obj;
            Rect currRect = getCropInfo();
            if (currRect == null && temp.getCropInfo() == null) {
                return true;
            } else if (currRect != null && temp.getCropInfo() != null) {
                return currRect.left == temp.getCropInfo().left
                        && currRect.top == temp.getCropInfo().top
                        && currRect.right == temp.getCropInfo().right
                        && currRect.bottom == temp.getCropInfo().bottom;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Reads path directly rather than through getPath, so printing works on Android Q and
        // above. uri is printed in its resolved form through getUri.
        return "MediaBean{" +
                "_id='" + _id + '\'' +
                ", _count=" + _count +
                ", path='" + path + '\'' +
                ", uri='" + getUri() + '\'' +
                ", displayName='" + displayName + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", size=" + size +
                ", duration=" + duration +
                ", isChecked=" + isChecked +
                ", sort=" + sort +
                ", index=" + index +
                ", isDel=" + isDel +
                '}';
    }
}
