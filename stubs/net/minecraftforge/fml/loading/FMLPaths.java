// Stand-in for the host (Forge): game folders.
package net.minecraftforge.fml.loading;

import java.nio.file.*;

public enum FMLPaths {
    CONFIGDIR;
    public Path get() { return Paths.get(System.getProperty("forge.gameDir", ".")).resolve("config"); }
}
