/*
 * Checks the mod's config file. A fresh game directory or unusable JSON gives the defaults, which
 * are written back. A finished game run saves only some fields, and a later preInit reads them
 * back with the uuid taken from the current session.
 */
package dev.meyi.Jasmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import org.junit.BeforeClass;
import org.junit.Test;

public class LoadTest {
  private static final String DEFAULTS = "{\"soundPath\":\"mob.horse.death\",\"isSoundEnabled\":false}";

  @BeforeClass
  public static void start() throws Exception {
    Client.start();
  }

  @Test
  public void missingOrMalformedConfigGivesDefaultsWrittenBack() throws Exception {
    File config = new File(Client.gameDir, "config/Jasmine.cfg");
    // Client.start used a new temporary directory, so the mod's preInit wrote this file with
    // nothing to read.
    assertEquals(DEFAULTS, new String(Files.readAllBytes(config.toPath())));

    // The JSON is valid but is an array, not an object, so it is expected to count as malformed.
    Files.write(config.toPath(), "[{\"soundPath\":\"random.orb\"}]".getBytes());
    new Jasmine().preInit(new FMLPreInitializationEvent(config));
    assertEquals("mob.horse.death", Jasmine.config.soundPath);
    assertEquals(DEFAULTS, new String(Files.readAllBytes(config.toPath())));
  }

  @Test
  public void exitSavesTheExposedFieldsThatTheNextStartReads() throws Exception {
    File gameDir = Files.createTempDirectory("jasmine").toFile();
    File config = new File(gameDir, "config/Jasmine.cfg");
    config.getParentFile().mkdirs();
    Files.write(config.toPath(), ("{\"isSoundEnabled\":false,\"auth\":{\"token_type\":\"Bearer\","
        + "\"access_token\":\"t1\",\"uuid\":\"stale\",\"version\":\"0\"}}").getBytes());

    // a whole game run: development mode skips the skyblock check; the end of the input quits
    Process game = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main",
            "--gameDir", gameDir.getPath(), "--mods", "target/classes")
        .redirectErrorStream(true).redirectOutput(new File(gameDir, "out.txt")).start();
    // Closing the input makes the client quit, but only after running these lines.
    game.getOutputStream().write("/jasm prod\n/jasm sound\n/jasm sound random.orb\n".getBytes());
    game.getOutputStream().close();
    assertTrue(game.waitFor(60, TimeUnit.SECONDS));

    String saved = new String(Files.readAllBytes(config.toPath()));
    // The stale uuid and the version field are expected to be dropped on save, while the sound
    // changes made during the run are kept.
    assertEquals("{\"soundPath\":\"random.orb\",\"isSoundEnabled\":true,"
        + "\"auth\":{\"token_type\":\"Bearer\",\"access_token\":\"t1\"}}", saved);

    new Jasmine().preInit(new FMLPreInitializationEvent(config));
    assertEquals("random.orb", Jasmine.config.soundPath);
    assertTrue(Jasmine.config.isSoundEnabled);
    assertEquals("t1", Jasmine.config.auth.access_token);
    // The uuid is expected to come from this client's session rather than from the file.
    assertEquals(Minecraft.func_71410_x().func_110432_I().func_148256_e().getId().toString(),
        Jasmine.config.auth.uuid);
  }
}
