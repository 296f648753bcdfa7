/*
 * Keeps Jasmine.skyblock in step with the sidebar. checkLocation runs only on a multiplayer server
 * whose brand starts with Hypixel BungeeCord, and looks for a sidebar title that begins with one
 * of the Skyblock names. Entering Skyblock sets the flag; leaving while active sends a chat
 * warning, clears the flag and disconnects the socket. A JSON validity helper is also included.
 */
package dev.meyi.Jasmine.utils;

import com.google.common.collect.Sets;

import dev.meyi.Jasmine.Jasmine;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StringUtils;

public class Utils {
  /**
   * Title prefixes accepted as Skyblock, matched with startsWith against the title once its
   * formatting is stripped.
   */
  private static final Set<String> SKYBLOCK_IN_ALL_LANGUAGES =
      Sets.newHashSet("SKYBLOCK", "空岛生存", "空島生存");

  public static void checkLocation() {
    boolean foundSkyblockTitle = false;
    final Minecraft mc = Minecraft.func_71410_x();

    if (mc != null && mc.field_71441_e != null && !mc.func_71356_B() && isOnHypixel()) {
      final ScoreObjective sidebarObjective = mc.field_71441_e.func_96441_U().func_96539_a(1);
      if (sidebarObjective != null) {
        final String objectiveName =
            StringUtils.func_76338_a(sidebarObjective.func_96678_d());

        for (final String str : SKYBLOCK_IN_ALL_LANGUAGES) {
          if (objectiveName.startsWith(str)) {
            foundSkyblockTitle = true;
            break;
          }
        }

        // Entering Skyblock only sets the flag, and the early return skips the leave check below.
        if (foundSkyblockTitle && !Jasmine.skyblock) {
          Jasmine.skyblock = true;
          return;
        }

        // Leaving Skyblock while both the flag and Jasmine.active are set warns and disconnects;
        // if active is false, the flag stays true.
        if (!foundSkyblockTitle && Jasmine.skyblock && Jasmine.active) {
          mc.field_71439_g.func_145747_a(
              new ChatComponentText(
                  Jasmine.PREFIX + EnumChatFormatting.RED + "You must be in skyblock to use Jasmine!"));
          Jasmine.skyblock = false;
          Jasmine.socket.disconnect();
        }
      }
    }
  }

  private static boolean isOnHypixel() {
    // The brand has the form "X <- Y", and only X, captured as group 1, is tested against the
    // expected prefix.
    final Pattern SERVER_BRAND_PATTERN = Pattern.compile("(.+) <- (?:.+)");
    final String HYPIXEL_SERVER_BRAND = "Hypixel BungeeCord";

    final Minecraft mc = Minecraft.func_71410_x();
    if (!mc.func_71356_B() && mc.field_71439_g.func_142021_k() != null) {
      final Matcher matcher = SERVER_BRAND_PATTERN.matcher(mc.field_71439_g.func_142021_k());
      if (matcher.find()) {
        return matcher.group(1).startsWith(HYPIXEL_SERVER_BRAND);
      }
    }

    return false;
  }

  /**
   * Parses with org.json and reports only whether a JSONException was thrown; the parsed object is
   * discarded.
   */
  public static boolean isValidJSONObject(String json) {
    try {
      new JSONObject(json);
      return true;
    } catch (JSONException err) {
      return false;
    }
  }
}
