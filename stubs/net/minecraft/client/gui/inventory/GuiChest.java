// Stand-in for Minecraft 1.8.9's GuiChest: the screen of an open chest.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.InventoryBasic;

public class GuiChest extends GuiScreen {
  /** lowerChestInventory */
  public final InventoryBasic field_147015_w;

  public GuiChest(InventoryBasic chest) {
    field_147015_w = chest;
  }
}
