// Stand-in for the uni-app mini-program SDK (io.dcloud, not published to any registry): the module
// registry, and the host side of a JS call `uni.requireNativePlugin(name)[method](options, cb)`.
package io.dcloud.feature.uniapp;

import android.content.Context;
import android.text.TextUtils;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniException;
import io.dcloud.feature.uniapp.common.UniModule;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UniSDKEngine {

    private static final Map<String, Class<? extends UniModule>> MODULES = new ConcurrentHashMap<>();

    public static void registerModule(String moduleName, Class<? extends UniModule> moduleClass) throws UniException {
        if (TextUtils.isEmpty(moduleName) || moduleClass == null) {
            throw new UniException("module name and class are required");
        }
        try {
            moduleClass.getConstructor();
        } catch (NoSuchMethodException e) {
            throw new UniException("module " + moduleName + " needs a public no-arg constructor", e);
        }
        MODULES.put(moduleName, moduleClass);
    }

    /** The class registered under moduleName, or null. */
    public static Class<? extends UniModule> getModuleClass(String moduleName) {
        return MODULES.get(moduleName);
    }

    /**
     * What a mini-program's JS call reaches: a new instance of the registered module, bound to the
     * mini-program running in context, and its @UniJSMethod method called with (options, callback).
     */
    public static void callModuleMethod(Context context, String moduleName, String methodName,
                                        Object options, UniJSCallback callback) throws UniException {
        Class<? extends UniModule> moduleClass = MODULES.get(moduleName);
        if (moduleClass == null) {
            throw new UniException("module not registered: " + moduleName);
        }
        Method target = null;
        for (Method method : moduleClass.getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(UniJSMethod.class)) {
                target = method;
                break;
            }
        }
        if (target == null) {
            throw new UniException("no @UniJSMethod " + methodName + " in " + moduleName);
        }
        try {
            UniModule module = moduleClass.getConstructor().newInstance();
            // mUniSDKInstance is protected in another package: set it the way the engine injects it
            Field instanceField = UniModule.class.getDeclaredField("mUniSDKInstance");
            instanceField.setAccessible(true);
            instanceField.set(module, new UniSDKInstance(context));
            Class<?>[] types = target.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (UniJSCallback.class.isAssignableFrom(types[i])) {
                    args[i] = callback;
                } else if (options == null || types[i].isInstance(options)) {
                    args[i] = options;
                } else {
                    throw new UniException("argument " + i + " of " + methodName + " must be " + types[i].getName());
                }
            }
            target.invoke(module, args);
        } catch (InvocationTargetException e) {
            throw new UniException(moduleName + "." + methodName + " failed", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new UniException("cannot call " + moduleName + "." + methodName, e);
        }
    }
}
