/*
 * Builds the library's items and blocks from material kits, and queues them for Forge
 * registration. Constructing a kit creates its pieces at once through the private helpers, which
 * give each one an rsmc registry name and add it to the queues. The grouped kits are nested
 * objects, so their items exist only once a group is first touched. register touches every group,
 * then registers the queued blocks before the queued items and empties both queues.
 */
package com.teltavel.rsmc.library.item

import com.teltavel.rsmc.item.ItemPotion
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.item.requiredResources
import com.teltavel.rsmc.library.kit.ItemKit
import com.teltavel.rsmc.library.kit.provider.HarvestProvider
import com.teltavel.rsmc.library.kit.provider.SeedProvider
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.construction.Construction
import com.teltavel.rsmc.skill.construction.constructions
import com.teltavel.rsmc.skill.farming.conditions.patches.BorderedPatch
import com.teltavel.rsmc.skill.farming.data.PlantData
import com.teltavel.rsmc.world.BlockGenerator
import java.util.function.Supplier
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.minecraftforge.registries.ForgeRegistries

/**
 * Filled by item and block as objects are created; drained by ItemLibrary.register.
 */
private val queuedItems = ArrayList<Item>()
private val queuedBlocks = ArrayList<Block>()

/**
 * Each suffix is paired with the resource count that counted records in requiredResources for that
 * piece.
 */
private val armorParts = listOf("helmet" to 5, "chestplate" to 8, "leggings" to 7, "boots" to 4)
private val weaponParts = listOf("sword" to 2, "dagger" to 1)
private val toolParts = listOf("pickaxe" to 3, "axe" to 3)

/**
 * Returns the same object, so callers keep its exact subtype, such as MaterialItem or ItemPotion.
 */
private fun <T : Item> item(name: String, item: T) = item.apply {
    setRegistryName("rsmc:$name")
    queuedItems += this
}

private fun item(name: String) = item(name, Item())

/**
 * Every block also gets a BlockItem of the same name, so it is queued in both lists.
 */
private fun block(name: String) = Block().apply {
    setRegistryName("rsmc:$name")
    queuedBlocks += this
    item(name, BlockItem(this))
}

/**
 * The item already exists when this is called; the supplier only hands back that one instance.
 */
private fun <T : Item> single(item: T) = Supplier { item }

/**
 * Example: a kit named bronze with suffix scrap makes rsmc:bronze_scrap.
 */
private fun ItemKit.own(suffix: String) = item("${materialName}_$suffix")

/**
 * Example: the armour parts on bronze make bronze_helmet counted 5, bronze_chestplate counted 8,
 * and so on in list order.
 */
private fun ItemKit.counted(parts: List<Pair<String, Int>>) =
    parts.map { (suffix, count) -> own(suffix).also { requiredResources[it] = count } }.toTypedArray()

/**
 * Makes two items, the suffix with _unstrung appended first, then the plain suffix.
 */
private fun ItemKit.strung(suffix: String) = Strung(own("${suffix}_unstrung"), own(suffix))

/**
 * An item whose stacks record the materials they are made of, as a comma-separated list under
 * the "materials" tag.
 */
class MaterialItem : Item() {
    // Example: kits named flame and frost store the string flame,frost under materials.
    fun getItem(vararg kits: ItemKit): ItemStack = getStack().apply {
        getOrCreateTag().putString("materials", kits.joinToString(",") { it.materialName })
    }

    // Puts kit first, then the runes in their order.
    fun getItem(kit: ItemKit, runes: Array<out ItemKit>) = getItem(kit, *runes)
}

class Strung(val unstrung: Item, val strung: Item)

class ToolSet(val items: Array<Item>)

class GodWars(val hilt: Item, val sword: Item)

/**
 * Creating one makes a seed, a harvest item named after the material alone, and a plant block with
 * its BlockItem.
 */
