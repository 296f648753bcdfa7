// Stand-in for Minecraft 1.8.9's CommandBase: the members a command overrides.
package net.minecraft.command;

import java.util.List;

public abstract class CommandBase {
  /** getCommandName */
  public abstract String func_71517_b();

  /** getCommandUsage */
  public abstract String func_71518_a(ICommandSender sender);

  /** getCommandAliases */
  public abstract List<String> func_71514_a();

  /** processCommand */
  public abstract void func_71515_b(ICommandSender sender, String[] args);

  /** canCommandSenderUseCommand */
  public abstract boolean func_71519_b(ICommandSender sender);
}
