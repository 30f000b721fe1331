/*
 * Groups the media items of one folder under a name and path, uses its last item as the cover, and
 * counts checked items on demand.
 */
package sources.selector.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaFolderBean implements Serializable {

    public String name;
    public String path;
    public ArrayList<MediaBean> medias = new ArrayList<>();
    private boolean isChecked;
    private int checkedNum;

    public MediaFolderBean() {
    }

    public MediaBean getCoverMedia() {
        if (medias != null && medias.size() > 0) {
            // The last item in medias is the cover; an empty or null list gives null.
            return medias.get(medias.size() - 1);
        } else {
            return null;
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }


    /**
     * Counts checked items in medias on each call and overwrites checkedNum, so a value from
     * setCheckedNum lasts only until the next call.
     */
    public int getCheckedNum() {
        int num = 0;
        for (int i = 0; i < medias.size(); i++) {
            if (medias.get(i).isChecked()) {
                num++;
            }
        }
        checkedNum = num;
        return checkedNum;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
    }
}
