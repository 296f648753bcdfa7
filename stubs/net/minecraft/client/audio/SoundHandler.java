// Stand-in for Minecraft 1.8.9's SoundHandler.
package net.minecraft.client.audio;

public class SoundHandler {
  /** sndRegistry */
  public final SoundRegistry field_147697_e = new SoundRegistry();
}
