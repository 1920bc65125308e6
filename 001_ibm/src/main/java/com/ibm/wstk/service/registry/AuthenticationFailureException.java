/*
 * Signals that the registry rejected a userid and credential. Every constructor that takes a
 * userid builds its message as the fixed text, a space, and then the userid.
 */
package com.ibm.wstk.service.registry;

public class AuthenticationFailureException extends ServiceRegistryProxyException {
  private static final String MESSAGE = "Unknown userid/password";
  public AuthenticationFailureException() {
    super(MESSAGE);
  }
  public AuthenticationFailureException(String userid, String cred) {
    super(MESSAGE + " " + userid);
  }

  public AuthenticationFailureException(String userid, String cred, Throwable nested) {
    super(MESSAGE + " " + userid, nested);
  }

  /**
   * The caller supplies the whole message here, so the fixed text is not prepended.
   */
  public AuthenticationFailureException(String msg, Throwable nested) {
    super(msg, nested);
  }
}
