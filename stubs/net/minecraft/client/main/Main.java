// Stand-in for the host (Minecraft): the launcher, doing the host's part only.
package net.minecraft.client.main;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.teltavel.rsmc.data.PlayerDataKt;
import com.teltavel.rsmc.skill.Skills;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

public class Main {
    /**
     * Unlike Minecraft's launcher, it ignores args, builds one player with set experience, presses
     * K and prints the opened screen's non-fill text, exiting with 1 if no screen opened.
     */
    public static void main(String[] args) throws Exception {
        var mod = Class.forName("com.teltavel.rsmc.RSMC");
        var id = mod.getAnnotation(Mod.class).value();
        mod.getDeclaredConstructor().newInstance();
        System.out.println("Constructed mod " + id);
        var mc = Minecraft.getInstance();
        mc.player = new Player(new Level());
        var skills = PlayerDataKt.getRsmc(mc.player).getSkills();
        skills.addExperience(Skills.FARMING, 6000.0);
        skills.addExperience(Skills.CRAFTING, 2500.0);
        skills.addExperience(Skills.FLETCHING, 800.0);
        skills.addExperience(Skills.MAGIC, 15000.0);
        mc.pressKey(GLFW.GLFW_KEY_K);
        var screen = mc.screen;
        if (screen == null) {
            System.out.println("No screen opened");
            System.exit(1);
        }
        System.out.println("Screen: " + screen.getTitle().getString());
        RenderSystem.RECORDED.clear();
        screen.render(new PoseStack(), 120, 48, 0f);
        RenderSystem.RECORDED.stream().filter(l -> !l.startsWith("fill ")).forEach(l -> System.out.println("  " + l));
    }
}
