/*
 * Bundles unrelated callback implementations and static helpers in one class. The field kind is
 * fixed at construction and picks the behaviour of selectModule and toString; the other instance
 * methods ignore it. Static helpers turn action, button and text messages into models, encode
 * protocol lists as length-prefixed bytes, trim repetitive stack traces and map a style and index
 * to a small code. scheduleTimeout and awaitTimeout share the WatchdogTimeout queue: the first
 * inserts under WatchdogTimeout.lock and signals WatchdogTimeout.condition, and the second waits
 * on that condition and unlinks expired nodes.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import appset.AppSetCallback;
import appset.AppSetClient;
import appset.AppSetServiceProxy;
import appset.MediationInfo;
import appset.ParcelCodec;

import binder.BinderConverter;

import bitmap.BitmapProvider;

import builders.ActionBuilder;

import client.DeclarationContext;

import collections.CollectionSizes;

import com.bumptech.glide.h_2;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ByteBufferUtil;
import com.google.android.gms.appset.zza;
import com.google.android.gms.common.api.internal.k_2;
import com.google.android.gms.internal.ads.v0_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import dispatch.Assertions;
import app.dispatch2.Preconditions;

import dynamite.ModuleVersions;
import dynamite.VersionPolicy;

import gif.AnimatedImage;
import gif.FrameLoader;

import hpoa.HpoaService;
import hpoa.HpoaServiceProxy;
import hpoa.HpoaServiceStub;

import http.Protocol;

import image.Key;
import image.Options;
import image.SizedFileEncoder;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import loader.ConstructorDescriptorImpl;
import loader.LoaderFactory;
import loader.ModelLoader;
import loader.StreamLoader;

import memory.MemoryCallback;

import menu.MenuCallback;
import menu.MenuModel;

import messages.ActionMessage;
import messages.ButtonMessage;
import messages.TextMessage;

import model.ActionModel;
import model.ButtonModel;
import model.FunctionDescriptorRef;

import app.ids.StringIds;
import androidx.preference.Preference.SummaryProvider;

import stream.DataBuffer;
import stream.WatchdogTimeout;

import app.support.TileResolver;

import trace.StackTraceTrimmer;

import watchdog.WatchdogThread;

public class ShiftAlgorithm implements
        BitmapProvider,
        TileResolver,
        BinderConverter,
        Action,
        Consumer,
        LoaderFactory,
        SummaryProvider,
        VersionPolicy,
        MemoryCallback,
        k_2,
        SizedFileEncoder,
        StackTraceTrimmer,
        MenuCallback {

    /**
     * Set once by a constructor. Only selectModule (15 versus anything else) and toString (10
     * versus anything else) read it.
     */
    public final int kind;
    public static ShiftAlgorithm instance;

    /**
     * The context is dereferenced but not stored, so a null context throws NullPointerException;
     * kind becomes 20.
     */
    public ShiftAlgorithm(Context context) {
        kind = 20;
        context.getApplicationContext();
    }

    /**
     * The Object argument is ignored; only kind is kept.
     */
    public ShiftAlgorithm(int kind, Object o) {
        this.kind = kind;
    }

    public ShiftAlgorithm(int kind) {
        this.kind = kind;
    }

    @Override
    public ModelLoader build(ConstructorDescriptorImpl constructorDescriptorImpl) {
        // Asks the factory for its GlideUrl-to-InputStream loader and wraps it in a StreamLoader,
        // passing 1 as the second argument.
        return new StreamLoader(constructorDescriptorImpl.build(GlideUrl.class, InputStream.class), 1);
    }

    @Override
    public void teardown() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // The preference must be an EditTextPreference, or the cast throws ClassCastException.
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        // Null and empty text both yield the localized not-set string; any other text is returned
        // verbatim.
        if (TextUtils.isEmpty(editTextPreference.getText())) {
            return editTextPreference.getContext().getString(StringIds.not_set);
        }
        return editTextPreference.getText();
    }

    @Override
    public File resolveFile(Key key) {
        // Returns null for every key.
        return null;
    }

    @Override
    public void accept(Object obj) {
        // The argument must be a Throwable. It is wrapped in UndeliverableException before being
        // passed to h_2.r.
        Throwable t = (Throwable) obj;
        h_2.r(new UndeliverableException(t));
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        return false;
    }

    @Override
    public void onMenuModeChange(MenuModel menu) {
    }

    @Override
    public void trimMemory(int level) {
    }

    public static boolean isDalvikVm() {
        // The constant comes first, so a missing property (null) yields false instead of throwing.
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        // data must be a Resource whose get() returns an AnimatedImage, or a ClassCastException
        // escapes.
        AnimatedImage image = (AnimatedImage) ((Resource) data).get();
        try {
            // A read-only view has its own position, so writing it to the file leaves the
            // decoder's buffer position unchanged.
            ByteBufferUtil.toFile(((FrameLoader) image.state.frameLoader).decoder.rawData.asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            // Failures are logged only when that tag is loggable at WARN, and false is returned
            // either way.
            if (!Log.isLoggable("GifEncoder", Log.WARN)) {
                return false;
            }
            Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            return false;
        }
    }

    @Override
    public int getEncodedSize(Options options) {
        // Returns 1 whatever the options are.
        return 1;
    }

    /**
     * Returns null, after logging, when the button lacks a color or lacks text, or when its text
     * lacks a color. Example: a button with color "#FFFFFF" and no text sub-message logs "Button
     * model must have text".
     */
    public static ActionModel buildButtonModel(ActionMessage actionMessage, ButtonMessage buttonMessage) {
        String buttonColor;
        ActionBuilder builder = newTextBuilder(actionMessage);
        // A default ButtonMessage returns early with only the action URL and whatever button the
        // fresh builder holds.
        if (buttonMessage.equals(ButtonMessage.getDefaultInstance())) {
            return new ActionModel((String) builder.actionUrl, (ButtonModel) builder.button);
        }
        FunctionDescriptorRef functionDescriptorRef = null;
        // An empty color is normalized to null so the later check treats missing and empty alike.
        if (TextUtils.isEmpty(buttonMessage.getButtonHexColor())) {
            buttonColor = null;
        } else {
            buttonColor = buttonMessage.getButtonHexColor();
        }
        // The text value may stay null; only the text color is required. A colorless text aborts
        // before the button color is checked.
        if (buttonMessage.hasText()) {
            TextMessage text = buttonMessage.getText();
            String textValue = null;
            if (!TextUtils.isEmpty(text.getText())) {
                textValue = text.getText();
            }
            String textColor = null;
            if (!TextUtils.isEmpty(text.getHexColor())) {
                textColor = text.getHexColor();
            }
            if (TextUtils.isEmpty(textColor)) {
                Preconditions.logError("Text model must have a color");
                return null;
            }
            functionDescriptorRef = new FunctionDescriptorRef(textValue, textColor);
        }
        // Color is checked before text, so a button with neither reports the missing color.
        if (TextUtils.isEmpty(buttonColor)) {
            Preconditions.logError("Button model must have a color");
            return null;
        } else if (functionDescriptorRef == null) {
            Preconditions.logError("Button model must have text");
            return null;
        } else {
            // The button is stored on the builder so the returned model carries both the URL and
            // the button.
            builder.button = new ButtonModel(functionDescriptorRef, buttonColor);
            return new ActionModel((String) builder.actionUrl, (ButtonModel) builder.button);
        }
    }

    public static ActionBuilder newTextBuilder(ActionMessage actionMessage) {
        ActionBuilder builder = new ActionBuilder((byte) 0, 12);
        // A null or empty URL leaves the builder's default actionUrl in place.
        if (!TextUtils.isEmpty(actionMessage.getActionUrl())) {
            String actionUrl = actionMessage.getActionUrl();
            if (!TextUtils.isEmpty(actionUrl)) {
                builder.actionUrl = actionUrl;
            }
        }
        return builder;
    }

    /**
     * Applies the same rule as the text part of buildButtonModel: the text is optional and the
     * color is required. A missing color logs and yields null.
     */
    public static FunctionDescriptorRef buildTextModel(TextMessage textMessage) {
        String color;
        String text = null;
        if (TextUtils.isEmpty(textMessage.getHexColor())) {
            color = null;
        } else {
            color = textMessage.getHexColor();
        }
        if (!TextUtils.isEmpty(textMessage.getText())) {
            text = textMessage.getText();
        }
        if (!TextUtils.isEmpty(color)) {
            return new FunctionDescriptorRef(text, color);
        }
        Preconditions.logError("Text model must have a color");
        return null;
    }

    /**
     * Each kept name is written as one length byte followed by its UTF-8 bytes. Example: names
     * "h2" and "http/1.1" give 2,'h','2',8 and then eight bytes, 12 bytes in all. The prefix is
     * the char count, which matches the byte count only for ASCII names shorter than 256 chars.
     */
    public static byte[] encodeStrings(List list) {
        // Forces a NullPointerException at once for a null list.
        list.getClass();
        DataBuffer buffer = new DataBuffer();
        Iterator it = filterProtocols(list).iterator();
        while (it.hasNext()) {
            String protocolName = (String) it.next();
            buffer.writeByte(protocolName.length());
            buffer.writeUtf8(protocolName);
        }
        return buffer.readByteArray(buffer.size);
    }

    /**
     * Uses two passes: the first drops HTTP_1_0 by identity, and the second maps each remaining
     * Protocol to its protocolName. Order and duplicates are preserved.
     */
    public static ArrayList filterProtocols(List list) {
        list.getClass();
        Iterable<Protocol> iterable = list;
        ArrayList kept = new ArrayList();
        for (Protocol protocol : iterable) {
            if (protocol != Protocol.HTTP_1_0) {
                kept.add(protocol);
            }
        }
        ArrayList names = new ArrayList(CollectionSizes.sizeOrDefault(kept, 10));
        Iterator it = kept.iterator();
        while (it.hasNext()) {
            names.add(((Protocol) it.next()).protocolName);
        }
        return names;
    }

    @Override
    public void applyTo(Key key, MediationInfo mediationInfo) {
    }

    /**
     * Condition.await requires the caller to hold the lock the condition belongs to. The method
     * returns null when the caller should call again, the head sentinel when the queue stayed
     * empty for the whole idle timeout, or the expired first node.
     */
    public static WatchdogTimeout awaitTimeout() throws InterruptedException {
        WatchdogTimeout head = WatchdogTimeout.head;
        head.getClass();
        WatchdogTimeout node = head.next;
        // Empty queue: waits up to the idle timeout, then checks whether anything arrived.
        if (node == null) {
            long nanoTime = System.nanoTime();
            WatchdogTimeout.condition.await(WatchdogTimeout.idleTimeoutMillis, TimeUnit.MILLISECONDS);
            WatchdogTimeout headAfterWait = WatchdogTimeout.head;
            headAfterWait.getClass();
            // A signal or early wakeup fails the elapsed-time test and returns null, so only a
            // truly idle period returns the head.
            if (headAfterWait.next == null && System.nanoTime() - nanoTime >= WatchdogTimeout.idleTimeoutNanos) {
                return WatchdogTimeout.head;
            }
            return null;
        }
        // The queue is ordered by deadline, so the first node expires soonest. Example: if it is
        // due in 500 ns, the method waits 500 ns and returns null for the caller to retry.
        long waitNanos = node.timeoutAt - System.nanoTime();
        if (waitNanos > 0) {
            WatchdogTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        // Unlinks the expired node from behind the sentinel and marks it with state 2 before
        // handing it back.
        WatchdogTimeout currentHead = WatchdogTimeout.head;
        currentHead.getClass();
        currentHead.next = node.next;
        node.next = null;
        node.state = 2;
        return node;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        try {
            // Both casts must succeed. The callback binder is built around the task source and
            // sent with the request in one call with transaction code 1.
            DeclarationContext client = (AppSetClient) obj;
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
            AppSetServiceProxy service = (AppSetServiceProxy) client.getService();
            Parcelable request = new zza(null, null);
            AppSetCallback callback = new AppSetCallback(taskCompletionSource);
            service.getClass();
            // The write order must match the remote side: interface token, presence flag, request,
            // callback binder.
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            int codecVersion = ParcelCodec.version;
            // A leading 1 marks the parcelable as non-null, which is the usual binder convention
            // before writeToParcel.
            data.writeInt(1);
            request.writeToParcel(data, 0);
            data.writeStrongBinder(callback);
            Parcel reply = Parcel.obtain();
            // The finally block recycles both parcels even when transact or readException throws.
            try {
                service.remote.transact(1, data, reply, 0);
                // Rethrows any exception the remote side recorded in the reply.
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable th) {
            // Every Throwable, checked ones included, propagates unchanged. The throw keyword is
            // never reached because sneakyThrow always throws.
            throw sneakyThrow(th);
        }
    }

    @Override
    public v0_2 selectModule(Context context, String moduleId, ModuleVersions versions) {
        switch (this.kind) {
            // Queries the remote version first. If it is nonzero, c becomes 1 and the local
            // version is never read. Otherwise c becomes -1 only if a local version exists, and
            // stays at its default when both are zero.
            case 15:
                v0_2 result = new v0_2();
                int remoteVersion = versions.getRemoteVersion(context, moduleId, true);
                result.b = remoteVersion;
                if (remoteVersion != 0) {
                    result.c = 1;
                    return result;
                }
                int localVersion = versions.getLocalVersion(context, moduleId);
                result.a = localVersion;
                if (localVersion != 0) {
                    result.c = -1;
                }
                return result;
            // Queries the local version first, and its presence decides whether the remote query
            // passes false or true. Example: local 3 and remote 5 give c = 1, local 5 and remote 5
            // give -1, and both 0 give 0.
            default:
                v0_2 result2 = new v0_2();
                int remoteVersion2;
                int localVersion2 = versions.getLocalVersion(context, moduleId);
                result2.a = localVersion2;
                if (localVersion2 != 0) {
                    remoteVersion2 = versions.getRemoteVersion(context, moduleId, false);
                    result2.b = remoteVersion2;
                } else {
                    remoteVersion2 = versions.getRemoteVersion(context, moduleId, true);
                    result2.b = remoteVersion2;
                }
                int local = result2.a;
                if (local == 0 && remoteVersion2 == 0) {
                    result2.c = 0;
                    return result2;
                }
                if (local >= remoteVersion2) {
                    result2.c = -1;
                    return result2;
                }
                result2.c = 1;
                return result2;
        }
    }

    @Override
    public Object asInterface(IBinder binder) {
        int stubVersion = HpoaServiceStub.version;
        // A null binder yields null. A same-process implementation is returned directly, and any
        // other binder is wrapped in a proxy with the same descriptor.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHpoaService");
        if (localInterface instanceof HpoaService) {
            return (HpoaService) localInterface;
        }
        return new HpoaServiceProxy(binder, "com.google.android.play.core.hsdp.protocol.IHpoaService", 4);
    }

    public void onBitmapReleased(Bitmap bitmap, BitmapProvider callback) {
    }

    @Override
    public Bitmap obtain(int width, int height) {
        // Allocates a fresh bitmap on every call. release recycles at once, so a released bitmap
        // must not be used again.
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void release(Bitmap bitmap) {
        bitmap.recycle();
    }

    // Drops repeated runs of frames beyond ten consecutive copies of a run.
    @Override
    public StackTraceElement[] trimStackTrace(StackTraceElement[] frames) {
        // Maps each frame to the index where it was last recorded. If a frame repeats, the gap
        // back to it is treated as a run length and checked against the frames that follow.
        // Example: A B A B A B. At index 2, A was last seen at 0, so the period is 2 and frames
        // 0-1 equal 2-3; both are copied, repeatCount becomes 2 and scanning jumps to 4. Index 4
        // repeats the same way. Nothing is dropped, so the original array comes back.
        HashMap lastIndexByFrame = new HashMap();
        StackTraceElement[] kept = new StackTraceElement[frames.length];
        int count = 0;
        int repeatCount = 1;
        int next;
        for (int index = 0; index < frames.length; index = next + 1) {
            StackTraceElement current = frames[index];
            Integer previous = (Integer) lastIndexByFrame.get(current);
            check: {
                if (previous != null) {
                    int previousIndex = previous;
                    int period = index - previousIndex;
                    // The candidate run must fit in the remaining frames. Otherwise the frame
                    // counts as new and repeatCount resets.
                    if (index + period <= frames.length) {
                        int offset = 0;
                        while (true) {
                            if (offset >= period) {
                                int length = index - previous.intValue();
                                // Once ten copies of a run exist, further matching runs are
                                // skipped but still advance the index.
                                if (repeatCount < 10) {
                                    System.arraycopy(frames, index, kept, count, length);
                                    count += length;
                                    repeatCount++;
                                }
                                // next lands on the run's last frame, so the loop's +1 resumes
                                // right after the run.
                                length--;
                                next = length + index;
                                break check;
                            }
                            if (!frames[previousIndex + offset].equals(frames[index + offset])) {
                                break;
                            }
                            offset++;
                        }
                    }
                }
                // A frame that does not start a matching run is kept, and the repeat count resets.
                kept[count] = frames[index];
                count++;
                repeatCount = 1;
                next = index;
            }
            // Only the index where a frame or run starts is recorded. Frames inside a skipped run
            // keep their older entries.
            lastIndexByFrame.put(current, Integer.valueOf(index));
        }
        StackTraceElement[] trimmed = new StackTraceElement[count];
        System.arraycopy(kept, 0, trimmed, 0, count);
        // The original array reference is returned when nothing was dropped.
        return count < frames.length ? trimmed : frames;
    }

    @Override
    public void run() {
    }

    @Override
    public String toString() {
        // Only kind 10 gets a fixed label; other kinds use Object's default.
        switch (kind) {
            case 10:
                return "EmptyAction";
            default:
                return super.toString();
        }
    }

    /**
     * For styles 1 to 25 the result is one of 0 to 3 and repeats with the modulus as its period;
     * any other style gives 6. Example: style 17 with index 14 gives 14 % 11 = 3, so 1. A negative
     * index with a nonzero remainder keeps the remainder's sign, so it matches no branch and
     * always yields 3.
     */
    public static int resolveCode(int style, int index) {
        switch (style) {
            case 1:
                int m3 = index % 3;
                return m3 == 0 ? 0 : m3 == 1 ? 2 : 3;
            case 2:
                int m4 = index % 4;
                return m4 == 0 ? 0 : m4 == 1 ? 2 : 3;
            case 3:
                int m = index % 8;
                return (m == 0 || m == 1) ? 0 : (m == 2 || m == 3) ? 2 : 3;
            case 4:
                return index % 2 == 0 ? 0 : 3;
            case 5:
                return index % 3 == 0 ? 0 : 3;
            case 6:
                return index % 4 == 0 ? 0 : 3;
            case 7:
                int m2 = index % 6;
                return (m2 == 0 || m2 == 1 || m2 == 2) ? 0 : 3;
            case 8:
                int m5 = index % 7;
                return (m5 >= 0 && m5 < 4) ? 0 : 3;
            case 9:
                int m6 = index % 6;
                return (m6 >= 0 && m6 < 4) ? 0 : 3;
            case 10:
                int m7 = index % 8;
                return (m7 >= 0 && m7 < 4) ? 0 : 3;
            case 11:
                int m8 = index % 7;
                return (m8 >= 0 && m8 < 5) ? 0 : 3;
            case 12:
                int m11 = index % 14;
                return (m11 >= 0 && m11 < 7) ? 0 : 3;
            case 13:
                int m9 = index % 4;
                return (m9 == 0 || m9 == 1) ? 0 : 3;
            case 14:
                int m10 = index % 8;
                return (m10 == 0 || m10 == 1) ? 0 : (m10 == 3 || m10 == 4) ? 2 : 3;
            case 15:
                int m22 = index % 7;
                return (m22 == 0 || m22 == 1 || m22 == 2 || m22 == 3 || m22 == 4) ? 2 : m22 == 6 ? 0 : 3;
            case 16:
                int m12 = index % 8;
                return (m12 == 0 || m12 == 1) ? 0 : (m12 == 4 || m12 == 5) ? 2 : 3;
            case 17:
                int m13 = index % 11;
                return (m13 == 0 || m13 == 1) ? 0 : (m13 == 3 || m13 == 4) ? 1 : (m13 == 6 || m13 == 7) ? 2 : 3;
            case 18:
                int m14 = index % 10;
                return (m14 == 0 || m14 == 1) ? 0 : (m14 == 2 || m14 == 3) ? 1 : (m14 == 4 || m14 == 5) ? 2 : 3;
            case 19:
                int m15 = index % 12;
                return (m15 == 0 || m15 == 1 || m15 == 2) ? 0 : (m15 == 6 || m15 == 7 || m15 == 8) ? 2 : 3;
            case 20:
                int m16 = index % 16;
                if (m16 == 0 || m16 == 1 || m16 == 2 || m16 == 3) {
                    return 0;
                }
                if (m16 == 5 || m16 == 6 || m16 == 7 || m16 == 8) {
                    return 1;
                } else {
                    return (m16 == 10 || m16 == 11 || m16 == 12 || m16 == 13) ? 2 : 3;
                }
            case 21:
                int m17 = index % 14;
                if (m17 == 0 || m17 == 1 || m17 == 2 || m17 == 3 || m17 == 4) {
                    return 0;
                }
                return (m17 == 7 || m17 == 8 || m17 == 9 || m17 == 10 || m17 == 11) ? 1 : 3;
            case 22:
                int m18 = index % 8;
                return (m18 == 0 || m18 == 1) ? 0 : (m18 == 2 || m18 == 3) ? 1 : (m18 == 4 || m18 == 5) ? 2 : 3;
            case 23:
                int m19 = index % 5;
                return m19 == 0 ? 0 : m19 == 1 ? 2 : 3;
            case 24:
                int m20 = index % 9;
                return (m20 < 0 || m20 >= 4) ? 3 : 0;
            case 25:
                int m21 = index % 4;
                return (m21 == 0 || m21 == 1 || m21 == 2) ? 0 : 3;
            default:
                return 6;
        }
    }

    // Inserts the timeout into the watchdog queue, which is ordered by remaining time.
    public static final void scheduleTimeout(WatchdogTimeout timeout, long deadlineNanos, boolean hasDeadline) {
        // The lock is held for the whole insertion. The first call creates the sentinel head and
        // starts a daemon watchdog thread.
        ReentrantLock reentrantLock = WatchdogTimeout.lock;
        reentrantLock.lock();
        try {
        if (WatchdogTimeout.head == null) {
            WatchdogTimeout.head = new WatchdogTimeout();
            Thread thread = new WatchdogThread("Okio Watchdog");
            thread.setDaemon(true);
            thread.start();
        }
        long nanoTime = System.nanoTime();
        // Both a relative timeout and a deadline: the earlier wins. Example: now 1000,
        // deadlineNanos 500 and a deadline at 1300 give min(500, 300) + 1000 = 1300. Neither: the
        // method fails and returns unqueued, and finally still unlocks.
        if (deadlineNanos != 0 && hasDeadline) {
            timeout.timeoutAt = Math.min(deadlineNanos, timeout.deadlineNanoTime() - nanoTime) + nanoTime;
        } else if (deadlineNanos != 0) {
            timeout.timeoutAt = deadlineNanos + nanoTime;
        } else {
            if (!hasDeadline) {
                Assertions.fail();
                return;
            }
            timeout.timeoutAt = timeout.deadlineNanoTime();
        }
        // Times are compared as offsets from one nanoTime reading, so the ordering survives
        // nanoTime wraparound.
        long remaining = timeout.timeoutAt - nanoTime;
        WatchdogTimeout node = WatchdogTimeout.head;
        node.getClass();
        WatchdogTimeout next;
        while (true) {
            next = node.next;
            // The walk stops before the first strictly later node, so equal deadlines keep
            // insertion order.
            if (next == null || remaining < next.timeoutAt - nanoTime) {
                break;
            }
            node = next;
        }
        timeout.next = next;
        node.next = timeout;
        // The condition is signalled only when the new node becomes first, because only then would
        // the waiting thread sleep too long.
        if (node == WatchdogTimeout.head) {
            WatchdogTimeout.condition.signal();
        }
        } finally {
            reentrantLock.unlock();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
