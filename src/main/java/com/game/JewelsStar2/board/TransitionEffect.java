/*
 * Builds a full-screen transition layer from the grid shapes in masks and hands it to the library
 * under one texture id, with all state kept in static fields. prepareCanvas has to run before
 * drawMask, because it creates the shared canvas on its first call and stores the textureId that
 * every other method uses. drawMask redraws the canvas for one shape centred on a point,
 * drawOverlay passes the stored alpha times a factor, and setTextureVisible passes its flag, each
 * for that same textureId.
 */
package com.game.JewelsStar2.board;

import com.rabbit.gbd.graphics.c_2;
import com.rabbit.gbd.graphics.d_2;
import com.rabbit.gbd.graphics.e_2;

public class TransitionEffect {

    private static int textureId = 0;
    private static float alpha = 0.6f;
    private static c_2 canvas = null;
    // cut-out shapes in cells of 56 pixels
    private static int[][][] masks = new int[][][]{{{1, 1, 1}, {0, 1, 0}}, {{0, 1, 0, 0}, {1, 1, 1, 1}}, {{1, 1, 1, 1, 1}, {0, 0, 1, 0, 0}}, {{1}}, {{1, 1, 1, 1}}, {{1, 1, 1}, {0, 1, 0}}, {{1, 1, 1, 1}}};

    /**
     * The int alpha argument reaches only the setup call made on the first run; the colour call
     * below uses the static alpha of 0.6. Later calls reuse the canvas but still replace
     * textureId.
     */
    public static void prepareCanvas(int textureId, int alpha) {
    	TransitionEffect.textureId = textureId;
    	if (canvas == null) {
    		com.rabbit.gbd.c_2.f.a(com.rabbit.gbd.c_2.b.e(), com.rabbit.gbd.c_2.b.f(), TransitionEffect.textureId, alpha, 0, 0, e_2.RGBA8888);
    		canvas = new c_2(com.rabbit.gbd.c_2.b.e(), com.rabbit.gbd.c_2.b.f(), e_2.RGBA8888);
    	}
		com.rabbit.gbd.c_2.f.a(TransitionEffect.textureId, false);
        com.rabbit.gbd.c_2.f.a(TransitionEffect.textureId, 1f, 1f, 1f, TransitionEffect.alpha);
        canvas.a(0f, 0f, 0f, 1f);
        canvas.a();
	}
    
    public static void drawMask(int maskId, int centerX, int centerY, boolean b) {
    	try {
	    	final int cellW = 56;
	    	final int cellH = 56;
	    	// Shifting by half a cell centres the first cell on (centerX, centerY), and the other
	    	// cells extend right and down from it; mask 0, three cells wide, spans left to left +
	    	// 168.
	    	int left = centerX - 28;
	        int top = centerY - 28;
	        
	        // The current library mode is saved here and restored after drawing.
	        d_2 mode = c_2.i();
	        c_2.a(d_2.None);
	        canvas.a(0f, 0f, 0f, 1f);
	        canvas.a();
	        int rows = masks[maskId].length;
	        // The width comes from the first row; every shape in masks has rows of equal length.
	        int cols = masks[maskId][0].length;
	        canvas.a(0f, 0f, 0f, 0f);
	        for (int r = 0; r < rows; r++) {
	            for (int c = 0; c < cols; c++) {
	                if (masks[maskId][r][c] == 1) {
	                    canvas.a(c * cellW + left, r * cellH + top, cellW, cellH);
	                }
	            }
	        }
	        com.rabbit.gbd.c_2.f.a(textureId, canvas, 0, 0);
	        if (b) {
	        	com.rabbit.gbd.c_2.f.a(textureId, true);
	        }
	        c_2.a(mode);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
	/**
	 * With the default alpha of 0.6, a factor of 0.5 passes 0.3.
	 */
	public static void drawOverlay(float factor) {
		com.rabbit.gbd.c_2.f.a(textureId, 1f, 1f, 1f, alpha * factor);
	}
	
	public static void setTextureVisible(boolean b) {
        com.rabbit.gbd.c_2.f.a(textureId, b);
    }
}
