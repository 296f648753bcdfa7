/*
 * Drives one purchase attempt as a state machine. setupSnipe sets PREFIRE and starts a pointer
 * sampler, a chest titled BIN Auction View moves it to BUY, Confirm Purchase moves it to CONFIRM,
 * and a matching You purchased chat line sends the report over the socket. Any other chest, a
 * vanished auction or a wrong item in slot 31 calls reset, which clears the attempt and stops the
 * sampler. The three timings are durations in milliseconds measured from the shared time field,
 * which ItemFinder also reads to tell whether an attempt is running. A separate tick counter
 * triggers the Skyblock location check.
 */
package dev.meyi.Jasmine.events;

import dev.meyi.Jasmine.Jasmine;
import dev.meyi.Jasmine.utils.Utils;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.item.Item;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.StringUtils;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class JasmineEventHandler {
  /**
   * Uuid of the auction being bought; empty means no attempt is active, which switches off both
   * chest handlers.
   */
  public String openGUI = "";
  /**
   * Written by ItemFinder.display when a snipe is shown and read by setupSnipe to compute
   * timings[0].
   */
  public Map<String, Long> auctionSentTime = new HashMap<>();
  public long time = 0;
  public long[] timings = new long[3];
  public ArrayList<Point> locations = null;
  public Mode currentMode = Mode.NONE;
  public ScheduledExecutorService executor;

  private String verifyString = "";
  private int tick = 0;

  public static Point getLocation() {
    return MouseInfo.getPointerInfo().getLocation();
  }

  @SubscribeEvent
  public void onAuctionMessage(final ClientChatReceivedEvent e) {
    // Formatting codes are stripped so the plain text can be compared.
    final String message = StringUtils.func_76338_a(e.message.func_150260_c());
    if (message.equalsIgnoreCase("This auction wasn't found!")) {
      reset();
      // The server's message is cancelled so that only the mod's own notice appears.
      e.setCanceled(true);

      Minecraft.func_71410_x()
          .field_71439_g.func_145747_a(
              new ChatComponentText(
                  Jasmine.PREFIX + EnumChatFormatting.RED + "The auction is already gone!"));
      return;
    } else if (message.startsWith("You purchased ") && currentMode == Mode.CONFIRM) {
      final String apparentItem =
          org.apache.commons.lang3.StringUtils.substringBetween(message, " purchased ", " for ");
      // Measures the time from the confirm screen opening to this message, because time was
      // restarted when that screen opened.
      timings[2] = System.currentTimeMillis() - time;
      // verifyString comes from slot 13 of the buy screen, and the report is sent only when the
      // bought item's name equals it, ignoring case.
      if (apparentItem.equalsIgnoreCase(verifyString)) {
        Jasmine.socket.emit("buy", Jasmine.gson.toJson(new SnipeFound(openGUI, timings, locations)));
      }
      // Runs whether or not the names matched, ending the attempt.
      reset();
    }
  }

  @SubscribeEvent
  public void openAuctionTickEvent(final TickEvent e) {
    // Acts only at the end of a tick, with a chest screen open and an attempt active.
    if (e.phase == TickEvent.Phase.END
        && Minecraft.func_71410_x().field_71462_r instanceof GuiChest
        && !openGUI.isEmpty()) {

      final GuiChest chest = (GuiChest) Minecraft.func_71410_x().field_71462_r;
      if (currentMode == Mode.BUY && chest.field_147015_w.func_70301_a(31) != null) {
        // If slot 31 holds an item whose registry id is not 371, the attempt is dropped; otherwise
        // the name of slot 13's item is kept for the purchase check.
        if (Item.field_150901_e.func_148757_b(chest.field_147015_w.func_70301_a(31).func_77973_b())
            != 371) {
          reset();
          return;
        }

        if (chest.field_147015_w.func_70301_a(13) != null) {
          verifyString =
              StringUtils.func_76338_a(chest.field_147015_w.func_70301_a(13).func_82833_r());
        }
      }
    }
  }

  @SubscribeEvent
  public void checkServerLocation(final TickEvent.ClientTickEvent e) {
    if (e.phase == TickEvent.Phase.START) {
      // Counts START phases only, so the location check runs once every 10 client ticks.
      if (++tick == 10) {
        tick = 0;
        Utils.checkLocation();
      }
    }
  }

  @SubscribeEvent
  public void onAuctionOpenEvent(final GuiOpenEvent e) {
    if (e.gui instanceof GuiChest) {
      final GuiChest chest = (GuiChest) e.gui;
      final String chestName =
          StringUtils.func_76338_a(chest.field_147015_w.func_145748_c_().func_150260_c());
      // Chest titles are ignored unless an attempt is active; any other title during an attempt
      // ends it.
      if (!openGUI.isEmpty()) {
        if (chestName.equalsIgnoreCase("BIN Auction View")) {
          currentMode = Mode.BUY;
        } else if (chestName.equalsIgnoreCase("Confirm Purchase")) {
          currentMode = Mode.CONFIRM;
          // timings[1] is the span from setupSnipe to the confirm screen; time is restarted so
          // that timings[2] measures the confirm step alone.
          timings[1] = System.currentTimeMillis() - time;
          time = System.currentTimeMillis();
        } else {
          reset();
        }
      }
    }
  }

  private void reset() {
    openGUI = "";
    verifyString = "";
    time = 0;
    // A new array is allocated rather than zeroed, so a report built from the old one keeps its
    // values.
    timings = new long[3];
    currentMode = Mode.NONE;
    locations = null;
    if (executor != null) {
      // shutdown stops the fixed-rate sampler from scheduling further runs.
      executor.shutdown();
    }
    executor = null;
  }

  public void setupSnipe(String uuid) {
    openGUI = uuid;
    // When no send time is recorded, the default of now+2 makes timings[0] about -2.
    timings[0] =
        System.currentTimeMillis()
            - auctionSentTime.getOrDefault(uuid, System.currentTimeMillis() + 2);
    time = System.currentTimeMillis();
    currentMode = Mode.PREFIRE;
    locations = new ArrayList<>();
    // Any sampler left from an earlier attempt is stopped before a new single-thread one replaces
    // it.
    if (executor != null && !executor.isShutdown()) {
      executor.shutdown();
    }
    executor = Executors.newScheduledThreadPool(1);
    // Samples the pointer every 10 ms, about 100 points a second, until reset.
    // The list is locked while adding, as the purchase report reads it on another thread.
    executor.scheduleAtFixedRate(
        () -> {
          synchronized (locations) {
            locations.add(getLocation());
          }
        },
        0,
        10,
        TimeUnit.MILLISECONDS);
  }

  public enum Mode {
    CONFIRM,
    BUY,
    PREFIRE,
    NONE
  }

  // purchase report; p3 holds the recorded mouse positions without duplicates
  private static class SnipeFound {
    public String uuid;
    public String name = Minecraft.func_71410_x().field_71439_g.func_70005_c_();
    public long[] p1;
    public double[] p2;
    public Point[] p3;

    /**
     * p1 shares the caller's timings array, p2 is the screen size in pixels, and p3 is built from
     * the sampled locations.
     */
    public SnipeFound(final String openGUI, final long[] timings, final ArrayList<Point> locations) {
      this.uuid = openGUI;
      this.p1 = timings;
      this.p2 =
          new double[] {
            Toolkit.getDefaultToolkit().getScreenSize().getWidth(),
            Toolkit.getDefaultToolkit().getScreenSize().getHeight()
          };

      // The sampler may still be adding, so the list is read under its lock.
      synchronized (locations) {
        final HashSet<Point> exists = new HashSet<>();
        // removeIf with a HashSet keeps the first occurrence of each point in order and deletes
        // later repeats from the shared list itself.
        locations.removeIf(e -> !exists.add(e));

        this.p3 = new Point[locations.size()];
        for (int i = 0; i < this.p3.length; i++) {
          // The y coordinate is flipped against the screen height: with a height of 1080, a
          // pointer at y 100 is stored as 980.
          this.p3[i] =
              new Point((int) locations.get(i).getX(), (int) (p2[1] - locations.get(i).getY()));
        }
      }
    }
  }
}
