// Stand-in for Minecraft 1.8.9's Scoreboard: the objectives in the display slots (1: sidebar).
package net.minecraft.scoreboard;

public class Scoreboard {
  public final ScoreObjective[] displaySlots = new ScoreObjective[19];

  /** getObjectiveInDisplaySlot */
  public ScoreObjective func_96539_a(int slot) {
    return displaySlots[slot];
  }
}
