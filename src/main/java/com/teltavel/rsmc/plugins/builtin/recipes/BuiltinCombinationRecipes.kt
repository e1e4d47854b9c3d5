/*
 * Builds the built-in combination recipes and their guide pages when setup runs. Inside
 * Guides.builtin, a scrap guide page is added for each metal, gem and leather kit. Inside
 * CombinationRecipes.builtin, keyed recipes are then registered for potions, fletching, jewellery,
 * gem cutting, woodwork, staves, leather and godswords. The private helpers wrap each SkillData in
 * SkillRequirements and store a CombinationRecipe under a key built from a registry name. Two
 * recipes that produce the same key write to the same entry, so recipeName is passed wherever the
 * default key would repeat.
 */
package com.teltavel.rsmc.plugins.builtin.recipes

import com.teltavel.rsmc.item.getRequiredResources
import com.teltavel.rsmc.item.getStack
import com.teltavel.rsmc.item.stack
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.plugins.RSMCPlugins
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.recipe.combine.CombinationRecipe
import com.teltavel.rsmc.recipe.combine.CombinationRecipes
import com.teltavel.rsmc.recipe.combine.scripts.BasicCombination
import com.teltavel.rsmc.recipe.combine.scripts.ItemScrapping
import com.teltavel.rsmc.recipe.combine.scripts.PotionCombination
import com.teltavel.rsmc.recipe.combine.scripts.ToolCombination
import com.teltavel.rsmc.skill.SkillData
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.RecipeGuide
import com.teltavel.rsmc.skill.guide.TitledIcon
import com.teltavel.rsmc.skill.guide.plugin.Guides
import com.teltavel.rsmc.skill.guide.plugin.PluginGuide

import net.minecraft.network.chat.TranslatableComponent
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

import org.jline.terminal.Size

class BuiltinCombinationRecipes : BuiltinPlugin {
  /**
   * Adds one crafting guide page of two slot rows, the chisel in the first and the given items in
   * the second, with the scrap item as its titled icon.
   */
  private fun Guides.addScrapGuide(items: Array<Item>, scrap: Item) {
    addItem(
        PluginGuide(
            Skills.CRAFTING,
            SCRAP,
            RecipeGuide(
                listOf(
                    listOf(getStack(ItemLibrary.chisel.get())),
                    items.map(::getStack),
                ),
                Size(2, 1),
                listOf(
                    TranslatableComponent("guide.recipe.combine.description"),
                ),
                TitledIcon(getStack(scrap)),
                0,
            ))
      )
  }

