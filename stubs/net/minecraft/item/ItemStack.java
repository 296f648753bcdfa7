// Stand-in for Minecraft 1.8.9's ItemStack: an item with its display name.
package net.minecraft.item;

public class ItemStack {
  private final Item item;
  private final String name;

  public ItemStack(Item item, String name) {
    this.item = item;
    this.name = name;
  }

  /** getItem */
  public Item func_77973_b() {
    return item;
  }

  /** getDisplayName */
  public String func_82833_r() {
    // A fixed name; Minecraft's derives it from the item and its tags.
    return name;
  }
}
