// Stand-in for the maker's ads SDK core, which can't be had here: it applies the ads configuration
// (directly, or as message 1 on its handler) and keeps it; loaders come from s5.AdsFactory.
package uniadscore

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zenralix.uniads.proto.nano.UniAdsProto

class UniAdsCore(val context: Context) {
    @Volatile
    var configuration = UniAdsProto.AdsConfiguration()
        private set

    val handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == 1) applyConfiguration(msg.obj as ByteArray)
        msg.what == 1
    }

    /** A configuration that doesn't parse leaves the previous one in force. */
    fun applyConfiguration(bytes: ByteArray) {
        try {
            configuration = UniAdsProto.AdsConfiguration.parseFrom(bytes)
        } catch (e: java.io.IOException) {
        }
    }
}
