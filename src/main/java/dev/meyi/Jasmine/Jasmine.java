/*
 * Boots the client mod: preInit loads or creates the JSON config, and init opens the socket
 * client, registers the command and event handler, watches the clipboard for a pasted
 * authorization and saves the config on JVM exit. Shared state lives in static fields that the
 * command class and the socket callbacks read and flip, chiefly active, waitingForAuth and
 * waitingForLogin. The socket only authenticates when active is set before connecting, and server
 * events become chat messages or are handed to ItemFinder. preInit must run before anything calls
 * saveConfigFile, since it is what sets configFile.
 */
package dev.meyi.Jasmine;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import dev.meyi.Jasmine.commands.JasmineCommand;
import dev.meyi.Jasmine.cron.ItemFinder;
import dev.meyi.Jasmine.events.JasmineEventHandler;
import dev.meyi.Jasmine.json.Authorization;
import dev.meyi.Jasmine.json.Config;
import dev.meyi.Jasmine.json.SniperData;
import dev.meyi.Jasmine.utils.Utils;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

@Mod(modid = Jasmine.MODID, version = Jasmine.VERSION)
public class Jasmine {
    public static final String MODID = "Jasmine";
    public static final String VERSION = "2.6.3";
    public static final String NEWLINE = "\n";
    public static final String PREFIX = EnumChatFormatting.BLACK+ "["+EnumChatFormatting.DARK_AQUA+"Jasmine"+EnumChatFormatting.BLACK+"] "+ EnumChatFormatting.RESET;

    public static Socket socket;
    public static Gson gson = new Gson();
    /**
     * Set by the command before it connects, so the connect handler sends auth; the disconnect
     * handler clears it when a live session drops.
     */
    public static boolean active = false;
    public static JasmineEventHandler eventHandler;
    /**
     * True between sending auth and the server's auth_success or auth_fail reply or a lost
     * connection; while it is set, a bare /jasm does nothing.
     */
    public static boolean waitingForAuth = false;
    public static boolean skyblock = false;
    /**
     * Set by /jasm login or by a bare /jasm without stored auth; the clipboard listener in init
     * consumes it once.
     */
    public static boolean waitingForLogin = false;
    /**
     * Picks the server host in createSocket; the command flips it only while inactive and then
     * rebuilds the socket.
     */
    public static boolean production = true;
    public static Config config;
    private static File configFile;

