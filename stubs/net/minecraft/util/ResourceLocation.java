// Stand-in for Minecraft 1.8.9's ResourceLocation in the minecraft domain.
package net.minecraft.util;

public class ResourceLocation {
  private final String path;

  public ResourceLocation(String path) {
    // Kept whole; Minecraft's splits off a "domain:" prefix, defaulting to minecraft.
    this.path = path;
  }

  /** getResourcePath: the name without its domain. */
  public String func_110623_a() {
    return path;
  }
}
