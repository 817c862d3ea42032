// A plain stand-in for the game's engine, written for this project; not the real thing.
package com.rabbit.gbd.f;

import javax.microedition.khronos.opengles.GL10;

/**
 * The game's lifecycle, called by com.rabbit.gbd.a.a: g() once at the start, a(gl, w, h) on a size
 * change, c() every frame, e() pause, f() resume, d() destroy.
 */
public interface f {
    void g();

    void a(GL10 gl, int width, int height);

    void c();

    void e();

    void f();

    void d();
}
