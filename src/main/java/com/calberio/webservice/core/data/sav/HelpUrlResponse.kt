package com.calberio.webservice.core.data.sav

import com.calberio.model.core.data.faqmsp.HelpUrl
import com.google.gson.annotations.SerializedName

/** The help (FAQ) page of a mobility service provider. */
data class HelpUrlResponse(
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("url") val url: String? = null,
)

fun HelpUrlResponse.toModel(): HelpUrl = HelpUrl(
    operatorId = operatorId!!,
    url = url!!,
)
