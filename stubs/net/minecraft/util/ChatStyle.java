// Stand-in for Minecraft 1.8.9's ChatStyle: what a click on the line does.
package net.minecraft.util;

import net.minecraft.event.ClickEvent;

public class ChatStyle {
  public ClickEvent click;

  /** setChatClickEvent */
  public ChatStyle func_150241_a(ClickEvent click) {
    this.click = click;
    return this;
  }
}
