/*
 * Answers TheRouter service lookups for one interface, UniAppProvider, by returning the object
 * from UniProviderRegister.getAppstoreProvider. Any other class, a null class or a call with
 * parameters gets null. The module declares no flow tasks, so initFlowTask changes nothing.
 */
package a

import android.content.Context
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor

public class ServiceProvider__TheRouter__1156005172 : Interceptor {

  override fun <T> interception(clazz: Class<T>?, vararg params: Any?): T? {
    var result = if (com.renrirex.xm.router.provider.uni.UniAppProvider::class.java == clazz && params.isEmpty()) {
        com.renrirex.feature.uni.UniProviderRegister.getAppstoreProvider() as T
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
