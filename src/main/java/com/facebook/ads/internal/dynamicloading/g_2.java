/*
 * Implements a proxy invocation handler with two modes, chosen by the kind passed to the
 * constructor. Kind 0 stores every invoked Method except toString into field a of the target,
 * which it casts to h_2, and returns null. Any other kind forwards the call to a
 * ReflectiveDelegate target. It looks the method up again through the class loader that loaded
 * ReflectiveDelegate. A reflective failure is logged and gives null, while an exception thrown by
 * the target itself is rethrown.
 */
package com.facebook.ads.internal.dynamicloading;

import delegate.ReflectiveDelegate;

import logging.DebugLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class g_2 implements InvocationHandler {
    public final int a;
    public final Object b;

    public g_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // The cast in each branch requires b to match the kind: an h_2 for kind 0 and a
        // ReflectiveDelegate otherwise, or a ClassCastException is thrown.
        switch (this.a) {
            case 0:
                // record the invoked method, ignoring toString calls
                if (!"toString".equals(method.getName())) {
                    ((h_2) this.b).a = method;
                }
                return null;
            default: {
                ReflectiveDelegate target = (ReflectiveDelegate) this.b;
                ClassLoader classLoader = ReflectiveDelegate.class.getClassLoader();
                Object result;
                try {
                    // resolve the method on the class as seen by the delegate's class loader
                    Class<?> declaringClass = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    // getDeclaredMethod finds only methods declared directly on that class, so an
                    // inherited method ends in the logged-failure path with a null result.
                    result = declaringClass.getDeclaredMethod(method.getName(), parameterTypes).invoke(target, args);
                } catch (InvocationTargetException e) {
                    // Unwrapping makes the proxy's caller see the target's own exception rather
                    // than the reflection wrapper.
                    throw e.getTargetException();
                } catch (ReflectiveOperationException e) {
                    DebugLog.info("Reflection failed for method ", method, e);
                    result = null;
                }
                return result;
            }
        }
    }
}
