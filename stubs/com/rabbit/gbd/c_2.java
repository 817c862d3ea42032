// A plain stand-in for the game's engine, written for this project; not the real thing.
package com.rabbit.gbd;

/**
 * The engine's static holder. com.rabbit.gbd.a.a.a(...) sets every field.
 */
public class c_2 {
    public static com.rabbit.gbd.a.a a;
    public static Screen b;
    public static Files c;
    public static Audio e;
    public static Sprites f;
    public static Text h;
}
