// Stand-in for Minecraft 1.8.9's EntityPlayer: a command sender with a name.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.command.ICommandSender;

public abstract class EntityPlayer implements ICommandSender {
  private final GameProfile profile;

  public EntityPlayer(GameProfile profile) {
    this.profile = profile;
  }

  /** getName */
  public String func_70005_c_() {
    return profile.getName();
  }
}
