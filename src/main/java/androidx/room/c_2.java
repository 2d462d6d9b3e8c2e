/*
 * Defers a three-argument call as a Runnable. run() switches on a code fixed at construction,
 * casts the target and two payload objects to the types that call needs, and invokes a static
 * helper. The cases cover Room query helpers, mediation and SDK helpers, an image helper and a
 * view-drawing helper. One call happens per run(). Wrong types are caught only when run()
 * executes, as a ClassCastException.
 */
package androidx.room;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.applovin.impl.mediation.g;
import com.applovin.impl.sdk.n_2;
import com.applovin.impl.sdk.utils.l_2;
import com.inmobi.media.la;
import com.inmobi.media.p5_2;
import com.inmobi.media.v1_2;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class c_2 implements Runnable {

    public final int opcode;
    public final Object target;
    public final Object first;
    public final Object second;

    /**
     * Parameters come in the order target, code, then the two payloads; codes 0 and 1 expect a
     * QueryInterceptorDatabase target.
     */
    public c_2(Object target, int opcode, Object first, Object second) {
        this.opcode = opcode;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                QueryInterceptorDatabase.n((QueryInterceptorDatabase) this.target, (SupportSQLiteQuery) this.first, (QueryInterceptorProgram) this.second);
                return;
            case 1:
                // Code 1 forwards a String and a List to the database helper.
                QueryInterceptorDatabase.h((QueryInterceptorDatabase) this.target, (String) this.first, (List) this.second);
                return;
            case 2:
                g.p((g) this.target, (com.applovin.impl.mediation.b.a_2) this.first, (Activity) this.second);
                return;
            case 3:
                g.e((g) this.target, (Runnable) this.first, (com.applovin.impl.mediation.b.a_2) this.second);
                return;
            case 4:
                com.applovin.impl.sdk.b.b_2.e((com.applovin.impl.sdk.b.b_2) this.target, (com.applovin.impl.sdk.ad.e) this.first, (Runnable) this.second);
                return;
            case 5:
                // In code 5 the target is an n_2 rather than the class that owns the helper,
                // followed by the bitmap and the image view.
                l_2.f((n_2) this.target, (Bitmap) this.first, (ImageView) this.second);
                return;
            case 6:
                p5_2.a((p5_2) this.target, (la) this.first, (Context) this.second);
                return;
            default:
                // Any code above 6 or below 0 lands here, so the target must then be a View, with
                // a Canvas and a CountDownLatch as payloads.
                v1_2.a((View) this.target, (Canvas) this.first, (CountDownLatch) this.second);
                return;
        }
    }
}
