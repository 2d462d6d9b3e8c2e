package androidx.compose.material.ripple;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorStatement;

import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.adview.activity.listener.e;
import com.applovin.impl.adview.activity.listener.f;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.sdk.a.g;
import com.applovin.impl.sdk.e.p_2;
import com.applovin.impl.sdk.j_2;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.inmobi.ads.controllers.d;
import com.inmobi.media.b0_2;
import com.inmobi.media.d7_2;
import com.inmobi.media.j1_2;
import com.inmobi.media.k0;
import com.inmobi.media.k0$c;
import com.inmobi.media.l8_2;
import com.inmobi.media.la;
import com.inmobi.media.v7_2;
import com.inmobi.media.yb;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import dropdown.DropdownMenuDelegate;
import tasks.AdTask;

/**
 * One Runnable type carries many deferred calls. The kind picks the call, and the receiver is cast
 * to that call's type. A mismatched pair throws ClassCastException only when run.
 */
public final class a_2 implements Runnable {
    // Selects which task run() performs on the target.
    public final int a;
    // Target object the selected task acts on.
    public final Object b;

    public a_2(Object receiver, int kind) {
        this.a = kind;
        this.b = receiver;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each branch makes one call and returns. Any kind outside 0 to 27 reaches the default
        // branch, which does nothing here.
        switch (this.a) {
            case 0:
                RippleHostView.a((RippleHostView)this.b);
                return;
            case 1:
                ActivityCompat.a((Activity)this.b);
                return;
            case 2:
                ContentLoadingProgressBar.c((ContentLoadingProgressBar)this.b);
                return;
            case 3:
                Fragment.a((Fragment)this.b);
                return;
            case 4:
                ComputableLiveData.a((ComputableLiveData)this.b);
                return;
            case 5:
                InvalidationTracker.a((InvalidationTracker)this.b);
                return;
            case 6:
                QueryInterceptorDatabase.i((QueryInterceptorDatabase)this.b);
                return;
            case 7:
                QueryInterceptorStatement.d((QueryInterceptorStatement)this.b);
                return;
            case 8:
                e.o((e)this.b);
                return;
            case 9:
                f.s((f)this.b);
                return;
            case 10:
                // Here the receiver is the message, not the service. The same holds for kinds 20,
                // 26 and 27, which cast to the argument type.
                MessagingServiceImpl.b((AppLovinCommunicatorMessage)this.b);
                return;
            case 11:
                MaxAdViewImpl.i((MaxAdViewImpl)this.b);
                return;
            case 12:
                com.applovin.impl.sdk.a.f.a((com.applovin.impl.sdk.a.f)this.b);
                return;
            case 13:
                g.u((g)this.b);
                return;
            case 14:
                p_2.a((p_2)this.b);
                return;
            case 15:
                j_2.h((j_2)this.b);
                return;
            case 16:
                MaxNativeAdView.c((MaxNativeAdView)this.b);
                return;
            case 17:
                DropdownMenuDelegate delegate = (DropdownMenuDelegate) this.b;
                // The popup state is read once, so both uses below see the same value.
                boolean popupShowing = delegate.autoCompleteView.isPopupShowing();
                // popupShowing still holds the previous state while updatePopupState runs. It is
                // stored only afterwards.
                delegate.updatePopupState(popupShowing);
                delegate.popupShowing = popupShowing;
                return;
            case 18:
                d.B((d)this.b);
                return;
            case 19:
                com.inmobi.ads.controllers.e.w((com.inmobi.ads.controllers.e)this.b);
                return;
            case 20:
                b0_2.a((AdTask)this.b);
                return;
            case 21:
                d7_2.d((d7_2)this.b);
                return;
            case 22:
                j1_2.c((j1_2)this.b);
                return;
            case 23:
                k0$c.a((k0)this.b);
                return;
            case 24:
                l8_2.B((l8_2)this.b);
                return;
            case 25:
                la.c((la)this.b);
                return;
            case 26:
                v7_2.b((WeakReference)this.b);
                return;
            case 27:
                yb.b((HashMap)this.b);
                return;
            default:
                // The hot-splash relaunch (HotSplash receiver) moved to HotSplash.onStart's delayed pass.
                return;
        }
    }
}
