/*
 * Immutable value holder behind BasicCredentials.create, keeping username, password and login
 * token, each of which may be null. equals compares all three fields null-safely against any
 * BasicCredentials through its getters, and hashCode mixes the same three fields, so equal objects
 * hash alike.
 */
package com.landavik.application;

import javax.annotation.Nullable;

final class AutoValue_BasicCredentials extends BasicCredentials {

  private final String username;

  private final String password;

  private final String loginToken;

  AutoValue_BasicCredentials(
      @Nullable String username,
      @Nullable String password,
      @Nullable String loginToken) {
    this.username = username;
    this.password = password;
    this.loginToken = loginToken;
  }

  @Nullable
  @Override
  public String getUsername() {
    return username;
  }

  @Nullable
  @Override
  public String getPassword() {
    return password;
  }

  @Nullable
  @Override
  public String getLoginToken() {
    return loginToken;
  }

  @Override
  public String toString() {
    return "BasicCredentials{"
         + "username=" + username + ", "
         + "password=" + password + ", "
         + "loginToken=" + loginToken
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Testing against the abstract type lets any BasicCredentials compare equal by value; null and
    // other UserCredentials types fall through to false.
    if (o instanceof BasicCredentials) {
      BasicCredentials that = (BasicCredentials) o;
      return ((this.username == null) ? (that.getUsername() == null) : this.username.equals(that.getUsername()))
           && ((this.password == null) ? (that.getPassword() == null) : this.password.equals(that.getPassword()))
           && ((this.loginToken == null) ? (that.getLoginToken() == null) : this.loginToken.equals(that.getLoginToken()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed by multiplying by 1000003 and then XOR-ing its hash, with null counting
    // as 0, so order matters: swapping the username and password values gives a different hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (username == null) ? 0 : this.username.hashCode();
    h$ *= 1000003;
    h$ ^= (password == null) ? 0 : this.password.hashCode();
    h$ *= 1000003;
    h$ ^= (loginToken == null) ? 0 : this.loginToken.hashCode();
    return h$;
  }

}
