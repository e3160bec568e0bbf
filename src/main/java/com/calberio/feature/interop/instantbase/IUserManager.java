/*
 * Declares a contract for checking whether a user is logged in and for clearing that user.
 */
package com.calberio.feature.interop.instantbase;

public interface IUserManager {

  boolean userLogged();

  void clearUser();
}
