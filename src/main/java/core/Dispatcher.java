/*
 * One class implements many single-method callback interfaces. The final kind field, fixed at
 * construction, picks the branch in accept, create and a(Bundle), while the other overrides ignore
 * it. The static helpers build a message from their arguments and throw, so none of them returns
 * normally. Several of them use sneakyThrow to throw checked exceptions such as IOException,
 * GeneralSecurityException and hr1 without declaring them.
 */
package core;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.f0_2;

import com.google.android.gms.internal.ads.gr1;
import com.google.android.gms.internal.ads.hr1;
import com.google.android.gms.internal.measurement.t1_2;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.vallania.sdk.video.exo.k_2;
import com.vallania.sdk.video.exo.source.j0_2;
import com.vallania.sdk.video.exo.source.k0_2;
import com.vallania.sdk.video.exo.source.p0;
import com.vallania.sdk.video.exo.util.g_2;

import components.ComponentCreator;
import container.ContainerExtractor;
import errors.ErrorLogger;
import extraction.ExtractorSupplier;
import extraction.MediaExtractor;
import functions.ValueConsumer;
import graphics.InsetValues;
import insets.InsetsListener;
import insets.WindowInsetsState;

import java.io.IOException;
import java.security.GeneralSecurityException;

import sessions.FunctionDescriptorRef;
import sessions.SessionEventEncoder;
import sessions.SessionEventRecord;

import text.CharsetConstants;

import transform.PayloadTransformer;

public final class Dispatcher implements OnFailureListener, g_2, k_2, ValueConsumer, PayloadTransformer, ComponentCreator, ExtractorSupplier, InsetsListener {
    // Selects which behaviour the shared callback methods use.
    public final int kind;

    /**
     * Any int is accepted; a value that no switch case matches falls to that switch's default
     * branch.
     */
    public Dispatcher(int i2) {
        this.kind = i2;
    }

    /**
     * The ref argument is not stored; kind 8 matches no case, so every switch takes its default
     * branch.
     */
    public Dispatcher(FunctionDescriptorRef ref) {
        this.kind = 8;
    }

    @Override // insets.InsetsListener
    public WindowInsetsState onApplyInsets(View view, WindowInsetsState windowInsets) {
        // Copies the insets for type mask 647 onto the view's padding, then returns CONSUMED
        // rather than the incoming insets.
        InsetValues fv = windowInsets.impl.getInsets(647);
        view.setPadding(fv.left, fv.top, fv.right, fv.bottom);
        return WindowInsetsState.CONSUMED;
    }

    @Override // extraction.ExtractorSupplier
    public MediaExtractor[] createExtractors() {
        // Builds a new array with a new ContainerExtractor on each call, so callers never share
        // extractor instances.
        return new MediaExtractor[]{new ContainerExtractor()};
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception e2) {
        // The failure is only logged and not rethrown, so the task's caller sees no exception.
        Log.e("FirebaseCrashlytics", "Error fetching settings.", (Exception) e2);
    }

