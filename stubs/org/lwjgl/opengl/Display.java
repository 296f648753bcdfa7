// Stand-in for LWJGL 2's Display: the game window's size.
package org.lwjgl.opengl;

public class Display {
  private static int width;
  private static int height;

  public static void setSize(int width, int height) {
    Display.width = width;
    Display.height = height;
  }

  /**
   * 0 until setSize is called; LWJGL gives the open window's width.
   */
  public static int getWidth() {
    return width;
  }

  public static int getHeight() {
    return height;
  }
}
