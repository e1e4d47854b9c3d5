// Stand-in for the host (Minecraft): the renderer, recording what is drawn.
package com.mojang.blaze3d.systems;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    public static final List<String> RECORDED = new ArrayList<>();
    public static void setShaderTexture(int unit, ResourceLocation texture) {
        if (RenderSystem.class.getResource("/assets/" + texture.getNamespace() + "/" + texture.getPath()) == null) {
            throw new IllegalStateException("missing texture " + texture);
        }
    }
}
