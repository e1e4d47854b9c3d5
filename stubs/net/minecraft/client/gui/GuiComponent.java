// Stand-in for the host (Minecraft): drawing helpers.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

public class GuiComponent {
    /**
     * Unlike Minecraft, fill only records its corners and blit draws nothing.
     */
    public static void fill(PoseStack p, int x1, int y1, int x2, int y2, int color) {
        RenderSystem.RECORDED.add("fill " + x1 + "," + y1 + " " + x2 + "," + y2);
    }
    public static void blit(PoseStack p, int x, int y, int u, int v, int w, int h) { }
}
