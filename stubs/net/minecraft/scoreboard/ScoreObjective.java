// Stand-in for Minecraft 1.8.9's ScoreObjective.
package net.minecraft.scoreboard;

public class ScoreObjective {
  private final String displayName;

  public ScoreObjective(String displayName) {
    this.displayName = displayName;
  }

  /** getDisplayName */
  public String func_96678_d() {
    return displayName;
  }
}
