package abtest

import app.abtest.AbTestConfig
import app.abtest.AdConfig
import app.abtest.GameUrlConfig
import app.abtest.HFiveConfig
import app.abtest.UnityConfig
import app.abtest.UserGroupConfig
import app.abtest.ValueConfig
import app.abtest.WithdrawConfig

/** The typed config of each A/B sid; null for a sid the app does not know. */
object AbTestConfigLoader {
    fun loadConfig(sid: Int): AbTestConfig? = when (sid) {
        1579 -> AdConfig()
        1863 -> UnityConfig()
        1711 -> HFiveConfig()
        1727 -> WithdrawConfig()
        1665 -> UserGroupConfig()
        1735 -> GameUrlConfig()
        3 -> ValueConfig()
        else -> null
    }
}
