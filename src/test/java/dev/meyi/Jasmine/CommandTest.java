/*
 * Checks the /jasm subcommands that need no sniper server: the skyblock check, the sound toggle
 * and sound name, and the switch between production and development hosts. All of them run on one
 * client and share Jasmine's static state.
 */
package dev.meyi.Jasmine;

import static dev.meyi.Jasmine.Client.await;
import static dev.meyi.Jasmine.Client.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import io.socket.client.Socket;
import net.minecraft.client.Minecraft;
import org.junit.BeforeClass;
import org.junit.Test;

public class CommandTest {
  @BeforeClass
  public static void start() throws Exception {
    Client.start();
  }

  @Test
  public void locationCheckSetsSkyblockOnHypixelOnly() throws Exception {
    Jasmine.skyblock = false;
    type("/jasm sound");
    await("You must be in skyblock to use Jasmine!");

    type("!brand Other Network <- Spigot", "!sidebar SKYBLOCK");
    // Nothing is printed while the flag stays false, so the test waits about 20 ticks instead of
    // awaiting a line.
    Thread.sleep(1000);
    assertFalse(Jasmine.skyblock);

    Minecraft.func_71410_x().singleplayer = true;
    type("!brand Hypixel BungeeCord (1.8.9) <- Spigot");
    Thread.sleep(1000);
    // The sidebar still reads SKYBLOCK here, so only the singleplayer flag keeps the check false.
    assertFalse(Jasmine.skyblock);

    Minecraft.func_71410_x().singleplayer = false;
    // No new line is typed: clearing singleplayer alone is expected to let a later tick set the
    // flag.
    await(() -> Jasmine.skyblock);
  }

  @Test
  public void soundTogglesOrStoresARegisteredName() {
    Client.enterSkyblock();
    Jasmine.config.isSoundEnabled = false;
    type("/jasm sound");
    await("Sound enabled");
    assertTrue(Jasmine.config.isSoundEnabled);
    type("/jasm sound");
    await("Sound disabled");
    assertFalse(Jasmine.config.isSoundEnabled);

    // The /jasmine alias and a mixed-case name are both expected to work, and the name is stored
    // exactly as typed.
    type("/jasmine sound Random.Orb");
    await("Sound successfully stored");
    assertEquals("Random.Orb", Jasmine.config.soundPath);
    type("/jasm sound nope");
    await("Invalid sound path");
    assertEquals("Random.Orb", Jasmine.config.soundPath);
  }

  @Test
  public void prodSwitchesTheHostWhileInactive() {
    Socket production = Jasmine.socket;
    type("/jasm prod");
    await("Development enabled");
    assertFalse(Jasmine.production);
    assertNotSame(production, Jasmine.socket);
    type("/jasm prod");
    await("Production enabled");
    assertTrue(Jasmine.production);
  }
}
