/*
 * Bundles one recall: its Function kind, scene, RecallContent, launch Intent, drawable id,
 * optional extra and several display and trigger values. All of it is Parcelable, so it can be
 * flattened and rebuilt. writeToParcel and createFromParcel must keep the same field order, one to
 * one.
 */
package com.monitor.kalmar.heartrate.function.recall.manager.entity

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes

import com.monitor.kalmar.heartrate.base.Function

class RecallData(
    val type: Function,
    val scene: String,
    val content: RecallContent,
    val intent: Intent,
    @DrawableRes val icon: Int,
    val extra: Parcelable?,
    val uiTemplate: String,
    val originalAlertType: Int,
    val launchStyle: String,
    val trigger: Int
) : Parcelable {

    /** The drawable shown when the content's own icon can't be had. */
    val iconRes: Int
        get() = icon

    companion object CREATOR : Parcelable.Creator<RecallData> {
        override fun createFromParcel(parcel: Parcel): RecallData {
            // Kotlin evaluates arguments left to right, so the parcel reads happen in constructor
            // order, which matches writeToParcel.
            return RecallData(
                Function.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                RecallContent.CREATOR.createFromParcel(parcel),
                parcel.readParcelable<Intent>(RecallData::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readParcelable<Parcelable>(RecallData::class.java.classLoader),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RecallData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // type is stored by enum name, so renaming a Function constant makes older parcels fail
        // valueOf with IllegalArgumentException.
        parcel.writeString(type.name)
        parcel.writeString(scene)
        // The content is written inline with no class marker, so the reader must call
        // RecallContent.CREATOR at exactly this point.
        content.writeToParcel(parcel, flags)
        // intent is written non-null here, which is why the reader can apply !! to it.
        parcel.writeParcelable(intent, flags)
        parcel.writeInt(icon)
        parcel.writeParcelable(extra, flags)
        parcel.writeString(uiTemplate)
        parcel.writeInt(originalAlertType)
        parcel.writeString(launchStyle)
        parcel.writeInt(trigger)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecallData) return false
        if (type != other.type) return false
        if (scene != other.scene) return false
        if (content != other.content) return false
        if (intent != other.intent) return false
        if (icon != other.icon) return false
        if (extra != other.extra) return false
        if (uiTemplate != other.uiTemplate) return false
        if (originalAlertType != other.originalAlertType) return false
        if (launchStyle != other.launchStyle) return false
        if (trigger != other.trigger) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + scene.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + intent.hashCode()
        // icon, originalAlertType and trigger are Ints and are added as their own values, with no
        // hashCode call.
        result = 31 * result + icon
        result = 31 * result + (extra?.hashCode() ?: 0)
        result = 31 * result + uiTemplate.hashCode()
        result = 31 * result + originalAlertType
        result = 31 * result + launchStyle.hashCode()
        result = 31 * result + trigger
        return result
    }

    override fun toString(): String {
        // The content part prints through RecallContent.toString, so it shows up with the
        // RecallContentEntity prefix.
        return "RecallData(" +
                "type=$type, " +
                "scene=$scene, " +
                "content=$content, " +
                "intent=$intent, " +
                "icon=$icon, " +
                "extra=$extra, " +
                "uiTemplate=$uiTemplate, " +
                "originalAlertType=$originalAlertType, " +
                "launchStyle=$launchStyle, " +
                "trigger=$trigger)"
    }


}
