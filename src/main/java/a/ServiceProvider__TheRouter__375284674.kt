/*
 * Serves three TheRouter service interfaces, AccessAppProvider, BaseCheckProvider and
 * UserChangeProvider, from getters on AppstoreProviderRegister. interception checks them in that
 * order and returns at the first one whose class equals the request with an empty params array.
 * Every other request gets null. The companion's addFlowTask is empty, so no flow tasks are
 * declared.
 */
package a

import android.content.Context
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor

public class ServiceProvider__TheRouter__375284674 : Interceptor {

  override fun <T> interception(clazz: Class<T>?, vararg params: Any?): T? {
      var matched = false
    var result = if (com.renrirex.xm.router.provider.appstore.AccessAppProvider::class.java == clazz && params.isEmpty()) {
        matched = true
        com.renrirex.feature.appstore.AppstoreProviderRegister.getAccessAppProvider() as T
    } else null
    if (matched) return result
    result = if (com.renrirex.xm.router.provider.base.BaseCheckProvider::class.java == clazz && params.isEmpty()) {
        matched = true
        com.renrirex.feature.appstore.AppstoreProviderRegister.getBaseCheckProvider() as T
    } else null
    if (matched) return result
    // A request with any params fails every test, including this one, and ends with null. For
    // example, UserChangeProvider with one argument gets null.
    result = if (com.renrirex.xm.router.provider.user.UserChangeProvider::class.java == clazz && params.isEmpty()) {
        matched = true
        com.renrirex.feature.appstore.AppstoreProviderRegister.getUserChangeProvider() as T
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
