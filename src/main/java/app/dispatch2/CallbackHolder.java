/*
 * Holds one receiver, an int and two extra objects, and implements three callback interfaces. Each
 * callback method casts the stored fields to the types its own target expects. It then forwards
 * them together with the incoming argument, so one instance is meant for the single interface
 * whose casts fit its fields.
 */
package app.dispatch2;

import android.graphics.Bitmap;

import com.vallania.sdk.base.common.util.h0_2;

import java.lang.ref.WeakReference;

import yads.d03;
import yads.e24;
import yads.ge_2;
import yads.ie_2;
import yads.nh0;

/**
 * Callback wrapper that forwards its argument, together with the captured
 * target, {@code kind} and two extra arguments, to a fixed method.
 */
public final class CallbackHolder implements d03, com.vallania.sdk.video.exo.util.m_2, com.vallania.sdk.base.common.executor.n_2 {
	public final Object target;
	public final int kind;
	public final Object arg1;
	public final Object arg2;


	/**
	 * Puts the WeakReference in arg1 and the callback in arg2, the same order in which accept
	 * casts them back.
	 */
	public CallbackHolder(h0_2 helper, WeakReference reference, int kind, com.vallania.sdk.base.common.util.g0_2 callback) {
		this.target = helper;
		this.arg1 = reference;
		this.kind = kind;
		this.arg2 = callback;

	}

	/**
	 * In this generic form the caller must give field types that match the callback method that
	 * will run, or that method's casts throw ClassCastException.
	 */
	public CallbackHolder(int kind, Object target, Object arg1, Object arg2) {
		this.target = target;
		this.kind = kind;
		this.arg1 = arg1;
		this.arg2 = arg2;

	}

	@Override
	public void a(Object event) {


		com.vallania.sdk.video.exo.analytics.d_2.a((com.vallania.sdk.video.exo.analytics.a_2) this.target, this.kind, (com.vallania.sdk.video.exo.y1_2) this.arg1, (com.vallania.sdk.video.exo.y1_2) this.arg2, (com.vallania.sdk.video.exo.analytics.b_2) event);

	}

	@Override
	public void accept(Object value) {


		((h0_2) this.target).a((WeakReference) this.arg1, this.kind, (com.vallania.sdk.base.common.util.g0_2) this.arg2, (Bitmap) value);

	}

	@Override
	public void invoke(Object value) {


		// Here the incoming argument is cast to ie_2, whereas accept casts its argument to Bitmap.
		nh0.a((ge_2) this.target, this.kind, (e24) this.arg1, (e24) this.arg2, (ie_2) value);

	}
}
