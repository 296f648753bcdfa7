// Stand-in for Minecraft 1.8.9's Session: the logged-in player's profile.
package net.minecraft.util;

import com.mojang.authlib.GameProfile;

public class Session {
  private final GameProfile profile;

  public Session(GameProfile profile) {
    this.profile = profile;
  }

  /** getProfile */
  public GameProfile func_148256_e() {
    return profile;
  }
}
