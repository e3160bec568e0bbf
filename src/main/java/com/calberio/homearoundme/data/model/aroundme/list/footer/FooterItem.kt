package com.calberio.homearoundme.data.model.aroundme.list.footer

import com.calberio.homearoundme.data.model.aroundme.list.ListItem

/** The last row of the around-me list. */
sealed class FooterItem : ListItem {
    /** "More on the map": a click shows the places on the map. */
    object Info : FooterItem()
}
