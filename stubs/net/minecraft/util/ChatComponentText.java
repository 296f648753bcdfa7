// Stand-in for Minecraft 1.8.9's ChatComponentText: a chat line with its style.
package net.minecraft.util;

public class ChatComponentText {
  private final String text;
  public ChatStyle style = new ChatStyle();

  public ChatComponentText(String text) {
    this.text = text;
  }

  /** getUnformattedText: the text with its formatting codes. */
  public String func_150260_c() {
    // Only this text; Minecraft's also appends the text of sibling components.
    return text;
  }

  /** setChatStyle */
  public ChatComponentText func_150255_a(ChatStyle style) {
    this.style = style;
    return this;
  }
}
