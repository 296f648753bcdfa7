// Stand-in for Forge's ClientCommandHandler: commands that run on the client.
package net.minecraftforge.client;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;

public class ClientCommandHandler {
  public static final ClientCommandHandler instance = new ClientCommandHandler();
  private final Map<String, CommandBase> commands = new HashMap<>();

  /** registerCommand: under its name and its aliases. */
  public void func_71560_a(CommandBase command) {
    commands.put(command.func_71517_b(), command);
    command.func_71514_a().forEach(alias -> commands.put(alias, command));
  }

  /** Runs "/name args..."; false when no client command has that name. */
  public boolean executeCommand(ICommandSender sender, String line) {
    String[] words = line.substring(1).split(" ");
    CommandBase command = commands.get(words[0]);
    if (command == null) return false;
    // Silent without permission; Forge's tells the sender it lacks permission.
    if (command.func_71519_b(sender)) {
      command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
    }
    return true;
  }
}
