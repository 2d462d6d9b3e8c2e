/*
 * Defers a single two-argument call so it can run later as a Runnable, with an integer code fixed
 * at construction choosing the call. run() switches on the code, casts the stored target and
 * argument to the types that call needs, and invokes a static helper with them. The branches reach
 * Room helpers and several ad SDK helpers. Every branch casts without checking, so a mismatch
 * between the code and the objects throws ClassCastException when run() executes, not when the
 * instance is built.
 */
package androidx.room;

import android.content.Context;
import android.view.WindowInsets;

import androidx.core.util.Consumer;

import com.applovin.exoplayer2.b.g;
import com.applovin.exoplayer2.m.n_2;
import com.applovin.impl.adview.q_2;
import com.applovin.impl.sdk.utils.m_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;
import com.inmobi.media.la;
import com.inmobi.media.m3_2;
import com.inmobi.media.q7_2;
import com.inmobi.media.r5_2;
import com.inmobi.media.sb;
import com.inmobi.media.t1_2;
import com.inmobi.media.u1_2;
import com.vungle.ads.internal.load.BaseAdLoader;

public final class a_2 implements Runnable {

    /**
     * Codes 0 through 17 map to listed calls; any other value, including negatives, takes the
     * default branch.
     */
    public final int opcode;
    /**
     * First parameter of the selected call. It is usually the receiver, but for code 8 it is a
     * listener and for code 10 a Context.
     */
    public final Object target;
    public final Object argument;

    public a_2(int opcode, Object target, Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Each case returns right after its one call, so each run() makes one call, and running
        // the same instance twice repeats it.
        switch (this.opcode) {
            case 0:
                // Code 0 hands the client and a String array to the callback helper.
                MultiInstanceInvalidationClient$callback$1.b((MultiInstanceInvalidationClient) this.target, (String[]) this.argument);
                return;
            case 1:
                QueryInterceptorDatabase.o((QueryInterceptorDatabase) this.target, (String) this.argument);
                return;
            case 2:
                g.a_2.b((g.a_2) this.target, (String) this.argument);
                return;
            case 3:
                n_2.a_2.g((n_2.a_2) this.target, (com.applovin.exoplayer2.c.e) this.argument);
                return;
            case 4:
                com.applovin.impl.adview.activity.b.a_2.d((com.applovin.impl.adview.n_2) this.target, (Runnable) this.argument);
                return;
            case 5:
                q_2.e((q_2) this.target, (AppLovinAd) this.argument);
                return;
            case 6:
                com.applovin.impl.sdk.n_2.a((com.applovin.impl.sdk.n_2) this.target, (AppLovinSdk.SdkInitializationListener) this.argument);
                return;
            case 7:
                com.applovin.impl.sdk.n_2.i((com.applovin.impl.sdk.n_2) this.target, (String) this.argument);
                return;
            case 8:
                m_2.F((AppLovinAdDisplayListener) this.target, (AppLovinAd) this.argument);
                return;
            case 9:
                com.inmobi.ads.controllers.a_2.b((com.inmobi.ads.controllers.a_2) this.target, (la) this.argument);
                return;
            case 10:
                com.inmobi.ads.controllers.a_2.a((Context) this.target, (com.inmobi.ads.controllers.a_2) this.argument);
                return;
            case 11:
                com.inmobi.ads.controllers.e.u((com.inmobi.ads.controllers.e) this.target, (sb) this.argument);
                return;
            case 12:
                // Code 12 is the case whose target is a WindowInsets, with the Context as the
                // argument.
                m3_2.a((WindowInsets) this.target, (Context) this.argument);
                return;
            case 13:
                // Code 13 passes the target uncast, so any object type is accepted there; only the
                // argument is checked by its cast.
                q7_2.a(this.target, (q7_2) this.argument);
                return;
            case 14:
                r5_2.c((r5_2) this.target, (String) this.argument);
                return;
            case 15:
                t1_2.a((t1_2) this.target, (u1_2) this.argument);
                return;
            case 16:
                BaseAdLoader.a((BaseAdLoader) this.target, (com.vungle.ads.internal.load.a_2) this.argument);
                return;
            case 17:
                com.vungle.ads.internal.network.e.a((com.vungle.ads.internal.network.e) this.target, (String) this.argument);
                return;
            default:
                // Reached for 18 and for any code not listed above, so an unexpected code still
                // runs this call and the casts decide whether it fails.
                com.vungle.ads.internal.platform.a_2.a((com.vungle.ads.internal.platform.a_2) this.target, (Consumer) this.argument);
                return;
        }
    }
}
