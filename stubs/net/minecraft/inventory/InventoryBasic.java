// Stand-in for Minecraft 1.8.9's InventoryBasic: a titled chest inventory of 54 slots.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;

public class InventoryBasic {
  private final String title;
  /**
   * Always 54 slots; Minecraft's takes the slot count as an argument.
   */
  public final ItemStack[] slots = new ItemStack[54];

  public InventoryBasic(String title) {
    this.title = title;
  }

  /** getStackInSlot */
  public ItemStack func_70301_a(int index) {
    return slots[index];
  }

  /** getDisplayName */
  public ChatComponentText func_145748_c_() {
    return new ChatComponentText(title);
  }
}
