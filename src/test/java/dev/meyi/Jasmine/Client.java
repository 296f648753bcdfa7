package dev.meyi.Jasmine;

import static org.junit.Assert.fail;

import dev.meyi.Jasmine.json.Authorization;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import net.minecraft.client.main.Main;

/** Drives the stand-in client with the mod's classes: typed lines, and waits on what it prints. */
class Client {
  static File gameDir;
  private static int mark;
  /**
   * Numbers each sync line, so an earlier sync line can never end a later wait.
   */
  private static int typed;

  static void start() throws Exception {
    gameDir = Files.createTempDirectory("jasmine").toFile();
    Main.start("--gameDir", gameDir.getPath(), "--width", "1920", "--height", "1080",
        "--guiScale", "2", "--mods", "target/classes");
  }

  /** Later checks look only at what is printed from now on. */
  static void mark() {
    mark = Main.log.size();
  }

  /** Returns once the client has taken the lines: a last line to the game server shows it. */
  static void type(String... lines) {
    mark();
    for (String line : lines) Main.type(line);
    // Lines run in order on the client thread, so once this line reaches the server, every line
    // before it has been handled.
    Main.type("sync " + ++typed);
    await("[to server] sync " + typed);
  }

  static boolean printed(String text) {
    // Streaming a synchronized list must hold its lock, or a print on the client thread could
    // break the stream.
    synchronized (Main.log) {
      return Main.log.subList(mark, Main.log.size()).stream().anyMatch(l -> l.contains(text));
    }
  }

  static void await(String text) {
    await(() -> printed(text));
  }

  static void await(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 30000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) fail("timed out; printed: " + Main.log);
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
  }

  static void enterSkyblock() {
    type("!brand Hypixel BungeeCord (1.8.9) <- Spigot", "!sidebar \u00a7e\u00a7lSKYBLOCK");
    await(() -> Jasmine.skyblock);
  }

  static void storeAuth() {
    Jasmine.config.auth = new Authorization();
    Jasmine.config.auth.access_token = "token";
  }

  static void connect() {
    type("/jasm");
    await("Sniper enabled");
  }
}
