// Stand-in for Minecraft 1.8.9's Item: an item type in the item registry.
package net.minecraft.item;

import net.minecraft.util.RegistryNamespaced;

public class Item {
  /** itemRegistry */
  public static final RegistryNamespaced<Item> field_150901_e = new RegistryNamespaced<>();

  /** The item registered under id, registered on first use. */
  public static Item byId(int id) {
    // Unknown ids get a new item; Minecraft's registry gives null.
    return field_150901_e.ids.computeIfAbsent(id, i -> new Item());
  }
}
