// Stand-in for Forge's TickEvent.
package net.minecraftforge.fml.common.gameevent;

import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * No type or side fields, unlike Forge.
 */
public class TickEvent extends Event {
  public final Phase phase;

  public TickEvent(Phase phase) {
    this.phase = phase;
  }

  public enum Phase {
    START,
    END
  }

  public static class ClientTickEvent extends TickEvent {
    public ClientTickEvent(Phase phase) {
      super(phase);
    }
  }
}
