/*
 * Carries one recall content item (texts, button labels, an optional icon URL, template lists,
 * mode codes and an optional Parcelable extra) and can be written to and rebuilt from a Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order, so
 * a new field has to go into both at the same position. equals and hashCode cover every field,
 * including title, which is the only var. Changing title on an object held in a hash set or used
 * as a map key therefore changes its hash.
 */
package com.monitor.kalmar.heartrate.function.recall.manager.entity

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class RecallContent(
    val contentId: String,
    var title: String,
    val content: String,
    val positive: String,
    val negative: String,
    val iconUrl: String?,
    val notificationTemplates: List<String>,
    val dialogTemplates: List<String>,
    val modes: List<Int>,
    val action: String,
    val language: String,
    val regexScene: String,
    val extra: Parcelable?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<RecallContent> {
        override fun createFromParcel(parcel: Parcel): RecallContent {
            // Each !! throws if a non-null string field reads back null, which happens when the
            // read position no longer lines up with what was written.
            val id = parcel.readString()!!
            val title = parcel.readString()!!
            val content = parcel.readString()!!
            val positive = parcel.readString()!!
            val negative = parcel.readString()!!
            // iconUrl is the only nullable string, so it is read without !!; writeString(null)
            // comes back as null.
            val iconUrl = parcel.readString()
            // createStringArrayList returns null only when a null list was written, and
            // writeToParcel always writes non-null lists, so this !! holds for parcels it
            // produced.
            val notificationTemplates = parcel.createStringArrayList()!!
            val dialogTemplates = parcel.createStringArrayList()!!
            // modes is stored as its size followed by each value; for example [1, 3] is written as
            // 2, 1, 3.
            val modeSize = parcel.readInt()
            // The capacity comes from the stored size, and a negative size read from a misaligned
            // parcel makes ArrayList throw here.
            val modes = ArrayList<Int>(modeSize)
            for (i in 0 until modeSize) {
                modes.add(parcel.readInt())
            }
            val action = parcel.readString()!!
            val language = parcel.readString()!!
            val regexScene = parcel.readString()!!
            // RecallContent's class loader is used to find the extra's CREATOR, and an extra
            // written as null reads back as null.
            val extra = parcel.readParcelable<Parcelable>(RecallContent::class.java.classLoader)
            return RecallContent(
                id,
                title,
                content,
                positive,
                negative,
                iconUrl,
                notificationTemplates,
                dialogTemplates,
                modes,
                action,
                language,
                regexScene,
                extra
            )
        }

        override fun newArray(size: Int): Array<RecallContent?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0, so no file-descriptor flag is reported for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentId)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(positive)
        parcel.writeString(negative)
        parcel.writeString(iconUrl)
        parcel.writeStringList(notificationTemplates)
        parcel.writeStringList(dialogTemplates)
        parcel.writeInt(modes.size)
        for (item in modes) {
            parcel.writeInt(item)
        }
        parcel.writeString(action)
        parcel.writeString(language)
        parcel.writeString(regexScene)
        // flags are passed on unchanged, so the extra sees the same write flags as this object.
        parcel.writeParcelable(extra, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecallContent) return false
        if (contentId != other.contentId) return false
        if (title != other.title) return false
        if (content != other.content) return false
        if (positive != other.positive) return false
        if (negative != other.negative) return false
        if (iconUrl != other.iconUrl) return false
        // The lists are compared element by element in order, so [1, 3] and [3, 1] make two
        // contents unequal.
        if (notificationTemplates != other.notificationTemplates) return false
        if (dialogTemplates != other.dialogTemplates) return false
        if (modes != other.modes) return false
        if (action != other.action) return false
        if (language != other.language) return false
        if (regexScene != other.regexScene) return false
        // extra relies on its own equals, which is identity unless its class overrides it. In that
        // case a copy rebuilt from a parcel with a non-null extra won't equal the original.
        if (extra != other.extra) return false
        return true
    }

    override fun hashCode(): Int {
        // Fields are combined with the factor 31 in the same order as equals, and the nullable
        // iconUrl and extra add 0 when null.
        var result = contentId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + positive.hashCode()
        result = 31 * result + negative.hashCode()
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + notificationTemplates.hashCode()
        result = 31 * result + dialogTemplates.hashCode()
        result = 31 * result + modes.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + regexScene.hashCode()
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The printed prefix is RecallContentEntity and not the class name, so searches in logs
        // must use that prefix.
        return "RecallContentEntity(" +
                "contentId=$contentId, " +
                "title=$title, " +
                "content=$content, " +
                "positive=$positive, " +
                "negative=$negative, " +
                "iconUrl=$iconUrl, " +
                "notificationTemplates=$notificationTemplates, " +
                "dialogTemplates=$dialogTemplates, " +
                "modes=$modes, " +
                "action=$action, " +
                "language=$language, " +
                "regexScene=$regexScene, " +
                "extra=$extra)"
    }


}
