/*
 * Adapts one pair of stored objects to five unrelated callback interfaces: a future resolver, a
 * background work unit, an activity-created hook, a list-item click handler and a Play services
 * task-completion listener. Each callback casts the two fields to the types its role expects and
 * forwards them, plus any callback argument, to a method elsewhere. The fields are set once at
 * construction. An instance works only under the role that matches the objects it was built with,
 * because any other callback's casts would throw ClassCastException.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import android.app.Activity;
import android.content.Intent;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.applovin.impl.mediation.debugger.ui.d.c_2;
import com.applovin.impl.mediation.debugger.ui.d.d;
import com.applovin.impl.sdk.n_2;
import com.applovin.impl.sdk.utils.b_2;
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import intent.IntentHandler;

import kotlinx.coroutines.i0_2;

import request.RequestParams;

import processing.Processor;

import runner.TaskRunner;

public final class a_2 implements CallbackToFutureAdapter.Resolver, b_2.a_2, d.a_2, TaskRunner.Work, OnCompleteListener {

    /**
     * Receiver or context object of the forwarded call; its expected type depends on which
     * callback is invoked.
     */
    public final Object first;
    public final Object second;

    public a_2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Passes the completer on with the first field as a coroutine-side object and the second
        // as an extra value; CallbackToFutureAdapter uses the returned object only as the future's
        // debug tag.
        return CoroutineAdapterKt.a((i0_2) this.first, this.second, completer);
    }

    @Override
    public final Object execute() {
        // Runs on whatever thread the runner uses, calling the repository's fetch with the stored
        // parameters and returning its result as the work output.
        return ((Processor) this.first).repository.fetch((RequestParams) this.second);
    }

    @Override
    public final void onActivityCreated(Activity activity) {
        // The incoming Activity is cast to the waterfalls list activity, so this hook must only be
        // registered for that screen.
        com.applovin.impl.mediation.debugger.ui.a.d.b((com.applovin.impl.mediation.debugger.b.a.a_2) this.first, (n_2) this.second, (MaxDebuggerAdUnitWaterfallsListActivity) activity);
    }

    @Override
    public final void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 itemClickListener, c_2 itemData) {
        com.applovin.impl.mediation.debugger.ui.f.a_2.a((com.applovin.impl.mediation.debugger.ui.f.a_2) this.first, (n_2) this.second, itemClickListener, itemData);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // Both success and failure of the task lead here, and the task's result is not read; the
        // stored intent always goes to the handler.
        IntentHandler handler = (IntentHandler) this.first;
        Intent intent = (Intent) this.second;
        int requestCode = IntentHandler.requestCode;
        handler.handle(intent);
    }
}
