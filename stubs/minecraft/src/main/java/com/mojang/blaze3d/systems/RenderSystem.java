// Stand-in for Mojang's RenderSystem: nothing is drawn, so the shader colour is not kept.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void setShaderColor(float r, float g, float b, float a) {
    }
}
