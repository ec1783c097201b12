package com.velvera.session.module.ui.earning.domain

import com.velvera.session.module.shared.network.data.SessionLibBaseApiResponse

/** The session calls' error mapping: EarningRepository's. */
internal object SessionLibEarningApiCaller {
    val baseResponse: SessionLibBaseApiResponse get() = EarningRepository.INSTANCE
}
