/*
 * A global on/off flag that stays on until setEnabled changes it.
 */
package switches

object FeatureSwitch {
    var isOn = true
        private set

    fun setEnabled(enabled: Boolean) {
        isOn = enabled
    }
}
