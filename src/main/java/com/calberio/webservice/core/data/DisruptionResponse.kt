/*
 * Gson model of one disruption from the server: its category and criticity, dates kept as raw
 * strings, the lines it touches, and its text as a single message, a list of messages, or both.
 */
package com.calberio.webservice.core.data

import com.google.gson.annotations.SerializedName

data class DisruptionResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("operatorId") val operatorId: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("criticity") val criticity: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("issueDate") val issueDate: String? = null,
    @SerializedName("updateDate") val updateDate: String? = null,
    @SerializedName("startValidity") val startValidity: String? = null,
    @SerializedName("lines") val lines: List<LineResponse> = emptyList(),
    @SerializedName("url") val url: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("messages") val messages: List<Message>? = null,
) {
    /**
     * One entry of messages; a text missing from the JSON stays an empty string.
     */
    data class Message(
        @SerializedName("text") val text: String = "",
    )
}
