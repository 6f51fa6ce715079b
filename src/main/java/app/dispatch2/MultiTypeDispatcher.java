/*
 * Lets one object stand in for several single-method interfaces. The five-int predicate and apply
 * ignore kind, while the other methods switch on it to pick a static helper. A caller must
 * therefore build each instance with the kind that the interface method it will call expects, and
 * values outside the listed cases fall to each switch's default.
 */
package app.dispatch2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import yads.hz1;
import yads.i72;
import yads.ij0;
import yads.k51;
import yads.k65;
import yads.ka1;
import yads.kg2;
import yads.kh3;
import yads.kj0;
import yads.kl1;
import yads.lv;
import yads.mb_2;
import yads.mg2;
import yads.ml1;
import yads.ms1;
import yads.mx0;
import yads.mz1;
import yads.n53;
import yads.ne1;
import yads.nf1;
import yads.w05;
import yads.x35;
import yads.z95;

/**
 * Implements several single-method interfaces at once; {@code kind} selects
 * which helper each call is routed to.
 */
public final class MultiTypeDispatcher implements z95, mz1, i72, ij0, lv, kg2, ms1, w05, n53 {
	public final int kind;


	public MultiTypeDispatcher(int kind) {
		this.kind = kind;

	}

	/**
	 * Throws on every call, so it never returns normally.
	 */
	public static void throwIllegalState(String message) {
		throw new IllegalStateException(message);
	}

	@Override
	public Constructor a() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {

		// Only kind 6 yields kj0.c, and any other kind yields kj0.d.
		switch (kind) {
			case 6:
				return kj0.c();
			default:
				return kj0.d();
		}


	}

	@Override
	public boolean a(int first, int second, int third, int fourth, int fifth) {


		// Ignores kind and passes all five ints unchanged to mg2.b.
		return mg2.b(first, second, third, fourth, fifth);

	}

	@Override
	public boolean a(Object value) {


		// Each case casts to Double or Long, so a kind paired with the wrong boxed type throws
		// ClassCastException, and the cases that call doubleValue or longValue throw on null. For
		// example, kind 1 with a Long calls k51.a(long), but kind 0 with a Long fails. Unlisted
		// kinds such as 2 or 19 reach the default, which expects a Long.
		switch (kind) {
			case 0:
				return k51.a(((Double) value).doubleValue());
			case 1:
				return k51.a(((Long) value).longValue());
			case 3:
				return ka1.a((Double) value);
			case 8:
				return kl1.a((Long) value);
			case 13:
				return ml1.e(((Long) value).longValue());
			case 14:
				return ml1.f((Long) value);
			case 15:
				return ml1.a(((Long) value).longValue());
			case 16:
				return ml1.b(((Long) value).longValue());
			case 17:
				return ml1.c(((Long) value).longValue());
			case 18:
				return ml1.d(((Long) value).longValue());
			case 20:
				return mx0.a(((Long) value).longValue());
			case 21:
				return mx0.b((Long) value);
			case 24:
				return ne1.a((Double) value);
			case 25:
				return nf1.a(((Long) value).longValue());
			case 26:
				return nf1.a(((Double) value).doubleValue());
			case 27:
				return nf1.b(((Double) value).doubleValue());
			case 28:
				return nf1.c((Double) value);
			default:
				return nf1.b(((Long) value).longValue());
		}


	}

	@Override
	public Object apply(Object value) {


		// Ignores kind, and the argument must be an x35.
		return kh3.a((x35) value);

	}

	@Override
	public hz1[] b() {


		// Kinds 2 and 5 return their own arrays, and any other kind returns mb_2.a().
		switch (kind) {

			case 2:
				return k65.a();
			case 5:
				return kh3.d();
			default:
				return mb_2.a();
		}


	}
}
