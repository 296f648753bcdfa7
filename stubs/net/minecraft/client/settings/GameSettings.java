// Stand-in for Minecraft 1.8.9's GameSettings.
package net.minecraft.client.settings;

public class GameSettings {
  /** guiScale: 0 is auto, 1 small, 2 normal, 3 large. */
  public int field_74335_Z;
}
