/*
 * Looks up an app instance id through the bridge and returns it synchronously, or null when
 * anything along the way is missing or fails. The asynchronous lookup becomes a blocking call by
 * suspending until its success or failure listener fires.
 */
package com.unity3d.ads.core.data.datasource

import android.content.Context
import com.unity3d.services.core.fid.FIdStaticBridge
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.suspendCoroutine

class AndroidFIdDataSource(
    private val context: Context
) : FIdDataSource {
    private var bridge: FIdStaticBridge = FIdStaticBridge()

    /**
     * Blocks the calling thread until a listener resumes the continuation; a failure is rethrown
     * there and caught below, turning into null.
     */
    override fun invoke(): String? {
        return try {
            bridge
                .getInstance(context)
                ?.also { firebaseAnalytics ->
                    firebaseAnalytics.appInstanceId
                        ?.also { appInstanceId ->
                            return@invoke runBlocking {
                                suspendCoroutine<String?> { continuation ->
                                    appInstanceId
                                        .addOnSuccessListener { instanceId ->
                                            continuation.resumeWith(Result.success(instanceId))
                                        }
                                    appInstanceId
                                        .addOnFailureListener { exception ->
                                            continuation.resumeWith(Result.failure(exception))
                                        }
                                }
                            }
                        }
                }
            // Reached only when the bridge gives no instance or the instance has no id source.
            null
        } catch(e: Throwable) {
            null
        }
    }
}
