/*
 * Pairs an XmlPullParser with an Rn and, on invoke, passes both to one of eight static Rn methods
 * chosen by mode, returning that method's result. The mapping is 0 to f, 1 to d, 2 to g, 3 to c, 4
 * to h, 5 to a, 6 to e, and any other value to b. The parser is the first argument in every call.
 */
package app.dispatch;

import com.inmobi.media.Rn;

import functions.Producer;

import org.xmlpull.v1.XmlPullParser;

public final class RnParserInvoker implements Producer {
    public final int mode;
    public final XmlPullParser parser;
    public final Rn rn;

    public RnParserInvoker(XmlPullParser xmlPullParser, Rn rn, int mode) {
        this.mode = mode;
        this.parser = xmlPullParser;
        this.rn = rn;
    }

    @Override // functions.Producer
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Rn.f(this.parser, this.rn);
            case 1:
                return Rn.d(this.parser, this.rn);
            case 2:
                return Rn.g(this.parser, this.rn);
            case 3:
                return Rn.c(this.parser, this.rn);
            case 4:
                return Rn.h(this.parser, this.rn);
            case 5:
                return Rn.a(this.parser, this.rn);
            case 6:
                return Rn.e(this.parser, this.rn);
            // Modes above 6 or below 0 all reach Rn.b.
            default:
                return Rn.b(this.parser, this.rn);
        }
    }
}
