/*
 * Hands the fixed arguments 1, 240, 728 and 5 to one engine call.
 */
package com.game.JewelsStar2.core;

import com.rabbit.gbd.c_2;

public class FooterBar {
    public static void draw() {
        c_2.f.c(1, 240, 728, 5);
    }
}
