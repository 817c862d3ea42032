/*
 * Keeps one sprite's animation and motion state and advances it once per update call. actions is a
 * table of rows, each row a frame delay followed by sprite ids. setAction picks a row, and
 * updateFrame steps a timer through that row to set frameId. updateMotion adds acceleration into
 * velocity and velocity into position, both scaled per frame by GameUtil. Bits in flags can hold
 * the frame or stop either motion step, setAction clears them, and draw hands frameId, the offset
 * position, tint, scale and rotation to c_2.f.a.
 */
package com.game.JewelsStar2.effects;

import com.game.JewelsStar2.core.GameUtil;
import com.game.JewelsStar2.levels.GameState;
import com.rabbit.gbd.c_2;

public class SpriteAnimation {
   public boolean visible;
   public boolean finished;
   public int type;
   public int flags;
   public int action;
   public int frameCount;
   public int frameDelay;
   public int frameId;
   public int frameIndex;
   public int frameTimer;
   public int layer;
   public float x;
   public float y;
   public float velocityX;
   public float velocityY;
   public float accelX;
   public float accelY;
   public float offsetX;
   public float offsetY;
   public float scaleX;
   public float scaleY;
   public float rotation;
   public float red;
   public float green;
   public float blue;
   public float alpha;
   /**
    * Stays null after construction and reset, so setActions must run before setAction, update or
    * updateFrame, which all index it.
    */
   public int[][] actions = null;

   public SpriteAnimation() {
      this.reset();
   }

   // frames[0] is the duration of each frame, the rest are sprite ids
   public static void drawAnimated(int[] frames, float posX, float posY, int layer, float tintR, float tintG, float tintB, float tintA, float scaleX, float scaleY, float rotation, boolean flipX, boolean flipY) {
      // frames needs a nonzero duration and at least one id, or the division or the modulo throws.
      // Example: frames {5, 10, 11, 12} with stateTimer 12 gives 12 / 5 = 2 and 2 % 3 = 2, so id
      // frames[3] = 12 is used.
      int frameDuration = frames[0];
      int frame = GameState.stateTimer / frameDuration % (frames.length - 1);
      c_2.f.a(frames[frame + 1], posX, posY, layer, tintR, tintG, tintB, tintA, scaleX, scaleY, rotation, flipX, flipY);
   }

   /**
    * Leaves frameDelay and actions as they are; scales and colour channels go back to 1, so a
    * reset sprite is untinted and unscaled.
    */
   public void reset() {
      this.visible = true;
      this.finished = false;
      this.type = 0;
      this.flags = 0;
      this.frameId = 0;
      this.action = 0;
      this.frameCount = 0;
      this.frameIndex = 0;
      this.frameTimer = 0;
      this.layer = 0;
      this.x = 0.0F;
      this.y = 0.0F;
      this.velocityX = 0.0F;
      this.velocityY = 0.0F;
      this.accelX = 0.0F;
      this.accelY = 0.0F;
      this.offsetX = 0.0F;
      this.offsetY = 0.0F;
      this.scaleX = 1.0F;
      this.scaleY = 1.0F;
      this.rotation = 0.0F;
      this.red = 1.0F;
      this.green = 1.0F;
      this.blue = 1.0F;
      this.alpha = 1.0F;
   }

   public void setAction(int index) {
      this.action = index;
      this.flags = 0;
      this.frameTimer = 0;
      this.frameIndex = 0;
      // Entry 0 of a row is the delay, so frameCount leaves it out.
      this.frameDelay = this.actions[index][0];
      this.frameCount = this.actions[index].length - 1;
   }

   public void setActions(int[][] actions) {
      this.actions = actions;
      // Reapplies the current action index to the new table, so that index must exist in it.
      this.setAction(this.action);
   }

   public void update() {
      this.updateFrame();
      this.updateMotion();
   }

   public final void updateFrame() {
      this.finished = false;
      // flag 0x4000 holds the current frame
      if ((this.flags & 16384) == 0) {
         this.frameTimer += GameUtil.scaleInt(1);
         if (this.frameTimer >= this.frameDelay) {
            // Subtracting keeps any overshoot. Example: delay 3, frameCount 2, step 1 per tick:
            // the index moves to 1 after 3 ticks and wraps to 0 after 6, setting finished on that
            // tick only.
            this.frameTimer -= this.frameDelay;
            ++this.frameIndex;
            if (this.frameIndex >= this.frameCount) {
               this.frameIndex = 0;
               this.finished = true;
            }
         }
      }

      // Read even while the frame is held, so frameId follows direct changes to action or
      // frameIndex.
      this.frameId = this.actions[this.action][this.frameIndex + 1];
   }

   public final void updateMotion() {
      // flag 0x1000 disables acceleration, flag 0x2000 disables movement
      if ((this.flags & 4096) == 0) {
         // Velocity is updated before position, so a change in acceleration already shows in the
         // same tick's movement.
         this.velocityX += GameUtil.scaleByFrame(this.accelX);
         this.velocityY += GameUtil.scaleByFrame(this.accelY);
      }

      if ((this.flags & 8192) == 0) {
         this.x += GameUtil.scaleByFrame(this.velocityX);
         this.y += GameUtil.scaleByFrame(this.velocityY);
      }

   }

    public void draw() {
      if (this.visible) {
          // The offset is applied only here and never stored in x and y; both flips are always
          // false.
          c_2.f.a(this.frameId, this.x + this.offsetX, this.y + this.offsetY, this.layer, this.red, this.green, this.blue, this.alpha, this.scaleX, this.scaleY, this.rotation, false, false);
      }

   }
}