    /**
     * Creates the file when missing, then overwrites it with the UTF-8 bytes of configString; an
     * IOException is only printed, so a failed save leaves the old contents.
     */
    public static void saveConfigFile(String configString) {
        try {
            if(!configFile.isFile()) configFile.createNewFile();
            Files.write(Paths.get(configFile.getAbsolutePath()), configString.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh socket for the host chosen by production and registers every event handler on
     * it; it does not connect, the command does that.
     */
    public static void createSocket() {
        try {
            socket = IO.socket("https://"+ (Jasmine.production ? "aws" : "api") + ".sniper-service.example:2053");
        }catch (URISyntaxException e) {
            e.printStackTrace();
        }

        // A connection made while inactive is dropped at once, so the stored auth is sent as JSON
        // only after a toggle-on.
        socket.on(Socket.EVENT_CONNECT, args -> {
            if(Jasmine.active) {
                waitingForAuth = true;
                socket.emit("auth", gson.toJson(Jasmine.config.auth));
            } else
                socket.disconnect();
        })
        .on("auth_success", (args)-> {
            Minecraft.func_71410_x().field_71439_g.func_145747_a(new ChatComponentText(Jasmine.PREFIX+ EnumChatFormatting.AQUA + "Sniper enabled "+EnumChatFormatting.GRAY+"("+ EnumChatFormatting.WHITE+args[0]+EnumChatFormatting.GRAY+")"));
            waitingForAuth = false;
        })
        .on("snipe_found", (args)-> new Thread(()->ItemFinder.display(gson.fromJson(args[0].toString(), SniperData.class))).start())
        .on("auth_fail", (args)-> {
            // Clearing auth makes the next bare /jasm open the login page instead of connecting.
            config.auth = null;
            Minecraft.func_71410_x().field_71439_g.func_145747_a(new ChatComponentText(Jasmine.PREFIX + EnumChatFormatting.RED +"Authentication failed, please do /jasm login"));
            waitingForAuth = false;
        })
        .on("out_of_requests", (args)-> Minecraft.func_71410_x().field_71439_g.func_145747_a(new ChatComponentText(Jasmine.PREFIX + EnumChatFormatting.RED + "You are out of requests for the day")))
        .on("outdated", (args)-> Minecraft.func_71410_x().field_71439_g.func_145747_a(new ChatComponentText(Jasmine.PREFIX + EnumChatFormatting.RED + (args.length > 0 ? "The server is currently in maintenance" : "The mod you are using is outdated"))))
        .on(Socket.EVENT_DISCONNECT, (args)-> {
            // Only an active session reports the loss and resets both flags; a disconnect
            // requested by the command has already set active to false and stays silent.
            if(Jasmine.active) {
                waitingForAuth = false;
                Minecraft.func_71410_x().field_71439_g.func_145747_a(new ChatComponentText(Jasmine.PREFIX + EnumChatFormatting.RED+"Connection to server lost"));
                active = false;
            }
        });
    }

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        configFile = event.getSuggestedConfigurationFile();
        String configString = null;
        try {
            if (configFile.isFile()) configString = new String(Files.readAllBytes(Paths.get(configFile.getPath())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing file, an unreadable file or JSON that is not an object is replaced by a
        // default Config, which is written straight back to disk.
        if(configString == null || !Utils.isValidJSONObject(configString)) {
            config = new Config();
            Jasmine.saveConfigFile(gson.toJson(config));
        }else {
            // Reads only @Expose fields; the uuid is then overwritten with the current session
            // profile's id.
            Gson nover = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            config = nover.fromJson(configString, Config.class);
            if(config.auth != null) config.auth.uuid = Minecraft.func_71410_x().func_110432_I().func_148256_e().getId().toString();
        }

    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        createSocket();
        ClientCommandHandler.instance.func_71560_a(new JasmineCommand());

        eventHandler = new JasmineEventHandler();
        MinecraftForge.EVENT_BUS.register(eventHandler);

        // AWT calls this when the clipboard's available flavors change; the flag is cleared first
        // so only the first change after a login request is consumed, and the clipboard wipes
        // below do not re-enter.
        Toolkit.getDefaultToolkit().getSystemClipboard().addFlavorListener(e-> {
            if(Jasmine.waitingForLogin) {
                Jasmine.waitingForLogin = false;
                try {
                    String clipboard = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);  //get clipboard text

                    // An empty clipboard takes the same failure path as malformed JSON.
                    if (clipboard.equalsIgnoreCase("")) throw new JsonParseException("Bad Auth Format"); //validate

                    config.auth = gson.fromJson(clipboard, Authorization.class); //add auth
                    config.auth.uuid = Minecraft.func_71410_x().func_110432_I().func_148256_e().getId().toString(); //add uuid

                    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(""), null); //clear clipboard

                    Minecraft.func_71410_x().field_71439_g.func_145747_a(new ChatComponentText(Jasmine.PREFIX + EnumChatFormatting.AQUA + "Authorization automatically stored. You are ready to run "+EnumChatFormatting.BLUE+"/jasm"));
                } catch (IOException | UnsupportedFlavorException | JsonParseException err) {
                    config.auth = null; //delete auth if incorrect
                    Minecraft.func_71410_x().field_71439_g.func_145747_a(new ChatComponentText(Jasmine.PREFIX + EnumChatFormatting.RED + "Error with authorization. Go through the process again!"));
                } finally {
                    // Runs on every path, so the clipboard is wiped even after a failed parse.
                    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(""), null); //delete clipboard
                }
            }
        });

        // Saves with the @Expose-only Gson, matching what preInit reads back.
        Runtime.getRuntime().addShutdownHook(new Thread(()->{
            Gson nover = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            Jasmine.saveConfigFile(nover.toJson(config));
        }));
    }
}
