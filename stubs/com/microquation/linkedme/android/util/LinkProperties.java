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

    public LinkProperties addTag(String tag) {
        tags.add(tag);
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public LinkProperties setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /** The web page the link opens where the app is not installed. */
    public String getH5Url() {
        return h5Url;
    }

    public LinkProperties setH5Url(String h5Url) {
        this.h5Url = h5Url;
        return this;
    }

    /** The deep link itself. */
    public String getLMLink() {
        return lmLink;
    }

    public LinkProperties setLMLink(String lmLink) {
        this.lmLink = lmLink;
        return this;
    }

    public LinkProperties addControlParameter(String key, String value) {
        controlParams.put(key, value);
        return this;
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
