// Stand-in for LinkedME deep links (com.microquation.linkedme): the service isn't rebuilt.
package com.microquation.linkedme.android.indexing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The content a link points at, as the handle activity receives it in "lmUniversalObject".
 */
public class LMUniversalObject implements Parcelable {
    private String title;

    public LMUniversalObject() {
    }

    protected LMUniversalObject(Parcel in) {
        title = in.readString();
    }

    public LMUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LMUniversalObject> CREATOR = new Creator<LMUniversalObject>() {
        @Override
        public LMUniversalObject createFromParcel(Parcel in) {
            return new LMUniversalObject(in);
        }

        @Override
        public LMUniversalObject[] newArray(int size) {
            return new LMUniversalObject[size];
        }
    };
}
