/*
 * Maps integer codes to real-time states, one constant per code.
 */
package com.calberio.model.core.data.place

enum class RealTimeStatus(val innerId: Int) {
    THEORETIC(0),
    REALTIME(1),
    DIVERTED(2),
    CANCELED(3),
    ENDOFSERVICE(4),
    DISPLAYINFO(5),
    NO_UPDATE(99);

    companion object {
        /**
         * first throws NoSuchElementException for an unmatched code such as 6; tryFrom returns
         * null instead.
         */
        fun from(id: Int): RealTimeStatus = values().first { it.innerId == id }
        fun tryFrom(id: Int): RealTimeStatus? = values().find { it.innerId == id }
    }
}
