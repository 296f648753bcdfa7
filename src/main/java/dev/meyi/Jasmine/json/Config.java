/*
 * Gson-exposed user settings: the sound played for a found snipe, whether it plays, and the stored
 * authorization.
 */
package dev.meyi.Jasmine.json;

import com.google.gson.annotations.Expose;

public class Config {
  @Expose public String soundPath = "mob.horse.death";
  @Expose public boolean isSoundEnabled = false;

  @Expose public Authorization auth;
}
