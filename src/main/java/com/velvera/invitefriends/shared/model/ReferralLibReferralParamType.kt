package com.velvera.invitefriends.shared.model

/** What a registration asks for: only registering, or also pairing with a pending referral code. */
enum class ReferralLibReferralParamType { REGISTER, SET_REFERRAL_AND_PAIR }
