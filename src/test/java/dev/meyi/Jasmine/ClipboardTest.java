/*
 * Tests the clipboard login: /jasm auth reads authorization JSON from the system clipboard, and a
 * /jasm without a login arms a listener that is expected to store the next copied text by itself.
 * A separate xclip process does the copying, as another program would. A flavor listener records
 * each change, so the tests can wait for a change to arrive or for changes to stop.
 */
package dev.meyi.Jasmine;

import static dev.meyi.Jasmine.Client.await;
import static dev.meyi.Jasmine.Client.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.Minecraft;
import org.junit.BeforeClass;
import org.junit.Test;

public class ClipboardTest {
  private static final String AUTH = "{\"token_type\":\"Bearer\",\"access_token\":\"a1\"}";
  private static final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
  /** The clipboard's text at each change that the listeners were told of. */
  private static final List<String> seen = Collections.synchronizedList(new ArrayList<>());

  @BeforeClass
  public static void start() throws Exception {
    Client.start();
    Client.enterSkyblock();
    clipboard.addFlavorListener(e -> seen.add(text()));
    clipboard.setContents(new StringSelection(""), null);
    await(() -> !seen.isEmpty()); // AWT has taken up watching the clipboard
  }

  /**
   * Gives null when the clipboard holds no string or cannot be read, so waits on "".equals(text())
   * keep polling instead of failing.
   */
  private static String text() {
    try {
      return (String) clipboard.getData(DataFlavor.stringFlavor);
    } catch (Exception e) {
      return null;
    }
  }

  /** What the login page does: another program puts the text on the clipboard. */
  private static void copy(String text) throws Exception {
    Process xclip = new ProcessBuilder("xclip", "-selection", "clipboard").start();
    xclip.getOutputStream().write(text.getBytes(StandardCharsets.UTF_8));
    xclip.getOutputStream().close();
    xclip.waitFor();
  }

  /** Waits until no clipboard change has come for a while. */
  private static void settle() throws InterruptedException {
    // Samples the count every 700 ms and returns when two samples match; it starts at -1, so it
    // always sleeps at least once. Counts of 1, 2, 2 end it after two sleeps, about 1.4 s.
    for (int changes = -1; changes != seen.size(); Thread.sleep(700)) changes = seen.size();
  }

  private static String sessionId() {
    return Minecraft.func_71410_x().func_110432_I().func_148256_e().getId().toString();
  }

  @Test
  public void authCommandStoresTheClipboard() throws Exception {
    copy(AUTH);
    type("/jasm auth");
    await("Authorization successfully stored");
    assertEquals("a1", Jasmine.config.auth.access_token);
    // The uuid is expected to come from the client session, not from the clipboard JSON, and the
    // clipboard is expected to be emptied afterwards.
    assertEquals(sessionId(), Jasmine.config.auth.uuid);
    assertEquals("", text());

    copy("not json");
    type("/jasm auth");
    await("Error with authorization. Go through the process again!");
    assertNull(Jasmine.config.auth);
    assertEquals("", text());

    type("/jasm auth");
    await("Error with authorization. Go through the process again!");
  }

  @Test
  public void loginArmsTheClipboardListenerOnce() throws Exception {
    // Lets earlier copies finish arriving, so none of them can reach the listener that the next
    // /jasm arms.
    settle();
    Jasmine.config.auth = null;
    type("/jasm");
    await("You need to login first!");
    copy(AUTH);
    await("Authorization automatically stored. You are ready to run /jasm");
    assertEquals("a1", Jasmine.config.auth.access_token);
    assertEquals(sessionId(), Jasmine.config.auth.uuid);
    await(() -> "".equals(text()));

    String other = "{\"access_token\":\"a2\"}";
    copy(other);
    await(() -> seen.contains(other));
    // The empty task returns only after everything already on the AWT event queue has run.
    EventQueue.invokeAndWait(() -> {}); // after the mod's listener
    assertEquals("a1", Jasmine.config.auth.access_token);
    assertEquals(other, text());

    clipboard.setContents(new StringSelection(""), null);
    settle();
    type("/jasm login");
    // Runs after /jasm login re-arms the listener, so the bad text is expected to clear both the
    // auth and the clipboard.
    copy("garbage");
    await(() -> Jasmine.config.auth == null);
    await(() -> "".equals(text()));
  }
}
