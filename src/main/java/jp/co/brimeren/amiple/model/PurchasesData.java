/*
 * Carries a purchase state (device, subscription and course expiry, course, remaining message
 * count and result codes) and moves it between Android components as a Parcelable. writeToParcel
 * writes the seven fields in a fixed order, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in the same order. Both lists must change together, or every later
 * field shifts. isExecuteSuccessAPI applies the same one-element zero rule as BaseModel.
 */
package jp.co.brimeren.amiple.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PurchasesData implements Parcelable {

    @SerializedName("user_id")
	private String userId;
    @SerializedName("purchase_device")
	private int purchaseDevice;
    @SerializedName("subscription_expires_at")
	private long subscriptionExpiresAt;
    /**
     * Held as a long here, while BaseModel keeps the same key as a float.
     */
    @SerializedName("course_expires_at")
	private long courseExpiresAt;
    @SerializedName("course")
	private int course;
    @SerializedName("available_messages_count")
	private int availableMessagesCount;
    @SerializedName("result")
	private int[] result;
	
	/**
	 * Each read mirrors the write at the same position: string, int, long, long, int, int, then
	 * int array.
	 */
	protected PurchasesData(Parcel in) {
        userId = in.readString();
        purchaseDevice = in.readInt();
        subscriptionExpiresAt = in.readLong();
        courseExpiresAt = in.readLong();
        course = in.readInt();
        availableMessagesCount = in.readInt();
        // createIntArray restores null when writeIntArray was given null, so a missing result
        // comes back as null instead of an empty array.
        result = in.createIntArray();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Entry point the Parcel framework uses: createFromParcel delegates to the constructor, and
     * newArray only allocates an array of the given size filled with nulls.
     */
    public static final Creator<PurchasesData> CREATOR = new Creator<PurchasesData>() {
        @Override
        public PurchasesData createFromParcel(Parcel in) {
            return new PurchasesData(in);
        }

        @Override
        public PurchasesData[] newArray(int size) {
            return new PurchasesData[size];
        }
    };

    public int getAvailableMessagesCount() {
		return availableMessagesCount;
	}

	public int getCourse() {
		return course;
	}

	public long getCourseExpiresAt() {
		return courseExpiresAt;
	}

	public int getPurchaseDevice() {
		return purchaseDevice;
	}

	public int[] getResult() {
		return result;
	}

	public long getSubscriptionExpiresAt() {
		return subscriptionExpiresAt;
	}

	public String getUserId() {
		return userId;
	}
	
	/**
	 * [0] gives true; null, an empty array, [1] or any array longer than one element gives false.
	 */
	public boolean isExecuteSuccessAPI(){
		return result != null && result.length == 1 && result[0] == 0;
	}

	public void setAvailableMessagesCount(int availableMessagesCount) {
		this.availableMessagesCount = availableMessagesCount;
	}

	public void setCourse(int course) {
		this.course = course;
	}

	public void setCourseExpiresAt(long courseExpiresAt) {
		this.courseExpiresAt = courseExpiresAt;
	}

	public void setPurchaseDevice(int purchaseDevice) {
		this.purchaseDevice = purchaseDevice;
	}

	public void setResult(int[] result) {
		this.result = result;
	}

	public void setSubscriptionExpiresAt(long subscriptionExpiresAt) {
		this.subscriptionExpiresAt = subscriptionExpiresAt;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	/**
	 * The order here defines the layout the constructor reads, and the flag argument is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(userId);
        dest.writeInt(purchaseDevice);
        dest.writeLong(subscriptionExpiresAt);
        dest.writeLong(courseExpiresAt);
        dest.writeInt(course);
        dest.writeInt(availableMessagesCount);
        dest.writeIntArray(result);
	}

}
