// Stand-in for Minecraft 1.8.9's client player: its chat, sounds and the game server's brand.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.main.Main;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentText;

public class EntityPlayerSP extends EntityPlayer {
  /** Sent by the game server after joining; null until then. */
  public String brand;

  public EntityPlayerSP(GameProfile profile) {
    super(profile);
  }

  /** addChatMessage: shows the line in the chat. */
  @Override
  public void func_145747_a(ChatComponentText component) {
    Main.chat(component);
  }

  /** playSound */
  public void func_85030_a(String name, float volume, float pitch) {
    Main.print("[sound] " + name + " volume " + volume + " pitch " + pitch);
  }

  /** getClientBrand */
  public String func_142021_k() {
    return brand;
  }

  /** sendChatMessage: to the game server. */
  public void func_71165_d(String message) {
    // Prints, where the game would send a chat packet.
    Main.print("[to server] " + message);
  }
}
