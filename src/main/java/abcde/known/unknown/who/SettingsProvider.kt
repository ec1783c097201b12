/*
 * Builds the settings items by walking SettingType in declaration order and pairing each type with
 * its localized title from the titles map.
 */
package abcde.known.unknown.who

import android.content.Context
import com.app.animals.hockey.R
import com.app.animals.hockey.ui.settings.model.Setting
import com.app.animals.hockey.ui.settings.model.Setting.SettingType

/** The settings list: one item per setting type, in the type's order. */
object SettingsProvider {
    /**
     * Must cover every SettingType: getValue throws NoSuchElementException for a type with no
     * entry, so a new type without a title here makes getSettingItems throw.
     */
    private val titles = mapOf(
        SettingType.REFERRAL_CODE to R.string.setting_referral_code,
        SettingType.LANGUAGE to R.string.setting_language,
        SettingType.PROFILE to R.string.setting_profile,
        SettingType.POLICY to R.string.setting_policy,
        SettingType.TERMS to R.string.setting_terms,
        SettingType.CONTACT_US to R.string.setting_contact_us,
        SettingType.GET_SPECIAL_REWARD to R.string.setting_special_reward,
        SettingType.TUTORIAL to R.string.setting_tutorial,
        SettingType.DELETE to R.string.setting_delete,
        SettingType.XP_OVERLAY to R.string.setting_xp_overlay,
    )

    fun getSettingItems(context: Context): ArrayList<Setting> =
        SettingType.values().mapTo(ArrayList()) { Setting(it, context.getString(titles.getValue(it))) }
}