  override fun setup() {
    Guides.builtin {
      // Each kit's page lists the same item set that addAllScrapRecipes gets further down, so the
      // guide and the recipes stay matched only if both expressions change together.
      for(kit in ItemLibrary.Metal) {
        addScrapGuide(
          kit.toolSet.items + kit.weapons + kit.armorItems + kit.crossbow.strung + kit.defender,
          kit.scrap)
      }
      for(kit in ItemLibrary.Gem) {
        addScrapGuide(
          kit.armorItems,
          kit.scrap)
      }
      for(kit in ItemLibrary.Leather) {
        addScrapGuide(
          kit.armorItems,
          kit.scrap)
      }
    }
    // unitsPerResource is a getter that reads the plugin setting on each access, so it is copied
    // once here and every scrap recipe built in this block uses the same value.
    CombinationRecipes.builtin {
      // Scrap
      val unitsPerResource = Companion.unitsPerResource

      // Potion
      this["potion"] =
          CombinationRecipe(
              SkillRequirements().require(Skills.HERBLORE, 0),
              PotionCombination(),
          )

      // Fletching & Crafting
      val crossbowStock = getStack(ItemLibrary.crossbowStock.get())
      val bowstring = getStack(ItemLibrary.bowstring.get())
      val javelinShaft = getStack(ItemLibrary.javelinShaft.get())
      val headlessArrow = getStack(ItemLibrary.headlessArrow.get())
      // A fletching requirement at level 0 with 1.0 experience, used only for the
      // shaft-to-headless-arrow recipe below.
      val data = SkillData(Skills.FLETCHING, 0, 1.0)
      addFeatherRecipe(
          data,
          "ammunition",
          getStack(ItemLibrary.arrowShaft.get()),
          headlessArrow,
          craftCount = 8,
      )

      val chisel = getStack(ItemLibrary.chisel.get())

      // Metal
      for (kit in ItemLibrary.Metal) {
        // The scrap item list is the same concatenation used for the scrap guide in the Guides
        // block above.
        addAllScrapRecipes(kit.toolSet.items + kit.weapons + kit.armorItems + kit.crossbow.strung + kit.defender,
          kit.scrap,
          unitsPerResource)
        // The unstrung crossbow is the output of the limbs recipe and the input of the stringing
        // recipe, so attaching the limbs needs kit.level + 3 but stringing needs only kit.level.
        val unstrung = getStack(kit.crossbow.unstrung)
        addBasicRecipe(
          CROSSBOWS,
          getStack(kit.limbs),
          crossbowStock,
          unstrung,
          SkillData(Skills.FLETCHING, kit.level + 3, kit.experience))
        addBasicRecipe(
          CROSSBOWS, bowstring, unstrung, getStack(kit.crossbow.strung),
          SkillData(Skills.FLETCHING, kit.level, kit.experience)
        )
        addBasicRecipe(
            AMMUNITION,
            getStack(kit.arrowhead),
            headlessArrow,
            getStack(kit.arrow),
            SkillData(Skills.FLETCHING, kit.level, kit.experience / 10),
            craftCount = 8,
        )
        // Bolts and darts share one requirement, for example level 10 and experience 50 give level
        // 12 and 50 / 10 + 1.0 = 6.0.
        val requirement = SkillData(Skills.FLETCHING, kit.level + 2, kit.experience / 10 + 1.0)
        addFeatherRecipe(requirement, "ammunition", getStack(kit.unfinishedBolt), getStack(kit.bolt), craftCount = 8)
        addFeatherRecipe(requirement, "thrown", getStack(kit.dartTip), getStack(kit.dart), craftCount = 8)
        // Javelins need kit.level + 6, and experience * 2 / 5 is evaluated left to right, so
        // experience 50 gives 100 / 5 = 20.
        addBasicRecipe(
            THROWN,
            getStack(kit.javelinHead),
            javelinShaft,
            getStack(kit.javelin),
            SkillData(Skills.FLETCHING, kit.level + 6, kit.experience * 2 / 5),
            craftCount = 8,
        )
      }

      val wool = getStack(ItemLibrary.ballOfWool.get())
      val runeEssence = getStack(ItemLibrary.runeEssence.get())
      for (kit in ItemLibrary.Gem) {
        addAllScrapRecipes(kit.armorItems, kit.scrap, unitsPerResource)

        val category = "guide.material.gem." + kit.materialName

        // Each gem kit gets a silver, gold and ebony amulet recipe, with wool added to the
        // unstrung amulet. All three produce items from amulet.get().getItem, so the explicit
        // recipeName per metal and material keeps their keys apart.
        val silverAmulet = ItemLibrary.unstrungAmulet.get().getItem(
          ItemLibrary.Crafting.silver,
          kit,
        )
        addBasicRecipe(
            category,
            wool,
            silverAmulet,
            ItemLibrary.amulet.get().getItem(
                ItemLibrary.Crafting.silver,
                kit,
            ),
            SkillData(Skills.CRAFTING, 0, 4.0),
            progress = 10,
            recipeName = "amulet_silver_" + kit.materialName,
        )

        val goldAmulet = ItemLibrary.unstrungAmulet.get().getItem(
          ItemLibrary.Crafting.gold,
          kit,
        )
        addBasicRecipe(
          category,
            wool,
          goldAmulet,
            ItemLibrary.amulet.get().getItem(
                ItemLibrary.Crafting.gold,
                kit,
            ),
            SkillData(Skills.CRAFTING, 0, 4.0),
            progress = 10,
            recipeName = "amulet_gold_" + kit.materialName,
        )

        val ebonyAmulet = ItemLibrary.unstrungAmulet.get().getItem(
          ItemLibrary.Crafting.ebony,
          kit,
        )
        addBasicRecipe(
          category,
            wool,
          ebonyAmulet,
            ItemLibrary.amulet.get().getItem(
                ItemLibrary.Crafting.ebony,
                kit,
            ),
            SkillData(Skills.CRAFTING, 0, 4.0),
            progress = 10,
            recipeName = "amulet_ebony_" + kit.materialName,
        )

        // Cutting is two chisel steps, uncut to gem and then gem to four gemscale. Each is keyed
        // by its first output's registry name, because no recipeName is passed.
        val gemStack = getStack(kit.gem)
        addToolRecipe(
          category,
            chisel,
            getStack(kit.uncut),
            listOf(gemStack),
            SkillData(Skills.CRAFTING, kit.level, kit.experience),
            progress = 20,
        )

        addToolRecipe(
          category,
            chisel,
          gemStack,
            listOf(kit.gemscale.stack(4)),
            SkillData(Skills.CRAFTING, kit.level, kit.experience),
            progress = 20,
        )

        // Combining rune essence with the cut gem is a Magic recipe, not a Crafting one, using the
        // gem kit's level and experience.
        addBasicRecipe(
            GEMS,
            runeEssence,
          gemStack,
            getStack(kit.slayerGem),
            SkillData(Skills.MAGIC, kit.level, kit.experience),
            progress = 20,
        )
      }

      // Wood
      val knife = getStack(ItemLibrary.knife.get())
      for (kit in ItemLibrary.VanillaWood) {
        val log = kit.log
        // Every vanilla log uses the common wood level and experience, not its own. At level 14
        // the shaft count is (0 + 1) * 4 = 4, and at level 30 it is (2 + 1) * 4 = 12, with integer
        // division.
        val level = ItemLibrary.Wood.common.level
        val experience = ItemLibrary.Wood.common.experience
        addToolRecipe(
            null,
            knife,
          getStack(log),
          listOf(ItemLibrary.arrowShaft.get().stack((level / 15 + 1) * 4)),
            SkillData(Skills.FLETCHING, level, experience * 0.5),
            progress = 10,
            recipeName = "arrowShaft_${log.registryName}",
        )
      }
      // Custom woods repeat the shaft recipe with their own level, and add shortbow and longbow
      // stringing at level + 5 and level + 10.
      for (kit in ItemLibrary.Wood) {
        val level = kit.level
        val category = "guide.material.wood." + kit.materialName
        val experience = kit.experience

        val logStack = getStack(kit.log)
        addToolRecipe(
            category,
            knife,
          logStack,
            listOf(ItemLibrary.arrowShaft.get().stack((level / 15 + 1) * 4)),
            SkillData(Skills.FLETCHING, level, experience * 0.5),
            progress = 10,
            recipeName = "arrowShaft_${kit.log.registryName}",
        )

        addBasicRecipe(
            category,
            bowstring,
          getStack(kit.shortbow.unstrung),
          getStack(kit.shortbow.strung),
            SkillData(Skills.FLETCHING, level + 5, experience * 3.0),
        )

        addBasicRecipe(
            category,
            bowstring,
          getStack(kit.longbow.unstrung),
          getStack(kit.longbow.strung),
            SkillData(Skills.FLETCHING, level + 10, experience * 3.0),
        )

        // One staff recipe is built for every wood and rune pair, with the pair in the name so no
        // keys collide. For example, a wood usageLevel of 10 and a rune usageLevel of 5 need
        // Crafting 10 + 9 + 5 = 24.
        val staff = ItemLibrary.staff.get().getItem(kit)
        for (rune in ItemLibrary.Rune) {
          addBasicRecipe(
              STAVES,
            getStack(rune.orb),
              staff,
              ItemLibrary.elementalStaff.get().getItem(kit,
                  arrayOf(
                      rune,
                  ),
              ),
              SkillData(
                  Skills.CRAFTING,
                  kit.usageLevel + 9 + rune.usageLevel,
                  kit.experience + rune.exp * 5.0),
              progress = 60,
              recipeName = "elementalStaff_${kit.materialName}_${rune.materialName}",
          )
        }
      }

      // Leather
      for (kit in ItemLibrary.Leather) {
        // Leather kits get scrap recipes for their armour and a knife recipe that turns the hide
        // into leather at 0.8 of the kit experience.
        addAllScrapRecipes(kit.armorItems, kit.scrap, unitsPerResource)
        addToolRecipe(
            "guide.material.leather." + kit.materialName,
            knife,
          getStack(kit.hide),
            listOf(getStack(kit.leather)),
            SkillData(Skills.CRAFTING, kit.level, kit.experience * 0.8),
            progress = 20,
        )
      }

      // God Swords
      val blade = getStack(ItemLibrary.godswordBlade.get())
      for (kit in ItemLibrary.God) {
        // Only God kits with a non-null godWars entry get recipes. Hilt plus blade makes the
        // sword, and a chisel on the sword returns both parts. The assembly is keyed by the
        // sword's name, and the split is keyed by the hilt's name, the first output.
        kit.godWars?.also { godWars ->
          val hilt = getStack(godWars.hilt)
          val sword = getStack(godWars.sword)

          addBasicRecipe(MISC, hilt, blade, sword, SkillData(Skills.CRAFTING, 0, 0.0))
          addToolRecipe(
              MISC,
              chisel,
            sword,
            listOf(hilt, blade),
              SkillData(Skills.CRAFTING, 0, 0.0),
          )
        }
      }
    }
  }

