/*
 * Holds one timeline entry and lets Android pass it between components as a Parcelable.
 * writeToParcel and the private Parcel constructor must write and read the same ten fields in the
 * same order, or values land in the wrong fields. The select flag is not parcelled, so a copy
 * rebuilt through CREATOR always has select false. Both public constructors fill every String with
 * a non-null value unless one is passed in.
 */
package jp.co.brimeren.amiple.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 〈概要〉
 * タイムラインモデル
 *
 */
public class TimeLineEventModel implements Parcelable {

    /**
     * Defaults to 1 in the no-argument constructor.
     */
    int type;
    long like;
    String nameEvent;
    String image;
    String comment;
    String tag;
    String infoSpot;
    String artist;
    String caption;
    String timePost;
    /**
     * Not set by either constructor, so it starts false, and it is left out of the parcel.
     */
    boolean select;

    public TimeLineEventModel() {
        type = 1;
        like = 0;
        nameEvent = "";
        image = "";
        comment = "";
        tag = "";
        infoSpot = "";
        artist = "";
        caption = "";
        timePost = "";
    }

    /**
     * Sets type, image and timePost; every other String becomes "" and like becomes 0.
     */
    public TimeLineEventModel(int type, String image, String timePost) {
        this.type = type;
        like = 0;
        nameEvent = "";
        this.image = image;
        comment = "";
        tag = "";
        infoSpot = "";
        artist = "";
        caption = "";
        this.timePost = timePost;
    }

    // Getter
    public String getArtist() {
        return artist;
    }

    public String getCaption() {
        return caption;
    }

    public String getComment() {
        return comment;
    }

    public String getImage() {
        return image;
    }

    public String getInfoSpot() {
        return infoSpot;
    }

    public long getLike() {
        return like;
    }

    public String getNameEvent() {
        return nameEvent;
    }

    public String getTag() {
        return tag;
    }

    public String getTimePost() {
        return timePost;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    // Setter
    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInfoSpot(String infoSpot) {
        this.infoSpot = infoSpot;
    }

    public void setIsSelect(boolean select) {
        this.select = select;
    }

    public void setLike(long like) {
        this.like = like;
    }

    public void setNameEvent(String nameEvent) {
        this.nameEvent = nameEvent;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTimePost(String timePost) {
        this.timePost = timePost;
    }

    public void setType(int type) {
        this.type = type;
    }

    // Parcelable
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: type, like, then the eight Strings; the Parcel constructor reads in exactly
        // this order.
        dest.writeInt(type);
        dest.writeLong(like);
        dest.writeString(nameEvent);
        dest.writeString(image);
        dest.writeString(comment);
        dest.writeString(tag);
        dest.writeString(infoSpot);
        dest.writeString(artist);
        dest.writeString(caption);
        dest.writeString(timePost);
    }

    /**
     * Android finds this public static final field by the name CREATOR to rebuild instances and
     * arrays from a parcel.
     */
    public static final Parcelable.Creator<TimeLineEventModel> CREATOR = new Parcelable.Creator<TimeLineEventModel>() {
        @Override
        public TimeLineEventModel[] newArray(int size) {
            return new TimeLineEventModel[size];
        }

        @Override
        public TimeLineEventModel createFromParcel(Parcel src) {
            return new TimeLineEventModel(src);
        }
    };

    /**
     * Mirrors writeToParcel field by field; a null String that was written comes back as null.
     */
    private TimeLineEventModel(Parcel in) {
        type = in.readInt();
        like = in.readLong();
        nameEvent = in.readString();
        image = in.readString();
        comment = in.readString();
        tag = in.readString();
        infoSpot = in.readString();
        artist = in.readString();
        caption = in.readString();
        timePost = in.readString();

    }
}
