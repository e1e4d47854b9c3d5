// Stand-in for the host (Minecraft): the pose stack; the renderer is not rebuilt, so it does nothing.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public void pushPose() { }
    public void popPose() { }
    public void scale(float x, float y, float z) { }
}
