/*
 * Handles the /jasmine command (alias jasm) for players, dispatching on the argument count and
 * first word to toggle the sniper, capture authorization, choose a sound, open an auction or
 * measure ping. It works entirely on the static state of the Jasmine class: config, socket, active
 * and the waiting flags. Toggling on only sets active and calls connect; the socket's connect
 * handler in Jasmine then sends the auth. After an optional prod switch, any call in production
 * mode stops unless skyblock is set.
 */
package dev.meyi.Jasmine.commands;

import com.google.gson.JsonParseException;

import dev.meyi.Jasmine.Jasmine;
import dev.meyi.Jasmine.cron.ItemFinder;
import dev.meyi.Jasmine.json.Authorization;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.Minecraft;
import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

import static dev.meyi.Jasmine.Jasmine.*;

public class JasmineCommand extends CommandBase {
    @Override
    public String func_71517_b() {
        return "jasmine";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/jasmine";
    }

    /**
     * The alias lets the shorter /jasm forms in the menu below reach the same handler.
     */
    @Override
    public List<String> func_71514_a() {
        return Collections.singletonList("jasm");
    }

    /**
     * Full command menu structure
     * /jasm -toggle sniper
     * /jasm login -open login page and wait for auth on clipboard
     * /jasm auth -store auth string from clipboard
     * /jasm ping -see server ping
     * /jasm open_auction -set up snipe and open auction
     * /jasm sound -toggle sound
     * /jasm sound {path} -set sound
     */