class CropKit(override val materialName: String, val level: Int, val experience: Double) :
    ItemKit, SeedProvider, HarvestProvider {
    override val seed = own("seed")
    override val harvest = item(materialName)
    val plant = block("${materialName}_plant")
    /**
     * The farming requirement uses this kit's level and the reward uses its experience; every
     * other argument is the same for every crop kit.
     */
    val plantData = PlantData(
        4,
        1200,
        0.05,
        SkillRequirements().require(Skills.FARMING, level),
        SkillRequirements().reward(Skills.FARMING, experience),
        seed,
        plant,
        object : BlockGenerator {},
        BorderedPatch(1)
    )
}

/**
 * Only a seed and a harvest item; unlike CropKit it makes no plant block or plant data.
 */
class FruitKit(override val materialName: String, val experience: Double) :
    ItemKit, SeedProvider, HarvestProvider {
    override val seed = own("seed")
    override val harvest = item(materialName)
}

/**
 * Creating one makes a log block with its item, plus unstrung and strung shortbows and longbows.
 */
class WoodKit(
    override val materialName: String,
    val level: Int,
    val experience: Double,
    val usageLevel: Int
) : ItemKit {
    val log = block("${materialName}_log")
    val shortbow = strung("shortbow")
    val longbow = strung("longbow")
}

/**
 * Points at an existing vanilla log and creates nothing.
 */
class VanillaWoodKit(override val materialName: String, val log: Block) : ItemKit

/**
 * Creating one makes twenty-one items: two tools, two weapons and four armour pieces, each given a
 * resource count, plus the crossbow pair and eleven single pieces.
 */
class MetalKit(override val materialName: String, val level: Int, val experience: Double) : ItemKit {
    val toolSet = ToolSet(counted(toolParts))
    val weapons = counted(weaponParts)
    val armorItems = counted(armorParts)
    val crossbow = strung("crossbow")
    val defender = own("defender")
    val scrap = own("scrap")
    val limbs = own("limbs")
    val arrowhead = own("arrowhead")
    val arrow = own("arrow")
    val unfinishedBolt = own("unfinished_bolt")
    val bolt = own("bolt")
    val dartTip = own("dart_tip")
    val dart = own("dart")
    val javelinHead = own("javelin_head")
    val javelin = own("javelin")
}

/**
 * The gem item carries the bare material name, while every other piece adds a suffix.
 */
class GemKit(override val materialName: String, val level: Int, val experience: Double) : ItemKit {
    val armorItems = counted(armorParts)
    val scrap = own("scrap")
    val gem = item(materialName)
    val uncut = own("uncut")
    val gemscale = own("gemscale")
    val slayerGem = own("slayer_gem")
}

class LeatherKit(override val materialName: String, val level: Int, val experience: Double) : ItemKit {
    val armorItems = counted(armorParts)
    val scrap = own("scrap")
    val hide = own("hide")
    val leather = own("leather")
}

/**
 * Only the orb is created; usageLevel and exp are stored as given.
 */
class RuneKit(override val materialName: String, val usageLevel: Int, val exp: Double) : ItemKit {
    val orb = own("orb")
}

/**
 * godWars is null for a god with no hilt and godsword pair; those items are made where the God
 * list is built.
 */
class GodKit(override val materialName: String, val godWars: GodWars?) : ItemKit

class CraftingKit(override val materialName: String) : ItemKit

/**
 * The values declared directly in this object are created and queued when it is first initialized,
 * which the call to register itself causes.
 */
object ItemLibrary {
    val chisel = single(item("chisel"))
    val knife = single(item("knife"))
    val bowstring = single(item("bowstring"))
    val birdNest = single(item("bird_nest"))
    val emptyVial = single(item("empty_vial"))
    val crossbowStock = single(item("crossbow_stock"))
    val javelinShaft = single(item("javelin_shaft"))
    val headlessArrow = single(item("headless_arrow"))
    val arrowShaft = single(item("arrow_shaft"))
    val ballOfWool = single(item("ball_of_wool"))
    val runeEssence = single(item("rune_essence"))
    val godswordBlade = single(item("godsword_blade"))
    val unstrungAmulet = single(item("unstrung_amulet", MaterialItem()))
    val amulet = single(item("amulet", MaterialItem()))
    val staff = single(item("staff", MaterialItem()))
    val elementalStaff = single(item("elemental_staff", MaterialItem()))

