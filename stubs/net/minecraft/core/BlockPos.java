// Stand-in for the host (Minecraft): a block position.
package net.minecraft.core;

import java.util.Objects;
import net.minecraft.world.phys.Vec3;

public class BlockPos {
    /**
     * There is no getX, getY or getZ here, unlike Minecraft's BlockPos.
     */
    private final int x, y, z;
    public BlockPos(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public BlockPos(Vec3 v) { this((int) Math.floor(v.x), (int) Math.floor(v.y), (int) Math.floor(v.z)); }
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos m_7495_() { return offset(0, -1, 0); }
    public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }
    public int hashCode() { return Objects.hash(x, y, z); }
    public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
