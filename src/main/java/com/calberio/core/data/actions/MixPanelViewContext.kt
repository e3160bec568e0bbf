/*
 * View contexts that callers may pass to ActionInterop.onClick.
 */
package com.calberio.core.data.actions

enum class MixPanelViewContext {
    AROUND,
    BOOK_DETAIL,
    ROAD_MAP,
    AROUND_DETAIL,
    FORM_DETAIL,
    SERVICES,
    BUY
}
