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
    Object env = ((AndroidSandbox) sandbox).getTestEnvironment(); // AndroidTestEnvironment, sandbox class loader
    env.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(env, true);
    resetProcessSingletons(sandbox.getRobolectricClassLoader());
    super.beforeTest(sandbox, method, bootstrappedMethod);
  }

  private static void resetProcessSingletons(ClassLoader cl) throws ReflectiveOperationException {
    Class<?> appInitializer;
    try {
      appInitializer = cl.loadClass("androidx.startup.AppInitializer");
    } catch (ClassNotFoundException e) {
      return; // no androidx.startup on the class path
    }
    set(appInitializer, null, "sInstance", null);
    Class<?> plo;
    try {
      plo = cl.loadClass("androidx.lifecycle.ProcessLifecycleOwner");
    } catch (ClassNotFoundException e) {
      return;
    }
    Object owner = plo.getMethod("get").invoke(null);
    Class<?> registry = cl.loadClass("androidx.lifecycle.LifecycleRegistry");
    Class<?> lifecycleOwner = cl.loadClass("androidx.lifecycle.LifecycleOwner");
    set(plo, owner, "registry", registry.getConstructor(lifecycleOwner).newInstance(owner));
    set(plo, owner, "startedCounter", 0);
    set(plo, owner, "resumedCounter", 0);
    set(plo, owner, "pauseSent", true);
    set(plo, owner, "stopSent", true);
  }

  private static void set(Class<?> c, Object target, String name, Object value) throws ReflectiveOperationException {
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    f.set(target, value);
  }
}
