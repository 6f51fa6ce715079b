/*
 * Holds two objects and a boolean and serves four unrelated callback interfaces with them. Each
 * interface method casts first and second to the types it expects, so calling a method that does
 * not match how the instance was built throws ClassCastException. The typed constructor serves
 * a_6, which gives flag and the callback to t_2.a. The generic constructor serves the list lookup
 * on dl0, a touch forwarded with a string key to the video c_2, and a Task continuation built from
 * a Context and an Intent.
 */
package ui.endcard;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.vallania.sdk.flow.components.endcard.j_2;
import com.vallania.sdk.flow.components.endcard.m_2;
import com.vallania.sdk.flow.components.endcard.t_2;
import com.vallania.sdk.flow.components.helper.p_2;

import java.util.List;

import continuations.DeadlineConfig;

import executors.InlineExecutor;

import push.BroadcastForwarder;

import yads.a45;
import yads.al0;
import yads.dl0;
import yads.vk0;

public final class ResultContinuation implements m_2, p_2, al0, Continuation {
    public final boolean flag;
    public final Object second;
    public final Object first;

    public ResultContinuation(t_2 endCard, boolean flag, j_2 callback) {
        this.first = endCard;
        this.flag = flag;
        this.second = callback;
    }

    public ResultContinuation(Object first, Object second, boolean flag) {
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    @Override // yads.al0
    public List a(int index, a45 source, int[] values) {
        return ((dl0) this.first).a((vk0) this.second, this.flag, index, source, values);
    }

    @Override // com.vallania.sdk.flow.components.endcard.m_2
    public void a_6() {
        t_2 endCard = (t_2) this.first;
        j_2 callback = (j_2) this.second;
        endCard.a(this.flag, callback);
    }

    @Override // com.vallania.sdk.flow.components.helper.p_2
    public void a(View view, float x, float y) {
        ((com.vallania.sdk.flow.components.video.c_2) this.first).a((String) this.second, this.flag, view, x, y);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        Context context = (Context) this.first;
        Intent intent = (Intent) this.second;
        // Retry through another route only when the service start failed in the background (402)
        return ((Integer) task.getResult()).intValue() != 402 ? task : BroadcastForwarder.forward(context, intent, this.flag).continueWith(new InlineExecutor(0), new DeadlineConfig(14));
    }
}
