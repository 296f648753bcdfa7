// Stand-in for Minecraft 1.8.9's RegistryNamespaced: objects under numeric ids.
package net.minecraft.util;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

public class RegistryNamespaced<V> {
  public final BiMap<Integer, V> ids = HashBiMap.create();

  /** getIDForObject: -1 for an object it does not hold. */
  public int func_148757_b(V value) {
    Integer id = ids.inverse().get(value);
    return id == null ? -1 : id;
  }
}