    @Override // functions.ValueConsumer
    public void accept(Object ex) {
        // Kind 1 casts the value to j0_2 for k0_2.a. Every other kind casts it to Throwable for
        // ErrorLogger, so a value of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 1:
                k0_2.a((j0_2) ex);
                return;
            default:
                ErrorLogger.handle((Throwable) ex);
                return;
        }
    }

    @Override // transform.PayloadTransformer
    public Object apply(Object obj) {
        SessionEventRecord event = (SessionEventRecord) obj;
        String sessionEvent = SessionEventEncoder.INSTANCE.encode(event);
        Log.d("FirebaseSessions", "Session Event Type: SESSION_START");
        // The encoded string is turned into bytes with CharsetConstants.DEFAULT, and that array is
        // the transformed payload.
        byte[] bytes = sessionEvent.getBytes(CharsetConstants.DEFAULT);
        return bytes;
    }

    @Override // components.ComponentCreator
    public Object create(com.velvovik.internal.integration.b_2 request) {
        // Kind 10 uses FirebaseSessionsRegistrar.b; all other kinds, including 8, use
        // FirebaseSessionsRegistrar.a.
        switch (this.kind) {
            case 10:
                return FirebaseSessionsRegistrar.b(request);
            default:
                return FirebaseSessionsRegistrar.a(request);
        }
    }

    @Override // com.vallania.sdk.video.exo.k_2
    public com.vallania.sdk.video.exo.l_2 a(Bundle bundle) {
        // Kind 2 uses p0, 12 uses ads.a_2, 13 uses ads.b_2, and any other kind uses text.a_2 to
        // rebuild the object from the bundle.
        switch (this.kind) {
            case 2:
                return p0.a(bundle);
            case 12:
                return com.vallania.sdk.video.exo.source.ads.a_2.a(bundle);
            case 13:
                return com.vallania.sdk.video.exo.source.ads.b_2.a(bundle);
            default:
                return com.vallania.sdk.video.exo.text.a_2.a(bundle);
        }
    }

    /**
     * The exception is checked, so callers must declare or catch gr1.
     */
    public static void throwCheckedFailure() throws gr1 {
        throw new gr1();
    }

    /**
     * For example, spanCount 3 and arraySize 2 give "Expected:3, array size:2" at the end of the
     * message.
     */
    public static void throwArraySizeTooSmall(int spanCount, int arraySize) {
        String message = "Provided int[]'s size must be more than or equal to span count. Expected:" + spanCount
                + ", array size:" + arraySize;
        throw new IllegalArgumentException(message);
    }

    /**
     * capacity only sizes the builder. length and extra are appended with no separator, so length
     * 12 and extra 5 read "Length too large: 125".
     */
    public static void throwLengthTooLarge(int capacity, int length, int extra) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append((Object) "Length too large: ");
        sb.append(length);
        sb.append(extra);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * capacity only sizes the builder. For example, subfield 2 with a null value gives "Source
     * subfield 2 is present but null: null".
     */
    public static void throwSubfieldNull(int capacity, int subfield, Object value) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append((Object) "Source subfield ");
        sb.append(subfield);
        sb.append((Object) " is present but null: ");
        sb.append(value);
        throw new IllegalStateException(sb.toString());
    }

    /**
     * The leading "" makes + concatenate strings, since two Objects cannot be added. For example,
     * method "m", callee "x", count 2 and found 3 give "mx2 parameters found 3".
     */
    public static void throwParameterCountMismatch(int count, Object method, Object callee, int found) {
        throw new IllegalArgumentException("" + method + callee + count + " parameters found " + found);
    }

    /**
     * The three parts are joined with no separators, and cause is kept as the exception's cause.
     */
    public static void throwIllegalStateWithCause(Object field, Object value, Object suffix, Throwable cause) {
        throw new IllegalStateException("" + field + value + suffix, cause);
    }

    /**
     * prefix comes first, then value2 and value3, each appended with no separator.
     */
    public static void throwIllegalStateFromBuilder(Object value2, Object value3, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value2);
        sb.append(value3);
        throw new IllegalStateException(sb.toString().toString());
    }

    /**
     * The message puts value before name, the reverse of the parameter order.
     */
    public static void throwIllegalStateWithMessage(Object name, String value) {
        throw new IllegalStateException(new StringBuilder(value).append(name).toString().toString());
    }

    public static void throwGeneralSecurityError(String message) {
        // Checked exception thrown without being declared.
        throw sneakyThrow(new GeneralSecurityException(message));
    }

    /**
     * radius is appended in Java float form, for example 1.5, directly after msg and before
     * expectedRange.
     */
    public static void throwIllegalArgumentWithFloat(String msg, float radius, Object expectedRange) {
        throw new IllegalArgumentException(new StringBuilder(msg).append(radius).append(expectedRange).toString());
    }

    /**
     * The parts are joined in parameter order, msg, radius, expectedRange, padding and maxPadding,
     * with no separators.
     */
    public static void throwIllegalArgumentWithFloats(String msg, float radius, Object expectedRange, float padding, Object maxPadding) {
        throw new IllegalArgumentException(new StringBuilder(msg).append(radius).append(expectedRange).append(padding).append(maxPadding).toString());
    }

    /**
     * format is used as a plain prefix, not as a format pattern. cause is chained, and the
     * IOException leaves without a throws clause.
     */
    public static void throwIoError(String format, Object fileSize, Object maxSize, Object currentSize, Throwable cause) {
        throw sneakyThrow(new IOException(new StringBuilder(format).append(fileSize).append(maxSize).append(currentSize).toString(), cause));
    }

    /**
     * The parts are appended to the caller's builder, so that builder is changed even though this
     * method always throws.
     */
    public static void throwIllegalStateFromAppends(StringBuilder sb, Object firstPart, Object secondPart) {
        sb.append(firstPart);
        sb.append(secondPart);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwWrapped(Throwable cause) {
        // The cause is wrapped in an f0_2 built with the extra argument 6.
        throw new f0_2(cause, 6);
    }

    /**
     * The exception is checked, so callers must declare or catch t1_2.
     */
    public static void throwCheckedLibraryFailure() throws t1_2 {
        throw new t1_2();
    }

    /**
     * i2 only sets the builder's starting capacity; size is the value shown in the message.
     */
    public static void throwNegativeSerializedSize(int i2, int size) {
        StringBuilder sb = new StringBuilder(i2);
        sb.append((Object) "serialized size must be non-negative, was ");
        sb.append(size);
        throw new IllegalStateException(sb.toString());
    }

    /**
     * hr1 is thrown through sneakyThrow, so no throws clause is needed.
     */
    public static void throwAdsError(String str) {
        throw sneakyThrow(new hr1(str));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
