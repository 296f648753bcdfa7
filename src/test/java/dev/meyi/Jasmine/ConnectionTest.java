/*
 * Runs the client against one SniperServer for the whole class, inside skyblock and with a stored
 * token. It covers connecting and disconnecting, snipe cycles, resolution checks, server notices
 * and lost connections. Each test connects as it needs; the @After step disconnects and stores the
 * token again, so the tests can run in any order.
 */
package dev.meyi.Jasmine;

import static dev.meyi.Jasmine.Client.await;
import static dev.meyi.Jasmine.Client.connect;
import static dev.meyi.Jasmine.Client.printed;
import static dev.meyi.Jasmine.Client.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dev.meyi.Jasmine.cron.ItemFinder;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.Minecraft;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.opengl.Display;
import sniper.SniperServer;

public class ConnectionTest {
  private static SniperServer server;

  @BeforeClass
  public static void start() throws Exception {
    server = new SniperServer(3);
    Client.start();
    Client.enterSkyblock();
    Client.storeAuth();
  }

  @After
  public void disconnect() {
    // Cleared first because the toggle is ignored while it is set; otherwise the disabling /jasm
    // below would never print and the wait would time out.
    Jasmine.waitingForAuth = false;
    if (Jasmine.active) {
      type("/jasm");
      await("Sniper disabled");
    }
    Client.storeAuth();
  }

  @Test
  public void toggleConnectsAndDisconnectsSilently() throws Exception {
    type("/jasm");
    await("Attempted to connect to the server");
    await("Sniper enabled (3)");
    type("/jasm");
    await("Sniper disabled");
    // Leaves time for a late disconnect notice, since a requested disable must not report a lost
    // connection.
    Thread.sleep(500);
    assertFalse(printed("Connection to server lost"));
  }

  @Test
  public void toggleIgnoredWhileWaitingForTheAuthAnswer() {
    Jasmine.waitingForAuth = true;
    type("/jasm", "/jasm ping");
    await("You must be connected to ping");
    assertFalse(printed("Attempted to connect"));
    assertFalse(Jasmine.active);
  }

  @Test
  public void badTokenDropsTheAuth() {
    Jasmine.config.auth.access_token = "";
    type("/jasm");
    await("Authentication failed, please do /jasm login");
    assertNull(Jasmine.config.auth);
    await("Connection to server lost");
    assertFalse(Jasmine.active);
  }

  @Test
  public void snipeCycles() {
    connect();
    // Restarts the window of printed lines, so the sound check sees only this cycle and not the
    // connect output.
    Client.mark();
    server.cycle("6a1c0ffee", "Hyperion for 1,000 coins");
    await("[Jasmine] Hyperion for 1,000 coins");
    await("[click: /jasmine open_auction 6a1c0ffee]");
    assertTrue(Jasmine.eventHandler.auctionSentTime.containsKey("6a1c0ffee"));
    assertFalse(printed("[sound]"));

    type("/jasm sound");
    await("Sound enabled");
    server.cycle("7b2d0ffee", "Terminator for 2,000 coins");
    await("[sound] mob.horse.death");
    type("/jasm sound");

    Client.mark();
    server.cycle("", "");
    await("(1) No snipes found this cycle (0)");
    // An empty cycle is expected to clear the record of sent auctions; a second empty cycle brings
    // the out-of-requests notice.
    assertTrue(Jasmine.eventHandler.auctionSentTime.isEmpty());
    server.cycle("", "");
    await("You are out of requests for the day");
  }

  @Test
  public void unfairResolutionWarnsAndDelaysSnipes() {
    GameSettings settings = Minecraft.func_71410_x().field_71474_y;
    // At guiScale 2 and 1920 by 1080 the resolution is fair. guiScale 3, guiScale 0 (auto), or at
    // scale 2 a height of 500 or a width of 1000 each make it unfair.
    assertFalse(ItemFinder.isUnfairResolution());
    settings.field_74335_Z = 3;
    assertTrue(ItemFinder.isUnfairResolution());
    settings.field_74335_Z = 0;
    assertTrue(ItemFinder.isUnfairResolution());
    settings.field_74335_Z = 2;
    Display.setSize(3840, 500);
    assertTrue(ItemFinder.isUnfairResolution());
    Display.setSize(1000, 1080);
    assertTrue(ItemFinder.isUnfairResolution());

    connect();
    await("Your minecraft resolution is considered unfair for sniping.");
    long sent = System.currentTimeMillis();
    server.cycle("8c3e0ffee", "Juju Shortbow");
    await("Juju Shortbow");
    // Under an unfair resolution the shown snipe is expected to be held back by at least
    // ItemFinder.DELAY milliseconds.
    assertTrue(System.currentTimeMillis() - sent >= ItemFinder.DELAY);
    // guiScale is already back to 2; restoring the size makes the resolution fair again for later
    // tests.
    Display.setSize(1920, 1080);
  }

  @Test
  public void outdatedAndMaintenance() {
    connect();
    server.outdated();
    await("The mod you are using is outdated");
    server.outdated("maintenance");
    await("The server is currently in maintenance");
  }

  @Test
  public void lostConnectionThenReconnects() {
    connect();
    server.drop();
    await("Connection to server lost");
    assertFalse(Jasmine.active);
    connect();
  }

  @Test
  public void pingWhenConnected() {
    connect();
    type("/jasm ping");
    await(() -> printed("Ping: ") && printed("ms"));
  }

  @Test
  public void leavingSkyblockWarnsAndDisconnects() {
    connect();
    type("!sidebar Prototype Lobby");
    await("You must be in skyblock to use Jasmine!");
    await("Connection to server lost");
    assertFalse(Jasmine.skyblock || Jasmine.active);
    Client.enterSkyblock();
  }

  @Test
  public void prodIgnoredWhileActiveThenDevelopmentHostConnects() {
    connect();
    // /jasm prod while connected is expected to do nothing; the /jasm after it disconnects.
    type("/jasm prod", "/jasm");
    await("Sniper disabled");
    assertFalse(printed("Development enabled"));
    type("/jasm prod");
    await("Development enabled");
    connect();
    // Disconnects first, so the switch back to production is accepted.
    type("/jasm", "/jasm prod");
    await("Production enabled");
  }
}