  /**
   * Registers one recipe for Items.f_42402_ and one for each colored feather. All of them share a
   * single SkillRequirements instance, progress 20 and success rate 1.0.
   */
  private fun CombinationRecipes.addFeatherRecipe(
      requirement: SkillData,
      category: String,
      unfinished: ItemStack,
      finished: ItemStack,
      craftCount: Int,
  ) {
    val requirements = SkillRequirements().require(requirement)
    // Only this recipe carries a guide category; the colored-feather variants below pass null.
    this[finished.m_41720_().registryName.toString() + "_" + Items.f_42402_.registryName] =
        CombinationRecipe(
            requirements,
            BasicCombination(
                unfinished,
                getStack(Items.f_42402_),
                listOf(finished),
                craftCount,
                20,
                1.0,
                "guide.fletching.category." + category,
            ),
        )

    // Keys add the feather's registry name to the finished item's name, so each feather gives a
    // separate entry for the same output.
    for (feather in ItemLibrary.coloredFeathers) {
      this[finished.m_41720_().registryName.toString() + "_" + feather.registryName] =
          CombinationRecipe(
              requirements,
              BasicCombination(
                  unfinished,
                  getStack(feather),
                  listOf(finished),
                  craftCount,
                  20,
                  1.0,
                  null,
              ),
          )
    }
  }

