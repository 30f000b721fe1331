/*
 * Holds one text tag placed on an image, with its position relative to the image, its last
 * position, and flags for pointing left and for deletion.
 */
package sources.selector.bean;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class ImageTagBean implements Serializable {

    public int id;
    public String content;

    public float[] relativeImagePos;

    public int[] lastPos;

    public boolean isPointLeft;

    public boolean isDelete;

    public ImageTagBean setLastPos(int[] lastPos) {
        this.lastPos = lastPos;
        return this;
    }

    /**
     * Keeps Object identity, so two tags are equal only when they are the same instance.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return super.equals(obj);
    }
}
