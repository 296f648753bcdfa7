// Stand-in for Minecraft 1.8.9's EnumChatFormatting: a section sign and a code each.
package net.minecraft.util;

public enum EnumChatFormatting {
  /**
   * Only some codes; Minecraft's enum holds all twenty-two.
   */
  BLACK('0'),
  DARK_AQUA('3'),
  DARK_RED('4'),
  DARK_PURPLE('5'),
  GRAY('7'),
  BLUE('9'),
  AQUA('b'),
  RED('c'),
  WHITE('f'),
  BOLD('l'),
  RESET('r');

  private final char code;

  EnumChatFormatting(char code) {
    this.code = code;
  }

  @Override
  public String toString() {
    return "\u00a7" + code;
  }
}
