/*
 * Implements MenuItemHandler with an empty body, declaring no members of its own.
 */
package com.calberio.menu.menu.domain

class DefaultMenuItemHandler : MenuItemHandler {


}
