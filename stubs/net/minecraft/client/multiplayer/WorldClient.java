// Stand-in for Minecraft 1.8.9's client world: its scoreboard.
package net.minecraft.client.multiplayer;

import net.minecraft.scoreboard.Scoreboard;

public class WorldClient {
  private final Scoreboard scoreboard = new Scoreboard();

  /** getScoreboard */
  public Scoreboard func_96441_U() {
    return scoreboard;
  }
}
