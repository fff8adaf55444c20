// Stand-in for Blaze3D's PoseStack: the stack of poses applied to what is drawn (nothing is drawn, so only its depth
// is kept).
package com.mojang.blaze3d.vertex;

import java.util.NoSuchElementException;

public class PoseStack {
    /** The poses on the stack, the base one included. */
    private int depth = 1;

    public void pushPose() {
        depth++;
    }

    public void popPose() {
        if (depth == 0) throw new NoSuchElementException();
        depth--;
    }

    public void translate(float x, float y, float z) {
    }
}
