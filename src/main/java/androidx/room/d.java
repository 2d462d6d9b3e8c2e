/*
 * Defers a three-argument call as a Runnable chosen by a code fixed at construction. run() casts
 * the target and two payloads to that call's types and invokes one static helper, then returns.
 * The cases span a Room query helper and several ad SDK callbacks. A code that is not listed falls
 * to the default branch.
 */
package androidx.room;

import com.applovin.exoplayer2.d.g;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.d_2;
import com.inmobi.media.gc;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.vungle.ads.internal.load.b_2$a;
import com.vungle.ads.internal.model.i_2;

import org.json.JSONObject;

public final class d implements Runnable {

    public final int opcode;
    public final Object target;
    public final Object first;
    public final Object second;

    public d(Object target, int opcode, Object first, Object second) {
        this.opcode = opcode;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                // Code 0 forwards a String and an Object array to the database helper.
                QueryInterceptorDatabase.g((QueryInterceptorDatabase) this.target, (String) this.first, (Object[]) this.second);
                return;
            case 1:
                g.a_2.a((g.a_2) this.target, (g) this.first, (Exception) this.second);
                return;
            case 2:
                MaxAdViewImpl.k((MaxAdViewImpl) this.target, (com.applovin.impl.mediation.ads.a_2.a_3) this.first, (d_2.a_2) this.second);
                return;
            case 3:
                com.applovin.impl.sdk.a.b_2.a((com.applovin.impl.sdk.a.b_2) this.target, (String) this.first, (Runnable) this.second);
                return;
            case 4:
                // Code 4 takes a JSONObject and an Error as its payloads; either cast fails if
                // other types were stored.
                gc.b((InMobiUnifiedIdInterface) this.target, (JSONObject) this.first, (Error) this.second);
                return;
            default:
                // Every code other than 0 through 4 runs this call, so its three casts must hold
                // for any unexpected code.
                b_2$a.a((com.vungle.ads.internal.load.b_2) this.target, (i_2) this.first, (com.vungle.ads.internal.network.d) this.second);
                return;
        }
    }
}
