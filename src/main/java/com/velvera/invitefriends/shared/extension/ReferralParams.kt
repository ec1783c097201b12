package com.velvera.invitefriends.shared.extension

import abcde.known.unknown.who.DeviceInfo
import abcde.known.unknown.who.ReferralManager
import com.google.gson.JsonElement

/** Adds this device's id and any pending referral code to a JSON object body, in place. */
fun JsonElement.appendReferralParams() {
    if (!isJsonObject) return
    asJsonObject.addProperty("deviceId", DeviceInfo.deviceId())
    ReferralManager.pendingReferral()?.let { asJsonObject.addProperty("referralCode", it) }
}