    @Override
    public void func_71515_b(ICommandSender ics, String[] args) {

        // Senders that are not players are ignored without a reply.
        if(ics instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) ics;

            // Allowed only while inactive, since createSocket replaces the socket object; for
            // example, production true flips to false and the socket is rebuilt for the
            // development host. Execution then continues to the checks below, where no later
            // branch matches prod.
            if(args.length == 1 && args[0].equalsIgnoreCase("prod") && !active) {
                production ^= true;
                createSocket();
                player.func_145747_a(new ChatComponentText(PREFIX+(production ? EnumChatFormatting.DARK_PURPLE+"Production enabled" : EnumChatFormatting.DARK_PURPLE+"Development enabled" )));
            }
            // In development mode the skyblock requirement is skipped.
            if(!skyblock && production) {
                player.func_145747_a(new ChatComponentText(PREFIX + EnumChatFormatting.RED + "You must be in skyblock to use Jasmine!"));
                return;
            }

            if(args.length == 0) {
                // With auth stored, a bare command toggles the connection unless an auth reply is
                // still pending, in which case nothing is sent or printed.
                if(Jasmine.config.auth != null) {
                    Jasmine.waitingForLogin = false;
                    if(!Jasmine.waitingForAuth) {
                        // active must flip before connect, because the connect handler disconnects
                        // again when it reads false.
                        Jasmine.active = !Jasmine.active;
                        if(Jasmine.active)
                            Jasmine.socket.connect();
                        else
                            Jasmine.socket.disconnect();
                        player.func_145747_a(new ChatComponentText(PREFIX + (Jasmine.active ? EnumChatFormatting.AQUA + "Attempted to connect to the server" : EnumChatFormatting.RED + "Sniper disabled")));
                        // The resolution warning is shown only when turning on.
                        if (ItemFinder.isUnfairResolution() && Jasmine.active) player.func_145747_a(new ChatComponentText(PREFIX + EnumChatFormatting.DARK_RED + EnumChatFormatting.BOLD + "WARNING: " + EnumChatFormatting.RED + "Your minecraft resolution is considered unfair for sniping."));
                    }
                }else {
                    player.func_145747_a(new ChatComponentText(PREFIX + EnumChatFormatting.RED+"You need to login first!"));
                    // Without auth the login page opens, and waitingForLogin arms the clipboard
                    // listener in Jasmine.init.
                    try {
                        Desktop.getDesktop().browse(new URL("https://sniper-service.example/modlogin").toURI());
                    } catch (URISyntaxException | IOException e) {
                        e.printStackTrace();
                    }
                    Jasmine.waitingForLogin = true;
                }
            }else if(args.length == 1 && args[0].equalsIgnoreCase("auth")) {
                // Clears the flag so the clipboard listener does not also consume the same text.
                Jasmine.waitingForLogin = false;

                try {
                    String clipboard = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);  //get clipboard text

                    if (clipboard.equalsIgnoreCase("")) throw new JsonParseException("Bad Auth Format"); //validate

                    config.auth = gson.fromJson(clipboard, Authorization.class); //add auth
                    config.auth.uuid = Minecraft.func_71410_x().func_110432_I().func_148256_e().getId().toString(); //add uuid
                    StringSelection emptyString = new StringSelection("");
                    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(emptyString, null); //set clipboard to empty string
                    player.func_145747_a(new ChatComponentText(PREFIX + EnumChatFormatting.AQUA + "Authorization successfully stored"));
                } catch (IOException | UnsupportedFlavorException | JsonParseException e) {
                    StringSelection emptyString = new StringSelection("");
                    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(emptyString, null);
                    player.func_145747_a(new ChatComponentText(PREFIX+EnumChatFormatting.RED+"Error with authorization. Go through the process again!"));
                    config.auth = null;
                    e.printStackTrace();
                }
            }else if(args.length == 1 && args[0].equalsIgnoreCase("login")) {
                // Arms the clipboard listener before the browser opens, so a copy made on the
                // login page is caught.
                Jasmine.waitingForLogin = true;
                try {
                    Desktop.getDesktop().browse(new URL("https://sniper-service.example/modlogin").toURI());
                } catch (URISyntaxException | IOException e) {
                    e.printStackTrace();
                }
            }else if((args.length == 1 || args.length == 2) && args[0].equalsIgnoreCase("sound")){
                if(args.length == 2) {
                    // AtomicBoolean is used because the lambda cannot assign a local variable; the
                    // loop checks every key without stopping early.
                    AtomicBoolean foundSound = new AtomicBoolean(false);
                    Minecraft.func_71410_x().func_147118_V().field_147697_e.field_148764_a.keySet().forEach(key-> {
                        // Case-insensitive, after removing the minecraft: prefix from the key
                        // text; for example, key text minecraft:abc matches the argument ABC.
                        if(args[1].equalsIgnoreCase(key.func_110623_a().replace("minecraft:",""))) foundSound.set(true);
                    });

                    if(foundSound.get()) {
                        Minecraft.func_71410_x().field_71439_g.func_145747_a(new ChatComponentText(PREFIX+ EnumChatFormatting.AQUA+"Sound successfully stored"));
                        // The path is stored as typed, not as the matched key.
                        config.soundPath = args[1];
                    }else {
                        Minecraft.func_71410_x().field_71439_g.func_145747_a(new ChatComponentText(PREFIX+ EnumChatFormatting.RED+"Invalid sound path"));
                    }

                }else {
                    // Without a path the sound flag flips and the stored path is kept.
                    config.isSoundEnabled ^= true;
                    player.func_145747_a(new ChatComponentText(PREFIX +(config.isSoundEnabled ? EnumChatFormatting.AQUA+"Sound enabled" : EnumChatFormatting.RED+"Sound disabled")));
                }
            } else if(args.length == 2 && args[0].equalsIgnoreCase("open_auction")){
                // The event handler is given the auction id before the viewauction chat command
                // goes out.
                eventHandler.setupSnipe(args[1]);
                Minecraft.func_71410_x().field_71439_g.func_71165_d("/viewauction "+args[1]);
            }else if(args.length == 1 && args[0].equalsIgnoreCase("ping")) {
                if(active) {
                    // The start time is taken before emit, and the acknowledgement callback prints
                    // the round trip; for example, 1000 ms at send and 1045 at reply gives Ping:
                    // 45ms.
                    long start = System.currentTimeMillis();
                    socket.emit("ping", null, arg-> Minecraft.func_71410_x().field_71439_g.func_145747_a(new ChatComponentText(PREFIX + EnumChatFormatting.AQUA + "Ping: " + EnumChatFormatting.WHITE + (System.currentTimeMillis() - start) + "ms")));
                }else {
                    Minecraft.func_71410_x().field_71439_g.func_145747_a(new ChatComponentText(PREFIX+EnumChatFormatting.RED+"You must be connected to ping"));
                }
            }
        }
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        return true;
    }
}
