// Stand-in for the Unity Ads SDK: source of the Firebase app instance id.
package com.unity3d.ads.core.data.datasource

interface FIdDataSource {
    operator fun invoke(): String?
}
