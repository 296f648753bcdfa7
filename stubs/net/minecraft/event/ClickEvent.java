// Stand-in for Minecraft 1.8.9's ClickEvent of a chat line.
package net.minecraft.event;

public class ClickEvent {
  public final Action action;
  public final String value;

  public ClickEvent(Action action, String value) {
    this.action = action;
    this.value = value;
  }

  public enum Action {
    /**
     * Only RUN_COMMAND here; Minecraft's Action enum has more kinds.
     */
    RUN_COMMAND
  }
}
