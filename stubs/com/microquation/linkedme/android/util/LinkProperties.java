// Stand-in for LinkedME deep links (com.microquation.linkedme): the service isn't rebuilt.
package com.microquation.linkedme.android.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A link's parameters, as the handle activity receives them in "lmLinkProperties".
 */
public class LinkProperties implements Parcelable {
    private final HashMap<String, String> controlParams = new HashMap<>();
    private ArrayList<String> tags = new ArrayList<>();
    private String channel;
    private String h5Url;
    private String lmLink;

    public LinkProperties() {
    }

    protected LinkProperties(Parcel in) {
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            controlParams.put(in.readString(), in.readString());
        }
        tags = in.createStringArrayList();
        channel = in.readString();
        h5Url = in.readString();
        lmLink = in.readString();
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getChannel() {
        return channel;
    }

    /** The web page the link opens where the app is not installed. */
    public String getH5Url() {
        return h5Url;
    }

    /** The deep link itself. */
    public String getLMLink() {
        return lmLink;
    }

    public HashMap<String, String> getControlParams() {
        return controlParams;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(controlParams.size());
        for (HashMap.Entry<String, String> e : controlParams.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
        dest.writeStringList(tags);
        dest.writeString(channel);
        dest.writeString(h5Url);
        dest.writeString(lmLink);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LinkProperties> CREATOR = new Creator<LinkProperties>() {
        @Override
        public LinkProperties createFromParcel(Parcel in) {
            return new LinkProperties(in);
        }

        @Override
        public LinkProperties[] newArray(int size) {
            return new LinkProperties[size];
        }
    };
}
