/*
 * Holds the Gson-exposed token type and access token, alongside the mod version and a uuid.
 */
package dev.meyi.Jasmine.json;

import com.google.gson.annotations.Expose;

import dev.meyi.Jasmine.Jasmine;

/** authorization for endpoint */
public class Authorization {
  public String version = Jasmine.VERSION;
  public String uuid;

  @Expose public String token_type;
  @Expose public String access_token;
}
