package com.calberio.model.core.data.faqmsp

/** The help (FAQ) page of a mobility service provider. */
data class HelpUrl(
    val operatorId: String,
    val url: String
)
