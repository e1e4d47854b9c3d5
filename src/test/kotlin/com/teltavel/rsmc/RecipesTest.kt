/*
 * Tests recipe scripts and plugin loading. It covers Shaped and Shapeless matching on a grid and
 * on an inventory, anvil untrimming, smelting potions, and the properties each script reports. It
 * also reads a JSON plugin file from a temporary game folder. Grids come from the grid helper,
 * which takes pairs of slot index and stack.
 */
package com.teltavel.rsmc

import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.item.DecorationLayer
import com.teltavel.rsmc.item.data.value.ItemValues
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.item.hasDecoration
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.builtin.block.ExtraCompostDrop
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.recipe.RecipeType
import com.teltavel.rsmc.recipe.artisan.scripts.Shaped
import com.teltavel.rsmc.recipe.artisan.scripts.Shapeless
import com.teltavel.rsmc.recipe.combine.CombinationRecipes
import com.teltavel.rsmc.recipe.smithing.scripts.AnvilUntrimming
import com.teltavel.rsmc.recipe.smithing.scripts.SmeltingPotion
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.plugin.Guides
import com.teltavel.rsmc.util.inventory.InventoryManager
import net.minecraft.world.SimpleContainer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class RecipesTest {
    init {
        startMod()
    }

    /**
     * a and b are the inputs of every recipe here, and output is four arrows.
     */
    private val player = playerWith()
    private val metal = ItemLibrary.Metal.first()
    private val a = metal.arrowhead
    private val b = metal.dartTip
    private val output = metal.arrow.stack(4)

    /**
     * The rows "ab" and "a " put a at the top left, b to its right and a below it. auxiliary adds
     * the chisel as an extra stack the recipe needs.
     */
    private fun shaped(auxiliary: Boolean = false) = Shaped(
        mapOf('a' to a.getStack(), 'b' to b.getStack()), arrayOf("ab", "a "),
        if (auxiliary) ItemLibrary.chisel.get() else null, listOf(output), null, null, RecipeType.ARTISAN, true, "cat"
    )

    private val shapeless = Shapeless(listOf(a.getStack(), a.getStack(), b.getStack()), null, listOf(output), null, null, RecipeType.ARTISAN, true, null)

    @Test
    fun `a shaped recipe matches its pattern anywhere in the grid, with nothing stray and its auxiliary item`() {
        // Read as three columns, slots 0, 1 and 3 place the pattern in the corner, and 4, 5 and 7
        // place it one step right and down.
        val atCorner = grid(0 to a.getStack(), 1 to b.getStack(), 3 to a.getStack())
        val offset = grid(4 to a.getStack(), 5 to b.getStack(), 7 to a.getStack())
        assertEquals(listOf(output), shaped().getResult(player, atCorner)?.output)
        assertNotNull(shaped().getResult(player, offset))
        // An extra a at slot 0, outside the pattern, stops the match.
        assertNull(shaped().getResult(player, grid(4 to a.getStack(), 5 to b.getStack(), 7 to a.getStack(), 0 to a.getStack())))
        // Swapping b with the lower a breaks the shape.
        assertNull(shaped().getResult(player, grid(4 to a.getStack(), 5 to a.getStack(), 7 to b.getStack())))
        assertNull(shaped(auxiliary = true).getResult(player, offset))
        // Slot 9, after the nine pattern slots, holds the chisel that the auxiliary recipe needs.
        offset.setItem(9, ItemLibrary.chisel.get().getStack())
        assertNotNull(shaped(auxiliary = true).getResult(player, offset))
        // A provider with no items and no outputs gives no script.
        assertNull(Shaped.Provider(emptyMap(), arrayOf("a"), emptyList(), null, null, null, null, null, null).getScript())
    }

    @Test
    fun `a shapeless recipe matches in any order, and from an inventory takes its inputs only on completion`() {
        assertNotNull(shapeless.getResult(player, grid(8 to a.getStack(), 2 to b.getStack(), 5 to a.getStack())))
        assertNull(shapeless.getResult(player, grid(8 to a.getStack(), 2 to b.getStack())))

        val inventory = SimpleContainer(36).apply { setItem(3, a.stack(1)); setItem(7, b.stack(1)) }
        // The two equal inputs count together, so one a is not enough.
        assertNull(shapeless.getResult(player, InventoryManager(inventory)))
        inventory.setItem(4, a.stack(5))
        val result = shapeless.getResult(player, InventoryManager(inventory))!!
        // getResult alone removes nothing, so 1 + 1 + 5 items stay.
        assertEquals(7, (0 until 36).sumOf { inventory.m_8020_(it).count })
        result.onComplete()
        // onComplete takes two a and one b, leaving 4.
        assertEquals(4, (0 until 36).sumOf { inventory.m_8020_(it).count })
        // Entries of one item with other counts count together too.
        val twoEntries = Shapeless(listOf(a.stack(1), a.stack(2)), null, listOf(output), null, null, RecipeType.ARTISAN, true, null)
        // Entries of 1 and 2 need 3 a, and the slot holds only 2.
        assertNull(twoEntries.getResult(player, InventoryManager(SimpleContainer(36).apply { setItem(0, a.stack(2)) })))
    }

    @Test
    fun `a chisel untrims an item on the anvil, and other stacks give nothing`() {
        val gem = ItemLibrary.Gem.first().gem
        // Marks the armor as trimmed by writing the gem's registry name under the TRIM key in its
        // tag.
        val trimmed = metal.armorItems[0].getStack().apply { getOrCreateTag().putString(DecorationLayer.TRIM.key, gem.registryName.toString()) }
        val chisel = ItemLibrary.chisel.get().getStack()
        val outputs = AnvilUntrimming(null, null).getResult(player, grid(0 to chisel, 4 to trimmed))!!.output
        assertEquals(listOf(metal.armorItems[0], gem), outputs.map { it.item })
        // The output lacks the trim while the input stack still has it.
        assertTrue(!outputs[0].hasDecoration(DecorationLayer.TRIM) && trimmed.hasDecoration(DecorationLayer.TRIM))
        // Any extra stack, here the gem itself, stops the match, and so does a gem in place of the
        // chisel.
        assertNull(AnvilUntrimming(null, null).getResult(player, grid(0 to chisel, 4 to trimmed, 5 to gem.getStack())))
        assertNull(AnvilUntrimming(null, null).getResult(player, grid(0 to gem.getStack(), 4 to trimmed)))
    }

    @Test
    fun `any potion alone in the smelter gives an empty vial`() {
        val potion = ItemLibrary.Potion.doses[1].get().getStack()
        // One dose stack alone gives one empty vial, and an arrowhead alone gives no result.
        assertEquals(listOf(ItemLibrary.emptyVial.get().getStack()), SmeltingPotion(null, null).getResult(player, grid(0 to potion))?.output)
        assertNull(SmeltingPotion(null, null).getResult(player, grid(0 to a.getStack())))
    }

    @Test
    fun `each script gives its properties`() {
        val shapedProperties = shaped().getProperties()
        assertEquals(RecipeType.ARTISAN, shapedProperties["type"])
        assertEquals(40, shapedProperties["progress"])
        assertEquals(listOf(ItemStackDef("rsmc:bronze_arrow", 4)), shapedProperties["output"])
        assertEquals(listOf("rsmc:bronze_arrowhead", "rsmc:bronze_arrowhead", "rsmc:bronze_dart_tip"),
            (shapeless.getProperties()["input"] as List<*>).map { (it as ItemStackDef).item })
        // Untrimming leaves an unset progress as null. SmeltingPotion with both arguments null
        // reports progress 20 and a success rate of 1.0.
        assertEquals(mapOf("progress" to null, "successRate" to 0.5), AnvilUntrimming(null, 0.5).getProperties())
        assertEquals(mapOf("progress" to 20, "successRate" to 1.0), SmeltingPotion(null, null).getProperties())
        // Potato compost drops start with 3 harvest lives.
        assertEquals(3, ExtraCompostDrop.Provider("rsmc:potato", null, null, null, null, null).getScript()!!.getProperties()["baseHarvestLives"])
    }

    @Test
    fun `plugin files give config values, recipes with their item values and drop tables, leaving bad entries out`(@TempDir dir: Path) {
        // The plugin file goes under config/rsmc inside the temporary folder that forge.gameDir
        // points to.
        val folder = Files.createDirectories(dir.resolve("config/rsmc"))
        // "untyped" has no type and "unknown" names no known script, so only "seeds" should load.
        // "crop.bad" names an item that does not exist.
        Files.writeString(folder.resolve("test.json"), """{
          "config": {"recipe.scrap.unitsPerResource": 20.7},
          "recipes": {
            "artisan": {
              "seeds": {"script": "shaped", "type": "ARTISAN", "items": {"p": {"item": "rsmc:potato"}}, "rows": ["p"],
                        "output": [{"item": "rsmc:potato_seed", "count": 2}]},
              "untyped": {"script": "shaped", "items": {}, "rows": ["p"], "output": []},
              "unknown": {"script": "nothing"}
            },
            "smelter": {"vial": {"script": "smelting_potion", "progress": 7}}
          },
          "dropTables": {
            "crop.test": {"script": "extra_compost", "item": "rsmc:potato"},
            "crop.bad": {"script": "extra_compost", "item": "rsmc:nothing"}
          }
        }""")
        val potato = ItemLibrary.Crop.first()
        // A harvest worth 6 that yields 2 seeds gives each seed 6 / 2 = 3.0.
        ItemValues.values[potato.harvest] = 6.0
        System.setProperty("forge.gameDir", dir.toString())
        try {
            RSMC()
            assertEquals(listOf("seeds"), RecipeType.ARTISAN.recipes.keys.toList())
            // A single potato at slot 4 matches the one-cell pattern "p".
            assertEquals(listOf(potato.seed.stack(2)), RecipeType.ARTISAN.getResult(player, grid(4 to potato.harvest.getStack()))?.output)
            assertEquals(3.0, ItemValues.values[potato.seed])
            // Progress 7 from the file replaces the smelting default.
            assertEquals(7, RecipeType.SMELTER.recipes.getValue("vial").getProperties()["progress"])
            assertTrue(Guides.builtinData.of(Skills.CRAFTING).any { it.guide.icon.stack.`is`(ItemLibrary.emptyVial.get()) })
            assertNotNull(DropTables.builtinData["crop.test"])
            assertNull(DropTables.builtinData["crop.bad"])

            val scrapper = playerWith()
            CombinationRecipes.builtinData.combine(scrapper, ItemLibrary.chisel.get().getStack(), metal.armorItems[0].getStack())
            // unitsPerResource 20.7 is used as 20, so 5 resources give 100 scrap.
            assertEquals(5 * 20, scrapper.count(metal.scrap))
        } finally {
            // Clears the property and constructs RSMC again, so later tests do not use the
            // temporary config.
            System.clearProperty("forge.gameDir")
            RSMC()
        }
    }
}
