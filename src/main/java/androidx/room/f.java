/*
 * Defers a three-argument call as a Runnable. The code set at construction selects one static
 * helper, and run() casts the target and two payloads to that helper's parameter types and calls
 * it once. The branches reach a Room query helper and several ad SDK helpers. A code outside 0
 * through 4 runs the default branch.
 */
package androidx.room;

import android.widget.ImageView;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.exoplayer2.c.h;
import com.applovin.exoplayer2.m.n_2;
import com.applovin.exoplayer2.v_2;
import com.applovin.impl.sdk.utils.l_2;
import com.applovin.impl.sdk.utils.m_2;
import com.applovin.sdk.AppLovinAd;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.vungle.ads.internal.util.g;

public final class f implements Runnable {

    public final int opcode;
    public final Object target;
    public final Object first;
    public final Object second;

    public f(Object target, int opcode, Object first, Object second) {
        this.opcode = opcode;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                // Code 0 passes the database, the query and the program object together to the
                // database helper.
                QueryInterceptorDatabase.a((QueryInterceptorDatabase) this.target, (SupportSQLiteQuery) this.first, (QueryInterceptorProgram) this.second);
                return;
            case 1:
                n_2.a_2.i((n_2.a_2) this.target, (v_2) this.first, (h) this.second);
                return;
            case 2:
                // In code 2 the target is a String rather than an object being acted on, followed
                // by the SDK object and the image view.
                l_2.c((String) this.target, (com.applovin.impl.sdk.n_2) this.first, (ImageView) this.second);
                return;
            case 3:
                m_2.y((AppLovinAdViewEventListener) this.target, (AppLovinAd) this.first, (AppLovinAdView) this.second);
                return;
            case 4:
                com.inmobi.ads.controllers.e.x((com.inmobi.ads.controllers.a_2) this.target, (com.inmobi.ads.controllers.e) this.first, (InMobiAdRequestStatus) this.second);
                return;
            default:
                // The default branch also takes a String target; the callback type is fully
                // qualified because g names a different class in this file.
                g.a((String) this.target, (g) this.first, (callbacks.Callback) this.second);
                return;
        }
    }
}
