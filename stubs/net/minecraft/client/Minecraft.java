// Stand-in for Minecraft 1.8.9's client: the one instance, its player, world, settings, sounds
// and the open screen.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.Session;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
  private static Minecraft instance;
  /** thePlayer */
  public final EntityPlayerSP field_71439_g;
  /** theWorld */
  public final WorldClient field_71441_e = new WorldClient();
  /** gameSettings */
  public final GameSettings field_71474_y = new GameSettings();
  /** currentScreen */
  public GuiScreen field_71462_r;
  /** True in a world of the integrated server; the stand-in joins a multiplayer server. */
  public boolean singleplayer;
  private final Session session;
  private final SoundHandler soundHandler = new SoundHandler();

  public Minecraft(GameProfile profile) {
    session = new Session(profile);
    field_71439_g = new EntityPlayerSP(profile);
    instance = this;
  }

  /** getMinecraft */
  public static Minecraft func_71410_x() {
    return instance;
  }

  /** getSession */
  public Session func_110432_I() {
    return session;
  }

  /** isSingleplayer */
  public boolean func_71356_B() {
    return singleplayer;
  }

  /** getSoundHandler */
  public SoundHandler func_147118_V() {
    return soundHandler;
  }

  /** Posts GuiOpenEvent; the screen opens unless a handler cancelled it. */
  public void displayGuiScreen(GuiScreen gui) {
    GuiOpenEvent event = new GuiOpenEvent(gui);
    // Only sets the screen; the game also closes the old screen and sets up the new one.
    if (!MinecraftForge.EVENT_BUS.post(event)) field_71462_r = event.gui;
  }
}