    val coloredFeathers = listOf(item("red_feather"), item("blue_feather"))
    val compost = block("compost")
    val patchBorder = block("patch_border").also { constructions[it] = Construction(true) }
    /**
     * Kept outside Crop, so iterating Crop, as the mod's start does to build guides, leaves this
     * kit out.
     */
    val seaweed = CropKit("seaweed", 12, 14.0)

    /**
     * Delegates iteration to a fixed list; its kits, and so their items, are made when this object
     * is first touched.
     */
    object Crop : Iterable<CropKit> by listOf(CropKit("potato", 1, 8.0), CropKit("onion", 5, 10.0))

    object Herb : Iterable<CropKit> by listOf(CropKit("mint", 9, 12.5), CropKit("sage", 20, 22.0))

    object Fruit : Iterable<FruitKit> by listOf(FruitKit("pear", 30.0), FruitKit("plum", 44.0))

    object Berry : Iterable<FruitKit> by listOf(FruitKit("blueberry", 10.0), FruitKit("currant", 18.0))

    /**
     * common is reachable by name and is also the first kit iterated.
     */
    object Wood : Iterable<WoodKit> {
        val common = WoodKit("pine", 1, 25.0, 1)
        private val kits = listOf(common, WoodKit("elm", 20, 40.0, 15))
        override fun iterator() = kits.iterator()
    }

    object VanillaWood : Iterable<VanillaWoodKit> by listOf(
        VanillaWoodKit("oak", Blocks.OAK_LOG),
        VanillaWoodKit("birch", Blocks.BIRCH_LOG)
    )

    object Metal : Iterable<MetalKit> by listOf(MetalKit("bronze", 1, 12.5), MetalKit("steel", 20, 30.0))

    object Gem : Iterable<GemKit> by listOf(GemKit("amber", 10, 30.0), GemKit("garnet", 25, 45.0))

    object Leather : Iterable<LeatherKit> by listOf(LeatherKit("goat", 1, 14.0), LeatherKit("boar", 20, 28.0))

    object Rune : Iterable<RuneKit> by listOf(RuneKit("flame", 5, 6.0), RuneKit("frost", 12, 8.0))

    /**
     * The sun kit's hilt and godsword are made while this list is built; the moon kit has none.
     */
    object God : Iterable<GodKit> by listOf(
        GodKit("sun", GodWars(item("sun_hilt"), item("sun_godsword"))),
        GodKit("moon", null)
    )

    /**
     * Not iterable; its kits are reached only by name.
     */
    object Crafting {
        val silver = CraftingKit("silver")
        val gold = CraftingKit("gold")
        val ebony = CraftingKit("ebony")
    }

    object Potion {
        /**
         * Example: doses[0] holds potion_1 with 1 dose and doses[3] holds potion_4 with 4. The
         * list size is the dose cap that potion combining reads.
         */
        val doses = (1..4).map { single<Item>(item("potion_$it", ItemPotion(it))) }
        val dose4 = doses[3]
    }

    fun register() {
        // Each group queues its items only when first touched.
        listOf(Crop, Herb, Fruit, Berry, Wood, VanillaWood, Metal, Gem, Leather, Rune, God, Crafting, Potion)
        // Blocks are registered before items, so every BlockItem's block is already registered
        // when the item is.
        queuedBlocks.forEach { ForgeRegistries.BLOCKS.register(it) }
        queuedItems.forEach { ForgeRegistries.ITEMS.register(it) }
        // Clearing leaves nothing for a second call to register again.
        queuedBlocks.clear()
        queuedItems.clear()
    }
}
