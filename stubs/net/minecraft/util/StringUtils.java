// Stand-in for Minecraft 1.8.9's StringUtils.
package net.minecraft.util;

import java.util.regex.Pattern;

public class StringUtils {
  private static final Pattern CODE = Pattern.compile("(?i)\u00a7[0-9a-fk-or]");

  /** stripControlCodes: drops the formatting codes. */
  public static String func_76338_a(String text) {
    return CODE.matcher(text).replaceAll("");
  }
}
