/*
 * Resolves TheRouter service lookups for eleven provider interfaces, each backed by its own getter
 * on AppProviderRegister. interception compares the requested class with each interface in a fixed
 * order, and the matched flag stops the search at the first hit. If nothing matches, control
 * reaches the last branch, and its else-null becomes the return value. initFlowTask forwards to
 * the companion's addFlowTask, which is empty.
 */
package a

import android.content.Context
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor

public class ServiceProvider__TheRouter__1360332672 : Interceptor {

  /**
   * Maps eleven provider interfaces to their getters on AppProviderRegister. Matching uses exact
   * class equality and needs an empty params array, so at most one branch can apply.
   */
  override fun <T> interception(clazz: Class<T>?, vararg params: Any?): T? {
      // The early returns test matched, not whether result is null. So a getter that yields null
      // still ends the search at its own branch.
      var matched = false
    var result = if (com.renrirex.feature.appstore.ui.debug.DebugFeatureProvider::class.java == clazz && params.isEmpty()) {
        matched = true
        // The as T cast is unchecked because of type erasure. If a getter returned an object of
        // another type, the failure would show where the caller uses it, not here.
        com.renrirex.qdgandroid.AppProviderRegister.getDebugFeatureProvider() as T
    } else null
    // Example: a request for HomePluginProvider with no params fails the first test, so result is
    // null and matched stays false. Control then reaches the second branch, which sets matched,
    // and this check's twin below returns getHomePluginProvider()'s value.
    if (matched) return result
    result = if (com.renrirex.feature.appstore.utils.html.HomePluginProvider::class.java == clazz && params.isEmpty()) {
        matched = true
        com.renrirex.qdgandroid.AppProviderRegister.getHomePluginProvider() as T
    } else null
    if (matched) return result
    result = if (com.renrirex.feature.appstore.utils.provider.HomeCustomProvider::class.java == clazz && params.isEmpty()) {
        matched = true
        com.renrirex.qdgandroid.AppProviderRegister.getHomeCustomProvider() as T
    } else null
    if (matched) return result
    result = if (com.renrirex.feature.appstore.utils.provider.AppCustomProvider::class.java == clazz && params.isEmpty()) {
        matched = true
        com.renrirex.qdgandroid.AppProviderRegister.getAppCustomProvider() as T
    } else null
    if (matched) return result
    result = if (com.renrirex.feature.appstore.utils.provider.VoiceprintProvider::class.java == clazz && params.isEmpty()) {
        matched = true
        com.renrirex.qdgandroid.AppProviderRegister.getVoiceprintProvider() as T
    } else null
    if (matched) return result
    result = if (com.renrirex.feature.sandbox.provider.PluginProvider::class.java == clazz && params.isEmpty()) {
        matched = true
        com.renrirex.qdgandroid.AppProviderRegister.getPluginProvider() as T
    } else null
    if (matched) return result
    result = if (com.renrirex.xm.router.provider.appstore.ConfigNegativeProvider::class.java == clazz && params.isEmpty()) {
        matched = true
        com.renrirex.qdgandroid.AppProviderRegister.getConfigNegativeProvider() as T
    } else null
    if (matched) return result
    result = if (com.renrirex.xm.router.provider.appstore.FaceProvider::class.java == clazz && params.isEmpty()) {
        matched = true
        com.renrirex.qdgandroid.AppProviderRegister.getFaceProvider() as T
    } else null
    if (matched) return result
    result = if (com.renrirex.xm.router.provider.appstore.PrivacyPolicyProvider::class.java == clazz && params.isEmpty()) {
        matched = true
        com.renrirex.qdgandroid.AppProviderRegister.getPrivacyPolicyProvider() as T
    } else null
    if (matched) return result
    result = if (com.renrirex.xm.router.provider.uni.UniProvider::class.java == clazz && params.isEmpty()) {
        matched = true
        com.renrirex.qdgandroid.AppProviderRegister.getUniProvider() as T
    } else null
    if (matched) return result
    // This last branch has no matched check after it. Its value, either the UserProvider or null,
    // is returned directly.
    result = if (com.renrirex.xm.router.provider.user.UserProvider::class.java == clazz && params.isEmpty()) {
        matched = true
        com.renrirex.qdgandroid.AppProviderRegister.getUserProvider() as T
    } else null
    return result
  }

  override fun initFlowTask(context: Context, digraph: Digraph) = addFlowTask(context, digraph)

  public companion object {
    public const val TAG: String =
        "Created by sampledev, and KSP Version is 1.2.4."

    public const val THEROUTER_APT_VERSION: String = "1.2.4"

    public const val FLOW_TASK_JSON: String = "{}"

    @JvmStatic
    public fun addFlowTask(context: Context, digraph: Digraph): Unit {
      // This module declares no flow tasks.
    }

  }
}
