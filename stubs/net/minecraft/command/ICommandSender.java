// Stand-in for Minecraft 1.8.9's ICommandSender.
package net.minecraft.command;

import net.minecraft.util.ChatComponentText;

public interface ICommandSender {
  /** addChatMessage */
  void func_145747_a(ChatComponentText component);
}
