// Stand-in for Minecraft 1.8.9's SoundRegistry: a few of its sound names.
package net.minecraft.client.audio;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.util.ResourceLocation;

public class SoundRegistry {
  /** registryObjects */
  public final Map<ResourceLocation, String> field_148764_a = new HashMap<>();

  public SoundRegistry() {
    // Only these five names; the game registers every sound it loads.
    for (String name :
        new String[] {"mob.horse.death", "random.orb", "random.levelup", "note.pling", "mob.cat.meow"}) {
      field_148764_a.put(new ResourceLocation(name), name);
    }
  }
}
