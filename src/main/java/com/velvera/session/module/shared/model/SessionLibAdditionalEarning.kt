package com.velvera.session.module.shared.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Parcelable model for additional earning info like credits, balance, etc.
 */
@Keep
data class SessionLibAdditionalEarning(
    /** Earned credits. */
    @SerializedName("earnCredits")
    var earnCredits: Double = 0.0,

    /** Number of credits. */
    @SerializedName("credits")
    var credits: Double = 0.0,

    /** Percentage of the minimum cashout amount. */
    @SerializedName("percentOfMinCashOut")
    var percentOfMinCashOut: Double = 0.0,

    /** User balance. */
    @SerializedName("userBalance")
    var userBalance: Double = 0.0,

    /** Balance as a double. */
    var userBalanceDouble: Double = 0.0,

    /** Timestamp for the daily gift. */
    @SerializedName("timestampForDailyGift")
    var timestampForDailyGift: Long = 0L,

    ) : Parcelable {

    companion object {
        //Parcelable creator
        @JvmField
        val CREATOR: Parcelable.Creator<SessionLibAdditionalEarning> =
            object : Parcelable.Creator<SessionLibAdditionalEarning> {
                /**
                 * Creates a [SessionLibAdditionalEarning] instance from a [Parcel].
                 */
                override fun createFromParcel(parcel: Parcel): SessionLibAdditionalEarning {
                    // Arguments map positionally to the constructor and must follow
                    // writeToParcel's order: five doubles, then one long. A mismatch silently
                    // shifts every value.
                    return SessionLibAdditionalEarning(
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readLong()
                    )
                }

                /**
                 * Creates an array of [SessionLibAdditionalEarning] for Parcelable usage.
                 */
                override fun newArray(size: Int): Array<SessionLibAdditionalEarning?> {
                    // Entries start as null and are filled by the caller.
                    return arrayOfNulls(size)
                }
            }
    }


    /**
     * Returns Parcelable content descriptor flags.
     * @return Always returns 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the current object's data to the given [Parcel].
     *
     * @param dest Parcel to write to.
     * @param flags Additional flags for how the object should be written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This write order is the format createFromParcel reads back. Adding, removing or
        // reordering a field here needs the same change there.
        dest.writeDouble(earnCredits)
        dest.writeDouble(credits)
        dest.writeDouble(percentOfMinCashOut)
        dest.writeDouble(userBalance)
        dest.writeDouble(userBalanceDouble)
        dest.writeLong(timestampForDailyGift)
    }
}
