// Stand-in for the Minecraft 1.8.9 client with Forge: loads the mods like Forge, ticks 20 times a
// second and prints the chat. Typed lines: "/..." runs a client command (else goes to the game
// server), "!..." plays the game server's part (see README), anything else is chat to the game
// server. The end of the input quits the game.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.stream.Collectors;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.event.ClickEvent;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.StringUtils;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import org.lwjgl.opengl.Display;

public class Main {
  /** Every line printed, in order. */
  public static final List<String> log = Collections.synchronizedList(new ArrayList<>());

  private static final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
  private static String lastClick;

  /** --username, --gameDir, --width, --height, --guiScale, --mods (a mod jar or classes folder) */
  public static void main(String[] args) throws Exception {
    start(args);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line; (line = in.readLine()) != null; ) type(line);
    // The real client does not read standard input. Here, the end of input queues the exit behind
    // every typed line, so the client thread handles all of them before the process ends.
    tasks.add(() -> System.exit(0));
  }

  public static void start(String... args) throws Exception {
    Map<String, String> options = new HashMap<>();
    for (int i = 0; i + 1 < args.length; i += 2) options.put(args[i].substring(2), args[i + 1]);
    String name = options.getOrDefault("username", "Player");
    UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    Minecraft mc = new Minecraft(new GameProfile(id, name));
    Display.setSize(
        Integer.parseInt(options.getOrDefault("width", "854")),
        Integer.parseInt(options.getOrDefault("height", "480")));
    // The real launcher has no --guiScale option and takes the scale from the game's options file;
    // this stub sets it from the arguments, with 0 as the default.
    mc.field_71474_y.field_74335_Z = Integer.parseInt(options.getOrDefault("guiScale", "0"));
    File configDir = new File(options.getOrDefault("gameDir", "."), "config");
    configDir.mkdirs();

    // Forge's part: every @Mod class of the mod gets preInit, then init.
    Path mods = Paths.get(options.get("mods"));
    Path root = Files.isDirectory(mods) ? mods : FileSystems.newFileSystem(mods, null).getPath("/");
    ClassLoader loader = new URLClassLoader(new URL[] {mods.toUri().toURL()}, Main.class.getClassLoader());
    List<Object> loaded = new ArrayList<>();
    for (Path file : Files.walk(root).filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList())) {
      String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
      // Forge finds @Mod classes by scanning class files with ASM; this stub only loads a class
      // whose raw bytes contain the annotation's descriptor.
      if (!bytes.contains("Lnet/minecraftforge/fml/common/Mod;")) continue;
      String className = root.relativize(file).toString().replace(".class", "").replace('/', '.');
      Class<?> type = Class.forName(className, false, loader);
      if (type.isAnnotationPresent(Mod.class)) loaded.add(type.newInstance());
    }
    for (Object mod : loaded) {
      String modid = mod.getClass().getAnnotation(Mod.class).modid();
      fire(mod, new FMLPreInitializationEvent(new File(configDir, modid + ".cfg")));
    }
    for (Object mod : loaded) fire(mod, new FMLInitializationEvent());

    new Thread(Main::run, "Client thread").start();
  }

  private static void fire(Object mod, Object event) throws Exception {
    for (Method method : mod.getClass().getMethods()) {
      if (method.isAnnotationPresent(Mod.EventHandler.class)
          && method.getParameterTypes()[0].isInstance(event)) method.invoke(mod, event);
    }
  }

  /** A typed line; the client thread takes it at its next tick. */
  public static void type(String line) {
    tasks.add(() -> handle(line));
  }

  private static void run() {
    while (true) {
      long next = System.currentTimeMillis() + 50;
      try {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  private static void handle(String line) {
    Minecraft mc = Minecraft.func_71410_x();
    if (line.startsWith("/")) {
      if (!ClientCommandHandler.instance.executeCommand(mc.field_71439_g, line)) {
        mc.field_71439_g.func_71165_d(line);
      }
      return;
    }
    if (!line.startsWith("!")) {
      mc.field_71439_g.func_71165_d(line);
      return;
    }
    String[] words = line.split(" ", 2);
    String arg = words.length > 1 ? words[1] : "";
    switch (words[0]) {
      case "!chat":
        ClientChatReceivedEvent event = new ClientChatReceivedEvent(new ChatComponentText(arg));
        if (!MinecraftForge.EVENT_BUS.post(event)) chat(event.message);
        break;
      case "!chest":
        String[] parts = arg.split(";");
        InventoryBasic chest = new InventoryBasic(parts[0].trim());
        for (int i = 1; i < parts.length; i++) {
          String[] slot = parts[i].trim().split(" ", 3);
          chest.slots[Integer.parseInt(slot[0])] =
              new ItemStack(Item.byId(Integer.parseInt(slot[1])), slot[2]);
        }
        mc.displayGuiScreen(new GuiChest(chest));
        break;
      case "!brand":
        mc.field_71439_g.brand = arg;
        break;
      case "!sidebar":
        mc.field_71441_e.func_96441_U().displaySlots[1] = new ScoreObjective(arg);
        break;
      case "!click":
        if (lastClick != null) handle(lastClick);
        break;
      default:
        print("Unknown line: " + line);
    }
  }

  /** Shows a chat line, and the command that a click on it runs. */
  public static void chat(ChatComponentText component) {
    print(StringUtils.func_76338_a(component.func_150260_c()));
    ClickEvent click = component.style.click;
    if (click != null && click.action == ClickEvent.Action.RUN_COMMAND) {
      lastClick = click.value;
      print("  [click: " + click.value + "]");
    }
  }

  public static synchronized void print(String line) {
    System.out.println(line);
    log.add(line);
  }
}
