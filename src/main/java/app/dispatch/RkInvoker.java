package app.dispatch;

import com.inmobi.media.Rk;

import functions.Producer;

/**
 * Maps an integer index, fixed at construction, to one of nineteen static Rk accessors applied to
 * the stored Rk, and returns the result as an Object through Producer. The order is not
 * alphabetical: indices 0 and 1 select a and b, 2 through 9 select l through s, 10 through 17
 * select c through j, and any other index falls to k.
 */
public final class RkInvoker implements Producer {
    public final int index;
    public final Rk rk;

    public RkInvoker(Rk rk, int index) {
        this.index = index;
        this.rk = rk;
    }

    @Override // functions.Producer
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return Rk.a(this.rk);
            case 1:
                return Rk.b(this.rk);
            case 2:
                return Rk.l(this.rk);
            case 3:
                return Rk.m(this.rk);
            case 4:
                return Rk.n(this.rk);
            case 5:
                return Rk.o(this.rk);
            case 6:
                return Rk.p(this.rk);
            case 7:
                return Rk.q(this.rk);
            case 8:
                return Rk.r(this.rk);
            case 9:
                return Rk.s(this.rk);
            // Index 10 returns Rk.c, and the run continues in order up to index 17, which returns
            // Rk.j.
            case 10:
                return Rk.c(this.rk);
            case 11:
                return Rk.d(this.rk);
            case 12:
                return Rk.e(this.rk);
            case 13:
                return Rk.f(this.rk);
            case 14:
                return Rk.g(this.rk);
            case 15:
                return Rk.h(this.rk);
            case 16:
                return Rk.i(this.rk);
            case 17:
                return Rk.j(this.rk);
            // Index 18, any larger index and any negative index all reach Rk.k.
            default:
                return Rk.k(this.rk);
        }
    }
}
