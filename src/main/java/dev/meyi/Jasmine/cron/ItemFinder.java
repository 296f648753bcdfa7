/*
 * Shows each sniper result in chat. An empty snipe string prints a status line with the active
 * users and requests left. Otherwise an optional sound plays and a clickable message runs the
 * open_auction command for that uuid. Before a found snipe is shown, clients that fail the
 * resolution check wait DELAY milliseconds. The show time of each auction goes into the event
 * handler's shared map, which setupSnipe later turns into the first timing.
 */
package dev.meyi.Jasmine.cron;

import dev.meyi.Jasmine.Jasmine;
import dev.meyi.Jasmine.json.SniperData;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

import net.minecraft.client.Minecraft;
import net.minecraft.event.ClickEvent;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;

import org.lwjgl.opengl.Display;

public class ItemFinder {
  /**
   * Milliseconds the calling thread sleeps before showing a found snipe when isUnfairResolution is
   * true.
   */
  public static int DELAY = 350;

  public static void display(SniperData s) {
    if (s.snipe.length() == 0) {
      Minecraft.func_71410_x().field_71439_g.func_145747_a(
          new ChatComponentText(
              Jasmine.PREFIX
                  + EnumChatFormatting.GRAY
                  + "("
                  + EnumChatFormatting.WHITE
                  + s.activeUsers
                  + EnumChatFormatting.GRAY
                  + ") "
                  + EnumChatFormatting.AQUA
                  + "No snipes found this cycle "
                  + EnumChatFormatting.GRAY
                  + "("
                  + EnumChatFormatting.WHITE
                  + s.requestsLeft
                  + EnumChatFormatting.GRAY
                  + ")"));

      // An empty cycle drops every recorded send time, so setupSnipe falls back to its default for
      // auctions shown before this point.
      Jasmine.eventHandler.auctionSentTime.clear();
    } else {
      if (isUnfairResolution()) {
        try {
          Thread.sleep(DELAY);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }

      // sounds
      if (Jasmine.config.isSoundEnabled) {
        Minecraft.func_71410_x()
            .field_71439_g
            .func_85030_a(Jasmine.config.soundPath, 1, 1);
      }

      // only record the send time while no snipe is in progress
      if (Jasmine.eventHandler.time == 0) {
        Jasmine.eventHandler.auctionSentTime.put(s.uuid, System.currentTimeMillis());
      }

      Minecraft.func_71410_x()
          .field_71439_g.func_145747_a(
              new ChatComponentText(Jasmine.NEWLINE + Jasmine.PREFIX + s.snipe + Jasmine.NEWLINE)
                  .func_150255_a(
                      new ChatStyle()
                          .func_150241_a(
                              new ClickEvent(
                                  ClickEvent.Action.RUN_COMMAND,
                                  "/jasmine open_auction " + s.uuid))));
    }
  }

  /**
   * True when field_74335_Z is outside 1..2, or when the window width or height, taken modulo the
   * screen size, lies strictly between 10% and 90% of it. Since && binds tighter than ||, each
   * axis forms one range test. Example on a 1920-wide screen: a 1920 window gives 0 and passes,
   * while a 1000 window gives 1000, which lies inside 192..1728 and counts as unfair.
   */
  public static boolean isUnfairResolution() {
    final GraphicsDevice gd =
        GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
    final int width = gd.getDisplayMode().getWidth();
    final int height = gd.getDisplayMode().getHeight();
    return (Minecraft.func_71410_x().field_71474_y.field_74335_Z <= 0
        || Minecraft.func_71410_x().field_71474_y.field_74335_Z > 2
        || Math.floorMod(Display.getWidth(), width) > (width * 0.1)
            && Math.floorMod(Display.getWidth(), width) < (width * 0.9)
        || Math.floorMod(Display.getHeight(), height) > (height * 0.1)
            && Math.floorMod(Display.getHeight(), height) < (height * 0.9));
  }
}
