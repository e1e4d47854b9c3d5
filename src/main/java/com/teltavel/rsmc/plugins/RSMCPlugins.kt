/*
 * Rebuilds the plugin state from scratch on each load. It clears config, guides and typed recipes,
 * reads the folder's JSON files in path order, and applies them in passes. First the config from
 * all files is merged, then the builtin plugins run, then each file's recipes and drop tables are
 * added through their script providers. Last, every typed recipe maps item values and the builtin
 * guides are rebuilt.
 */
package com.teltavel.rsmc.plugins

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.teltavel.rsmc.droptable.DropTables
import com.teltavel.rsmc.droptable.drops
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.api.script.BuiltinProvider
import com.teltavel.rsmc.plugins.builtin.block.ExtraCompostDrop
import com.teltavel.rsmc.plugins.builtin.block.FarmingDrops
import com.teltavel.rsmc.plugins.builtin.block.LogDrops
import com.teltavel.rsmc.plugins.builtin.recipes.BuiltinCombinationRecipes
import com.teltavel.rsmc.recipe.RecipeScript
import com.teltavel.rsmc.recipe.RecipeType
import com.teltavel.rsmc.recipe.artisan.scripts.Shaped
import com.teltavel.rsmc.recipe.artisan.scripts.Shapeless
import com.teltavel.rsmc.recipe.combine.CombinationRecipes
import com.teltavel.rsmc.recipe.smithing.scripts.AnvilUntrimming
import com.teltavel.rsmc.recipe.smithing.scripts.SmeltingPotion
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.plugin.Guides
import com.teltavel.rsmc.skill.guide.plugin.PluginGuide
import java.nio.file.Files
import java.nio.file.Path

/**
 * Loads the builtin plugins and the JSON plugin files of a folder. A file may hold "config"
 * values, "recipes" by recipe type key and "dropTables" by table key; each entry names its
 * script, and its other fields fill that script's Provider.
 */
object RSMCPlugins {
    private val gson = Gson()
    /**
     * A later file overwrites an earlier file's key, since files are applied in sorted order.
     */
    private val config = HashMap<String, Any?>()

    /**
     * Keys are the script names that entries give; Gson fills the matching class from the entry.
     */
    private val recipeScripts: Map<String, Class<out BuiltinProvider<out RecipeScript>>> = mapOf(
        "shaped" to Shaped.Provider::class.java,
        "shapeless" to Shapeless.Provider::class.java,
        "anvil_untrimming" to AnvilUntrimming.Provider::class.java,
        "smelting_potion" to SmeltingPotion.Provider::class.java,
    )
    private val dropScripts = mapOf("extra_compost" to ExtraCompostDrop.Provider::class.java)

    /**
     * Gives null when the key is missing or its value isn't a number; JSON numbers come back from
     * Gson as Double here.
     */
    fun getInt(key: String) = config[key] as? Number

    fun load(folder: Path) {
        // Clearing first means what an earlier load added to these three stores doesn't linger.
        config.clear()
        Guides.builtinData.clear()
        RecipeType.values().forEach { it.recipes.clear() }

        // A missing folder means no files, so only the builtin plugins apply; sorting the paths
        // fixes the order files are applied in.
        val files = if (Files.isDirectory(folder)) Files.list(folder).use { paths ->
            paths.filter { it.toString().endsWith(".json") }.sorted().toList()
                .map { gson.fromJson(Files.readString(it), JsonObject::class.java) }
        } else emptyList()
        // Config values come first, so that the builtin plugins can read them.
        files.forEach { file ->
            file.getAsJsonObject("config")?.entrySet()?.forEach { (key, value) -> config[key] = gson.fromJson(value, Any::class.java) }
        }

        // They run after every file's config is merged, so their reads through getInt see the
        // final values.
        listOf(FarmingDrops(), LogDrops(), BuiltinCombinationRecipes()).forEach { it.setup() }

        files.forEach { file ->
            file.getAsJsonObject("recipes")?.entrySet()?.forEach { (type, recipes) ->
                val recipeType = RecipeType.valueOf(type.uppercase())
                for ((name, entry) in recipes.asJsonObject.entrySet()) {
                    // Entries whose script is missing or unknown are skipped.
                    val provider = recipeScripts[entry.asJsonObject["script"]?.asString] ?: continue
                    // Gson fills the provider from the whole entry, script field included, and a
                    // provider that gives no script is skipped. A later entry with the same name
                    // replaces an earlier one.
                    recipeType.recipes[name] = gson.fromJson(entry, provider).getScript() ?: continue
                }
            }
            file.getAsJsonObject("dropTables")?.entrySet()?.forEach { (key, entry) ->
                val provider = dropScripts[entry.asJsonObject["script"]?.asString] ?: return@forEach
                val script = gson.fromJson(entry, provider).getScript() ?: return@forEach
                // The script is the only entry of a one-entry table, so every roll picks it.
                DropTables.builtinData[key] = DropTables.Builder().apply { weighted(script.drops(), 1F) }.table
            }
        }

        // Runs once, after every file's recipes are added, going through each type in insertion
        // order.
        RecipeType.values().forEach { type -> type.recipes.values.forEach { it.mapItemValues() } }

        // Guides are rebuilt here after the clear above, combination recipes first, then every
        // typed recipe.
        Guides.builtin {
            CombinationRecipes.builtinData.recipes.values.forEach { recipe -> recipe.getGuide()?.let { addItem(it) } }
            // Typed recipes are all listed under crafting, whatever their category, asked at level
            // 0 with no extra text.
            RecipeType.values().forEach { type ->
                type.recipes.values.forEach { script ->
                    script.getGuide(0, emptyList())?.let { (category, guide) -> addItem(PluginGuide(Skills.CRAFTING, category, guide)) }
                }
            }
        }
    }
}
