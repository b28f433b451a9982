/*
 * Makes every Robolectric test start from the state of a freshly started app process. Before each
 * test it turns on content provider installation in the sandbox's test environment and clears
 * static holders, flags and listener registries left by the previous test. Only after that does
 * the normal setup create the Application. Once the environment is up, it resets the message and
 * snackbar state and the cached device id. All access goes through reflection on classes loaded by
 * the sandbox class loader, because those are the copies the test code actually uses.
 */
package com.renrirex.qdgandroid;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * RobolectricTestRunner that behaves more like a process start for each test:
 * <ul>
 *   <li>It creates the manifest's content providers before Application.onCreate, as the platform does.
 *       Robolectric 4.18.1 has this code (AndroidTestEnvironment.setInstallContentProviders) but leaves it off
 *       and exposes no setting for it. Library initializers live in such providers: androidx.startup's
 *       InitializationProvider (ProcessLifecycleInitializer, ...), TheRouter's InnerTheRouterContentProvider.
 *   <li>Robolectric makes a new Application for every test but keeps the classes (and their static fields) of
 *       the sandbox. androidx.startup's AppInitializer singleton would remember the first test's initializers
 *       and skip them afterwards, so ProcessLifecycleOwner would stay attached to the first test's Application.
 *       It is cleared before each test so that InitializationProvider runs the initializers again, and
 *       ProcessLifecycleOwner gets back the state it has in a new process (fresh registry, counters, flags).
 * </ul>
 * Without this runner, call Robolectric.setupContentProvider(InitializationProvider.class, authority) in a test.
 */
public class AppTestRunner extends RobolectricTestRunner {
  public AppTestRunner(Class<?> testClass) throws InitializationError {
    super(testClass);
  }

  @Override
  protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
    // The environment object belongs to the sandbox class loader. A cast to the runner's own
    // AndroidTestEnvironment class would throw ClassCastException, so the setter is looked up and
    // invoked by reflection.
    Object env = ((AndroidSandbox) sandbox).getTestEnvironment(); // AndroidTestEnvironment, sandbox class loader
    env.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(env, true);
    // This must run before super.beforeTest, which creates the Application and runs the providers.
    // Holders that still pointed at the previous Application would make those initializers keep
    // stale state.
    resetProcessSingletons(sandbox.getRobolectricClassLoader());
    super.beforeTest(sandbox, method, bootstrappedMethod);
    // after the environment is up: these classes read Android state when they are first loaded
    ClassLoader cl = sandbox.getRobolectricClassLoader();
    // Clearing the showing flag and the queue means no message left over from the previous test is
    // pending or holds back this test's first message.
    Class<?> toast = cl.loadClass("com.renrirex.xm.utils.ToastUtils");
    ((java.util.concurrent.atomic.AtomicBoolean) get(toast, null, "isShowing")).set(false);
    ((java.util.Collection<?>) get(toast, null, "snackbarQueue")).clear();
    // the snackbar manager would keep the last test's snackbar as current, whose timeout is gone
    set(cl.loadClass("com.google.android.material.snackbar.SnackbarManager"), null, "snackbarManager", null);
    set(cl.loadClass("com.renrirex.xm.utils.DeviceUtils"), null, "deviceId", null);
  }

  /**
   * Each loadClass here also initialises the class inside the sandbox. A renamed or removed field
   * throws NoSuchFieldException, so the test run fails instead of silently keeping old state.
   */
  private static void resetProcessSingletons(ClassLoader cl) throws ReflectiveOperationException {
    // Holders that keep the first Application they saw (a new process starts without them).
    set(cl.loadClass("com.renrirex.xm.utils.Utils"), null, "sApp", null);
    set(cl.loadClass("com.therouter.InnerTheRouterContentProviderKt"), null, "applicationContext", null);
    set(cl.loadClass("com.renrirex.xm.utils.LocationUtils"), null, "sLocationManager", null);
    // Process-wide flags and registries of the app, as a new process has them.
    ((java.util.concurrent.atomic.AtomicBoolean) get(cl.loadClass("com.renrirex.feature.appstore.AppstoreApp"), null, "initialized")).set(false);
    ((java.util.concurrent.atomic.AtomicBoolean) get(cl.loadClass("com.renrirex.feature.appstore.ui.launch.LaunchActivity"), null, "STARTING")).set(false);
    set(cl.loadClass("com.renrirex.xm.user.AccountManager"), null, "LOGIN_STATUS", false);
    // The fields below are instance fields of the single INSTANCE object, not statics. Both
    // counters go back to 0 and the initialised flag to false.
    Class<?> life = cl.loadClass("com.renrirex.xm.utils.ActivityLifecycleImpl");
    Object lifeInstance = get(life, null, "INSTANCE");
    ((java.util.Collection<?>) get(life, lifeInstance, "mActivityList")).clear();
    ((java.util.Collection<?>) get(life, lifeInstance, "mStatusListeners")).clear();
    set(life, lifeInstance, "mForegroundCount", 0);
    set(life, lifeInstance, "mConfigCount", 0);
    set(life, lifeInstance, "mInitialized", false);
    Class<?> appLifecycle = cl.loadClass("com.renrirex.xm.router.lifecycle.AppLifecycle");
    // getInstance returns the shared hub, and its five listener and inject maps are emptied in
    // place.
    Object hub = appLifecycle.getMethod("getInstance").invoke(null);
    for (String map : new String[]{"loginListeners", "noLoginListeners", "userReadyListeners", "logoutListeners", "moduleInitInjects"}) {
      ((java.util.Map<?, ?>) get(appLifecycle, hub, map)).clear();
    }
    Class<?> appInitializer;
    try {
      appInitializer = cl.loadClass("androidx.startup.AppInitializer");
    } catch (ClassNotFoundException e) {
      // This early return also skips the ProcessLifecycleOwner reset below, because that reset
      // only matters when androidx.startup runs its initializers again.
      return; // no androidx.startup on the class path
    }
    set(appInitializer, null, "sInstance", null);
    Class<?> plo;
    try {
      plo = cl.loadClass("androidx.lifecycle.ProcessLifecycleOwner");
    } catch (ClassNotFoundException e) {
      return;
    }
    // get() returns the existing singleton, so its fields are overwritten in place. A new
    // LifecycleRegistry drops every observer registered in earlier tests. The counters are set to
    // 0 and both sent flags to true.
    Object owner = plo.getMethod("get").invoke(null);
    Class<?> registry = cl.loadClass("androidx.lifecycle.LifecycleRegistry");
    Class<?> lifecycleOwner = cl.loadClass("androidx.lifecycle.LifecycleOwner");
    set(plo, owner, "registry", registry.getConstructor(lifecycleOwner).newInstance(owner));
    set(plo, owner, "startedCounter", 0);
    set(plo, owner, "resumedCounter", 0);
    set(plo, owner, "pauseSent", true);
    set(plo, owner, "stopSent", true);
  }

  /**
   * getDeclaredField finds only fields declared on c itself, not inherited ones. A null target
   * reads a static field.
   */
  private static Object get(Class<?> c, Object target, String name) throws ReflectiveOperationException {
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(target);
  }

  /**
   * Field.set unboxes the value for primitive fields, so an Integer 0 or Boolean false fits int
   * and boolean fields. A null target writes a static field.
   */
  private static void set(Class<?> c, Object target, String name, Object value) throws ReflectiveOperationException {
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    f.set(target, value);
  }
}
