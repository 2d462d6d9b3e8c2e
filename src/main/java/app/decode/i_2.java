package app.decode;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.RenderNode;

import java.util.concurrent.Executor;

public final class i_2 {
    /**
     * Values run from 0 (transparent) to 1 (opaque).
     */
    public static void b(RenderNode renderNode, float alpha) {
        renderNode.setAlpha(alpha);
    }
    public static boolean c(Context context, Intent intent, ServiceConnection connection, int flags, Executor executor) {
        // The platform call takes connection last. Callbacks run on executor.
        return context.bindService(intent, flags, executor, connection);
    }
}