  /**
   * The target is worked with the tool to yield every stack in outputs. Without recipeName the key
   * is the first output's registry name, and outputs.first() throws on an empty list.
   */
  private fun CombinationRecipes.addToolRecipe(
    category: String?,
    tool: ItemStack,
    target: ItemStack,
    outputs: List<ItemStack>,
    requirement: SkillData,
    craftCount: Int = 1,
    progress: Int = 30,
    successRate: Double = 1.0,
    recipeName: String? = null
  ) {
    val requirements = SkillRequirements().require(requirement)
    this[recipeName
        ?: outputs.first().m_41720_().registryName.toString()] = CombinationRecipe(
            requirements,
            ToolCombination(
                tool,
                target,
                outputs,
                craftCount,
                progress,
                successRate,
                category))
  }

  /**
   * The active stack is combined with the passive one to make a single output. The key falls back
   * to the output's registry name, so two recipes with the same output need distinct recipeName
   * values.
   */
  private fun CombinationRecipes.addBasicRecipe(
      category: String,
      active: ItemStack,
      passive: ItemStack,
      output: ItemStack,
      requirement: SkillData,
      craftCount: Int = 1,
      progress: Int = 30,
      successRate: Double = 1.0,
      recipeName: String? = null
  ) {
    val requirements = SkillRequirements().require(requirement)
    this[recipeName
        ?: output.m_41720_().registryName.toString()] = CombinationRecipe(
            requirements,
            BasicCombination(
                active,
                passive,
                listOf(output),
                craftCount,
                progress,
                successRate,
                category,
            ))
  }

  /**
   * Builds a chisel scrapping recipe for each item, with no skill requirement. The yield is
   * required resources times unitsPerResource, for example 3 × 10 = 30 scrap.
   */
  private fun CombinationRecipes.addAllScrapRecipes(items: Array<Item>, scrap: Item, unitsPerResource: Int) {
    for (item in items) {
      // An item for which getRequiredResources returns null gets no scrap recipe and is skipped
      // without error.
      val requiredResources = getRequiredResources(item)?: continue
      this[item.registryName.toString() + "_scrap"] = CombinationRecipe(
        SkillRequirements(),
        ItemScrapping(
          ItemLibrary.chisel.get(),
          item,
          scrap,
          requiredResources * unitsPerResource,
          1,
          1.0
        )
      )
    }
  }

  companion object {
    /**
     * Falls back to 10 when the setting is absent, and is re-read on every access, not cached.
     */
    val unitsPerResource get() = RSMCPlugins.getInt("recipe.scrap.unitsPerResource")?.toInt() ?: 10
    private const val THROWN = "guide.fletching.category.thrown"
    private const val CROSSBOWS = "guide.fletching.category.crossbows"
    private const val GEMS = "guide.magic.category.gems"
    private const val STAVES = "guide.crafting.category.staves"
    private const val MISC = "guide.category.misc"
    private const val AMMUNITION = "guide.fletching.category.ammunition"
    private const val SCRAP = "guide.crafting.category.scrap"
  }
}
