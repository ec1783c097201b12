/*
 * Holds one character entry as parsed by Gson, where the JSON key "character" maps to characterId,
 * and makes it Parcelable by hand so it can travel in a Bundle. writeToParcel and createFromParcel
 * must agree on order: three strings, then an int flag, then the image id only when the flag is 1.
 */
package com.velvera.session.module.ui.character.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SessionLibCharacter(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("character")
    val characterId: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("image")
    val image: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(characterId)
        parcel.writeString(description)
        // A leading flag tells whether an image id follows
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(image)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SessionLibCharacter> {
        override fun createFromParcel(parcel: Parcel): SessionLibCharacter {
            // Reads fields in write order, and the flag decides whether a second int is consumed.
            // For example, 1 then 42 gives image 42, while 0 gives null and reads nothing further.
            return SessionLibCharacter(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SessionLibCharacter?> {
            return arrayOfNulls(size)
        }
    }
}
