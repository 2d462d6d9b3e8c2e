/*
 * One class implements many single-method callback interfaces, so a single instance can be passed
 * wherever any of them is wanted. Most overrides forward straight to a static function elsewhere.
 * The ones with logic first cast their untyped argument and throw ClassCastException on a
 * mismatch, except onComplete, which swallows it. The companion holds stateless helpers for
 * integer arithmetic, hashing, inspector naming, string buffering and closing composer groups. The
 * class has no fields, so its methods need no call order.
 */
package app.callback

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.JsonReader
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import com.applovin.exoplayer2.d.g
import com.applovin.exoplayer2.e.b0_2
import com.applovin.exoplayer2.e.h_2
import com.applovin.exoplayer2.e.l_2
import com.applovin.exoplayer2.g_2
import com.applovin.exoplayer2.l.h
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.inmobi.media.s0_2
import com.mbridge.msdk.c.e
import com.mbridge.msdk.c.f
import com.monitor.kalmar.heartrate.App
import com.monitor.kalmar.heartrate.function.fcm.FcmMessagingService
import functions.ComposableAction
import parsing.JsonValueParser
import persistence.EventStore
import util.JsonToMapUtil

class CompositeCallback :
    DoubleFunction,
    Interpolator,
    h<Any?>,
    l_2,
    g_2.a_2<g_2>,
    EventStore.Mapper<Any, Any>,
    JsonValueParser.Reader,
    Continuation<Any?, Any>,
    OnSuccessListener<Any?>,
    OnCompleteListener<Any?> {

    companion object {
        @JvmStatic
        fun scale(value: Int, multiplier: Int, divisor: Int, offset: Int): Int {
            // Multiplies before dividing, and division truncates toward zero. For value 7,
            // multiplier 3, divisor 2 and offset 1: 21 / 2 = 10, plus 1 gives 11. A divisor of 0
            // throws ArithmeticException.
            return value * multiplier / divisor + offset
        }

        @JvmStatic
        fun seededHash(text: String, seed: Int, factor: Int): Int {
            // Int arithmetic wraps on overflow, so large hashes or factors can give negative
            // results.
            return (text.hashCode() + seed) * factor
        }

        @JvmStatic
        fun nameInspector(info: InspectorInfo, paramName: String, name: String): ValueElementSequence {
            info.name = name
            // Returns the properties sequence so the caller can add values after the name is set.
            return info.properties
        }

        @JvmStatic
        fun resolveSetting(settings: f): e? {
            return settings.b(com.mbridge.msdk.foundation.controller.b_2.d().h())
        }

        @JvmStatic
        fun flushInto(
            builder: StringBuilder,
            first: String,
            second: String,
            buffer: StringBuffer,
            next: String
        ): StringBuilder {
            builder.append(first)
            builder.append(second)
            buffer.append(builder.toString())
            // The old builder keeps its contents, and the caller carries on with the new one,
            // which starts from next.
            return StringBuilder(next)
        }

        @JvmStatic
        fun invokeAndCloseGroups(flags: Int, content: ComposableAction, composer: Composer) {
            // The content runs first. Groups then close in this order: one replaceable group, a
            // node, two replaceable groups. This must mirror what the caller opened.
            content.invoke(composer, flags)
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }

    /* Graphics */
    override fun invoke(value: Double): Double {
        return Rgb.g(value)
    }

    /* Animation */
    override fun getInterpolation(input: Float): Float {
        return Transition.d(input)
    }

    /* Extractors */
    override fun a(uri: Uri, headers: MutableMap<String, MutableList<String>>): Array<h_2> {
        return b0_2.a(this, uri, headers)
    }

    override fun createExtractors(): Array<h_2> {
        return com.applovin.exoplayer2.e.i.e.a()
    }

    override fun fromBundle(bundle: Bundle): g_2 {
        return com.applovin.exoplayer2.h.a.a_2.a_3.a(bundle)
    }

    override fun read(message: JsonReader): Any {
        return JsonValueParser.parse(message)
    }

    override fun apply(cursor: Any): Any {
        cursor as Cursor
        val config = EventStore.DEFAULT_CONFIG
        // Reads the first column of the next row as a long, or returns 0L when no row is left.
        return if (cursor.moveToNext()) {
            cursor.getLong(0)
        } else {
            0L
        }
    }

    override fun accept(subscriber: Any?) {
        (subscriber as g.a_2).hG()
    }

    override fun then(reply: Task<Any?>): Any {
        val json = JsonToMapUtil.instance
        return 403
    }

    override fun onComplete(reply: Task<Any?>) {
        val baseUrl = App.baseUrl
        try {
            // The && short-circuits, so result is read only after a successful task. A non-string
            // result throws inside the try and is ignored.
            if (reply.isSuccessful && !TextUtils.isEmpty(reply.result as CharSequence?)) {
                val retryCount = FcmMessagingService.retryCount
                val token = reply.result as String
                FcmMessagingService.handleNewToken(token)
            }
        } catch (ignored: Exception) {}
    }

    override fun onSuccess(result: Any?) {
        s0_2.a(result as AppSetIdInfo)
    }
}
