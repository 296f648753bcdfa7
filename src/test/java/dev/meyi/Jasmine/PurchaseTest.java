/*
 * Follows one snipe to a reported purchase. The server's chat line gives a clickable command.
 * Chests and chat played by "!" lines then move the event handler from PREFIRE through BUY and
 * CONFIRM back to NONE. The second test checks paths that are expected to return to NONE without a
 * report.
 */
package dev.meyi.Jasmine;

import static dev.meyi.Jasmine.Client.await;
import static dev.meyi.Jasmine.Client.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.meyi.Jasmine.events.JasmineEventHandler;
import dev.meyi.Jasmine.events.JasmineEventHandler.Mode;
import java.awt.Robot;
import net.minecraft.client.main.Main;
import org.junit.BeforeClass;
import org.junit.Test;
import sniper.SniperServer;

public class PurchaseTest {
  private static SniperServer server;
  private static JasmineEventHandler tracker;

  @BeforeClass
  public static void start() throws Exception {
    server = new SniperServer(100);
    Client.start();
    Client.enterSkyblock();
    Client.storeAuth();
    Client.connect();
    tracker = Jasmine.eventHandler;
  }

  @Test
  public void purchaseIsReportedToTheSniperServer() throws Exception {
    // Moves the real pointer so its position can be checked in p3: y 880 is the 1080-pixel display
    // height minus 200.
    new Robot().mouseMove(100, 200);
    server.cycle("9d4f0ffee", "Hyperion for 1,000 coins");
    await("[click: /jasmine open_auction 9d4f0ffee]");
    type("!click");
    // No wait is needed, because type returns only after its closing sync line reached the server,
    // so the click has already run.
    assertTrue(Client.printed("[to server] /viewauction 9d4f0ffee"));
    assertEquals(Mode.PREFIRE, tracker.currentMode);

    // Each part after the title gives a slot number, an item id and a name.
    type("!chest BIN Auction View;13 267 \u00a76Hyperion;31 371 \u00a7aBuy Item Right Now");
    assertEquals(Mode.BUY, tracker.currentMode);
    Thread.sleep(200); // END ticks in BUY mode read the chest
    type("!chest Confirm Purchase;11 159 \u00a7aConfirm");
    assertEquals(Mode.CONFIRM, tracker.currentMode);
    type("!chat \u00a7eYou purchased \u00a76Hyperion \u00a7efor 1,000 coins!");
    await(() -> server.buys.size() == 1);

    JsonObject buy = new JsonParser().parse(server.buys.get(0)).getAsJsonObject();
    assertEquals("9d4f0ffee", buy.get("uuid").getAsString());
    assertEquals("Player", buy.get("name").getAsString());
    assertEquals(3, buy.get("p1").getAsJsonArray().size());
    assertTrue(buy.get("p1").getAsJsonArray().get(0).getAsLong() >= 0);
    assertEquals("[1920.0,1080.0]", buy.get("p2").toString());
    assertEquals("[{\"x\":100,\"y\":880}]", buy.get("p3").toString());
    assertEquals(Mode.NONE, tracker.currentMode);
  }

  @Test
  public void abandonedSnipesReset() throws Exception {
    type("!chest BIN Auction View;31 371 Buy");
    Thread.sleep(200);
    assertEquals(Mode.NONE, tracker.currentMode);

    // The purchase line names a different item than the open auction, so it is expected to reset
    // without reporting auction 1.
    type("/jasm open_auction 1", "!chest BIN Auction View;13 267 Hyperion;31 371 Buy");
    Thread.sleep(200);
    type("!chest Confirm Purchase", "!chat You purchased Livid Dagger for 1 coins!");
    assertEquals(Mode.NONE, tracker.currentMode);

    type("/jasm open_auction 2", "!chest BIN Auction View;31 166 Barrier");
    // This reset is awaited rather than asserted at once, since it may come on a later tick.
    await(() -> tracker.currentMode == Mode.NONE);

    type("/jasm open_auction 3", "!chest Auction House");
    assertEquals(Mode.NONE, tracker.currentMode);

    type("/jasm open_auction 4", "!chat This auction wasn't found!");
    assertTrue(Client.printed("The auction is already gone!"));
    assertTrue(tracker.openGUI.isEmpty());
    // Checks the whole log, not just the lines since the mark: the game's not-found line is
    // expected to be cancelled and never shown.
    assertTrue(Main.log.stream().noneMatch(line -> line.contains("wasn't found")));
    assertTrue(server.buys.stream().noneMatch(buy -> buy.contains("\"uuid\":\"1\"")));
  }
}
