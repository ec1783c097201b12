package com.app.animals.hockey.ui.settings.model

/** One item of the settings list: what it does and its title. */
data class Setting(val type: SettingType, val title: String) {
    enum class SettingType {
        REFERRAL_CODE, LANGUAGE, PROFILE, POLICY, TERMS, CONTACT_US, GET_SPECIAL_REWARD, TUTORIAL, DELETE, XP_OVERLAY
    }
}
