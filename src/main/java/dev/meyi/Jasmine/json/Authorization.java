package dev.meyi.Jasmine.json;

import com.google.gson.annotations.Expose;

/** authorization for endpoint */
public class Authorization {
  public String version = "2.6.3";
  public String uuid;

  @Expose public String token_type;
  @Expose public String access_token;
}
